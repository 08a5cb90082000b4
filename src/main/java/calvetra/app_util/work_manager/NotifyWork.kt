/*
 * Background worker that posts a high-priority "on break" notification which opens HomeActivity
 * when tapped. WorkManager runs doWork, which reads the notification id from the worker's input
 * data, builds and posts the notification, logs the time and calls markThisonBreak. On Android O
 * and later it creates the notification channel before posting, because there a notification is
 * only shown through a registered channel. The companion constants serve as the channel id and
 * name, and as the key for the id in both the input data and the launch intent.
 */
package calvetra.app_util.work_manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import calvetra.app_util.DateUtilizer
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.ui_.home.views.HomeActivity

import com.belnonor.setup.R

class NotifyWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // The id is read as a long and narrowed to Int; if no value is stored under the key, 0 is
        // used.
        sendNotification(inputData.getLong(NOTIFICATION_ID,0).toInt())
        log("doWork ============================> " + DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_TIME_FORMAT))
        markThisonBreak(applicationContext)
        // Success is reported whenever sendNotification returns normally, so WorkManager never
        // retries this work.
        return Result.success()
    }
    private fun markThisonBreak(context: Context){

    }
    private fun sendNotification(notificationId: Int) {
        val resultIntent = Intent(applicationContext, HomeActivity::class.java)
        // These flags clear any existing task, so HomeActivity starts as the root of a fresh task.
        resultIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The id is passed on so the opened activity can tell which notification launched it.
        resultIntent.putExtra(NOTIFICATION_ID, notificationId)

        val mNotificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val contentTitle = applicationContext.getString(R.string.str_youare_on_break)
        val contentText = applicationContext.getString(R.string.str_gps_off_break_message)

        val resultPendingIntent = PendingIntent.getActivity(applicationContext, 0, resultIntent, 0)

        val notificationBuilder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)

        // Priority only takes effect below Android O; from O on, the channel's IMPORTANCE_HIGH
        // decides how the notification is shown.
        notificationBuilder.priority = Notification.PRIORITY_MAX
        // Creating a channel whose id already exists does not change its sound, lights or
        // vibration, so these settings stay as they were when the channel was first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL)
            val ringtoneManager = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL,
                NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            // The values alternate between pauses and vibrations in milliseconds, starting with a
            // 100 ms delay.
            channel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            channel.setSound(ringtoneManager, audioAttributes)
            mNotificationManager.createNotificationChannel(channel)
        }

        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        mNotificationManager.notify(notificationId, notificationBuilder.build())
    }
    companion object {
        /**
         * This string is used as a key both in the worker's input data and as an extra on the
         * launch intent.
         */
        const val NOTIFICATION_ID = "appName_notification_id"
        const val NOTIFICATION_NAME = "appName"
        const val NOTIFICATION_CHANNEL = "appName_channel_01"
        const val GPS_TRACKER_NOTIFICATION_WORK = "GPS_TRACKER_WORK"
    }
}
