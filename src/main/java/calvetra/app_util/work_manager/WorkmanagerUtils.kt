/*
 * Top-level helpers that schedule and cancel NotifyWork as unique, named one-time work.
 * addTaskToWorkmanager enqueues the worker under the caller's name with a five-minute delay.
 * removeUniqueWork cancels work by name, so callers must pass the same string to both.
 */
package calvetra.app_util.work_manager

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import calvetra.app_core.BaseApplication

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Read once from BaseApplication when this file's top-level properties are initialised;
 * removeUniqueWork uses it, while addTaskToWorkmanager uses its own parameter.
 */
var context : Context = BaseApplication.getInstance()
@JvmName("contextOf")
fun getContext(): Context = context
fun removeUniqueWork(strWork: String) {
    WorkManager.getInstance(context).cancelUniqueWork(strWork)
    Log.d("Task removed ", " "+strWork)
}

fun addTaskToWorkmanager(context: Context, gpsTrackerTask: String){

        // Create the input data for the worker
    val calendar = Calendar.getInstance()
    val currentTimeInMillis = calendar.timeInMillis

    val destinationTime = Date(currentTimeInMillis + 10 * 60 * 1000)
        val data = Data.Builder()
            .putInt(NotifyWork.NOTIFICATION_ID, 0)
            .build()

        // Create the work request
    val notifyWorkRequest =
        OneTimeWorkRequest.Builder(NotifyWork::class.java)
            .setInitialDelay(5*60*1000, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build()

    val workManager = WorkManager.getInstance(context)
    // REPLACE cancels any pending work with the same name, so calling this again restarts the
    // five-minute delay.
    workManager.beginUniqueWork(gpsTrackerTask, ExistingWorkPolicy.REPLACE, notifyWorkRequest).enqueue()
    Log.d("Task added to work manager ", "   "+ gpsTrackerTask)
}
