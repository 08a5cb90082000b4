/*
 * Covers the notifications list. openNotifications signs in and completes wallet recharges on
 * TestBackend, each of which adds a notification. It then opens the list through the intent from
 * the home toolbar button. rowAt waits for a row to be bound before returning its view. The tests
 * check paging past the first ten rows, that a wallet row opens HomeActivity with its action code,
 * that a row still opens its own notification after the row above it is removed, and that a swipe
 * deletes a row both locally and on the server.
 */
package calvetra.ui_.settings.views.notification

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.ui_.settings.adapter_.NotificationsAdapter
import calvetra.ui_.home.views.HomeActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Read notifications, paged, and follow one; delete one by swiping it. */
@RunWith(RobolectricTestRunner::class)
class NotificationScreenTest {
    /** Signs in and leaves [recharges] wallet notifications (after the welcome one) on the stand-in. */
    private fun openNotifications(phone: String, recharges: Int): NotificationScreenActivity {
        val token = TestBackend.signIn(phone)
        repeat(recharges) {
            // Each recharge is a prebuy that returns an order id, followed by a success call with
            // that id. Amounts run 100, 101 and so on, so the newest is 100 + recharges - 1.
            val order = TestBackend.call("api/wallet/prebuy", mapOf("amount" to 100 + it), token)["response_obj"].asJsonObject
            TestBackend.call("api/transaction/success", mapOf("razorpay_order_id" to order["razorpay_order_id"].asString,
                "razorpay_payment_id" to "pay_$it"), token)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.toolbarNotificationBtn).performClick()
        return Robolectric.buildActivity(NotificationScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun rows(screen: NotificationScreenActivity) = screen.findViewById<RecyclerView>(R.id.recyclerViewNotifications)

    /** Row [position] of [list] once it is laid out. */
    private fun rowAt(list: RecyclerView, position: Int): View {
        assertTrue(TestBackend.waitUntil { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun notificationsPageInAndOneOpensTheWallet() {
        val screen = openNotifications("9000000961", 11)
        val list = rows(screen)
        // The first page holds ten of the twelve notifications: eleven recharges plus the welcome
        // one.
        assertTrue(TestBackend.waitUntil { list.adapter!!.itemCount == 10 })
        // Scrolling toward the end loads the next page. Idling after each step lets the load run.
        repeat(20) { list.scrollBy(0, 100); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(TestBackend.waitUntil { list.adapter!!.itemCount == 12 })
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The newest notification comes first: the last recharge, 100 + 10 = 110.
        assertEquals("Rs 110 added to your wallet", first.findViewById<TextView>(R.id.description).text.toString())
        first.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The wallet notification's action code reaches HomeActivity as ACTION_CODE.
        assertEquals("WALLET_ADDED", next.getStringExtra(CommonValues.ACTION_CODE))
    }

    /** A row tapped after the one above it is removed, before the list is laid out again, opens its own notification. */
    @Test
    fun rowBelowARemovedOneReportsItsNewPosition() {
        val screen = openNotifications("9000000963", 1)
        val list = rows(screen)
        // Position 1 is the welcome row, below the single recharge.
        val welcome = rowAt(list, 1)
        (list.adapter as NotificationsAdapter).remoovePostion(0)
        welcome.performClick()
        // The welcome row opens nothing. No intent here shows the click was handled as the welcome
        // row, not as the removed recharge.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun welcomeNotificationOpensNothingAndSwipingDeletesIt() {
        val screen = openNotifications("9000000962", 0)
        val list = rows(screen)
        val row = rowAt(list, 0)
        row.performClick()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // The vertical centre of the row, in the list's coordinates.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // All events share start as their down time, and the at offsets keep them in time order.
        fun touch(action: Int, x: Float, at: Long) = list.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, list.width * 0.9f, 0)
        // Ten moves step x from 90% of the width by 9% each: 0.9 - 10 * 0.09 = 0, a leftward swipe
        // across the row.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, list.width * (0.9f - step * 0.09f), step * 10L)
        touch(MotionEvent.ACTION_UP, 0f, 120)
        assertTrue(TestBackend.waitUntil { list.adapter!!.itemCount == 0 })
        // An empty list shows the no-notification text.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noNotificationText).visibility)
        // The deletion reaches the server asynchronously, so the test waits for an empty server
        // list. The token is read from Prefs because openNotifications does not return it.
        assertTrue(TestBackend.waitUntil {
            TestBackend.call("api/notifications", mapOf("index" to 1), calvetra.app_util.Prefs.getString(CommonValues.ACCESS_TOKEN, "")!!)
                .getAsJsonArray("response_obj").size() == 0
        })
    }
}
