/*
 * Robolectric tests of the refer-and-earn screen and the referrals list. The first generates a
 * code on the screen, then checks that it is stored, copied and shared, and that the how-it-works
 * link opens. The second makes the code through the API, registers two friends with it through
 * registerWithCode, subscribes one of them, and checks how YourReferralsActivity splits them
 * between its two tabs. The third checks the empty state for a user with no referrals.
 */
package calvetra.ui_.settings.views.profile

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Refer and earn, and my referrals. */
@RunWith(RobolectricTestRunner::class)
class ReferralsTest {
    @Test
    fun generateCopyAndShareTheCode() {
        TestBackend.signIn("9000000921")
        val refer = Robolectric.buildActivity(ReferandEarnActivity::class.java).setup().get()
        val code = refer.findViewById<TextView>(R.id.referralCodeTxt)
        // The share buttons stay invisible until a code exists.
        assertEquals(View.INVISIBLE, refer.findViewById<View>(R.id.shareItemsHolder).visibility)
        refer.findViewById<View>(R.id.generateCodeTxt).performClick()
        // Backend's referCode keeps the letters of the name in upper case, takes the first four
        // and appends four random digits, so signIn's user (shown as Test User in ProfileTest)
        // gets TEST plus digits, for example TEST0427; a name with fewer than four letters is
        // padded from REFR.
        assertTrue(TestBackend.waitUntil { code.text.startsWith("TEST") })
        assertEquals(code.text.toString(), Prefs.getString(CommonValues.MY_REFERRER_CODE, ""))
        assertEquals(View.GONE, refer.findViewById<View>(R.id.generateCodeTxt).visibility)
        code.performClick()
        // Clicking the code must put exactly its text on the clipboard as the first clip item.
        val clip = refer.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code.text.toString(), clip.primaryClip!!.getItemAt(0).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        refer.findViewById<View>(R.id.idWhatsappTxt).performClick()
        // The share is a plain ACTION_SEND whose EXTRA_TEXT includes the code.
        val share = shadowOf(refer).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code.text))
        refer.findViewById<View>(R.id.howItworksTxt).performClick()
        assertEquals(HowItWorksActivity::class.java.name, shadowOf(refer).nextStartedActivity.component!!.className)
    }

    /** Registers [phone] with [code], as the registration screen sends it; returns its token. */
    private fun registerWithCode(phone: String, code: String): String {
        // Backend's verifyOtp answers a number that has not registered with response code 2 and a
        // token in response_obj, and api/auth/store/user needs that token.
        val token = TestBackend.verify(phone)["response_obj"].asJsonObject["token"].asString
        // The area centre is sent because storeUser turns down any point outside the delivery
        // area; refer_code counts only on a user's first registration and must match another
        // user's code, ignoring case, or the call fails.
        TestBackend.call("api/auth/store/user", mapOf("name" to "Friend $phone", "lat" to TestBackend.areaCentre["lat"].asDouble,
            "lng" to TestBackend.areaCentre["lng"].asDouble, "refer_code" to code), token)
        return token
    }

    @Test
    fun referralsSplitIntoRedeemedAndActive() {
        val token = TestBackend.signIn("9000000922")
        // The code is made through the API rather than the screen; it is the code the screen would
        // show, since referCode keeps the first code it makes for a user.
        val code = TestBackend.call("api/generate/refer/code", emptyMap<String, Any>(), token)["response_obj"].asJsonObject["refer_code"].asString
        registerWithCode("9000000923", code)
        // Only the second friend subscribes, and the test expects that to move their entry out of
        // PENDING, since Backend's referrals lists PENDING entries as active and every other entry
        // as redeemed.
        TestBackend.subscribe(registerWithCode("9000000924", code), "p_cow_milk")
        val refer = Robolectric.buildActivity(ReferandEarnActivity::class.java).setup().get()
        refer.findViewById<View>(R.id.yourReferearBtn).performClick()
        val screen = Robolectric.buildActivity(YourReferralsActivity::class.java, shadowOf(refer).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.redmeedReferals)
        // The count and a laid-out holder are both waited for, because a row has no holder until
        // layout has run.
        assertTrue(TestBackend.waitUntil { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null })
        // row() looks the holder up again on each call, because switching tabs binds position 0 to
        // another referral.
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Friend 9000000924", row().findViewById<TextView>(R.id.refeeNameTxt).text.toString())
        screen.findViewById<View>(R.id.activeBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The active tab must show the friend who only registered, marked with the pending label.
        assertEquals("Friend 9000000923", row().findViewById<TextView>(R.id.refeeNameTxt).text.toString())
        assertEquals(screen.getString(R.string.pending), row().findViewById<TextView>(R.id.pendingStatusText).text.toString())
    }

    @Test
    fun noReferralsShowsTheEmptyText() {
        TestBackend.signIn("9000000925")
        val screen = Robolectric.buildActivity(YourReferralsActivity::class.java).setup().get()
        // A new user has no referrals, so Backend's referrals returns both lists empty and the
        // screen is expected to show its no-data text.
        assertTrue(TestBackend.waitUntil { screen.findViewById<View>(R.id.noDataTxtMsg).visibility == View.VISIBLE })
    }
}
