/*
 * Checks the screens that show fixed text. The terms screen is reached from the account tab and
 * from each FAQ link, and its WebView content is matched by its opening heading. shownText waits
 * for HTML to reach the WebView through loadDataWithBaseURL and returns that markup, or null if
 * none arrived. The last test opens screens that no other code starts and checks their list size,
 * titles and back button.
 */
package calvetra.ui_.settings.views

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.ui_.home.views.HelpAct
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.views.about.AboutActivity
import calvetra.ui_.settings.views.payments.AddCardScreen
import calvetra.ui_.settings.views.payments.NotificationScreen
import calvetra.ui_.settings.views.payments.PaymentMethodsScreen
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Legal and about texts, and the static screens nothing starts. */
@RunWith(RobolectricTestRunner::class)
class TextScreensTest {
    private fun shownText(screen: TermsConditionsActivity): String? {
        val web = screen.findViewById<WebView>(R.id.webviewData)
        // The text arrives after a request, so the test waits. A timeout is not asserted here; it
        // shows up as a null result.
        TestBackend.waitUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        return shadowOf(web).lastLoadDataWithBaseURL?.data
    }

    @Test
    fun privacyPolicyFromTheAccountTab() {
        TestBackend.signIn("9000000931")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Index 3 selects the account tab, which holds the privacy policy button.
        home.changeFragment(3, null)
        home.findViewById<View>(R.id.privacyPolicyBtn).performClick()
        // The intent the button started is passed on as is, so the terms screen picks its title
        // and text from it.
        val started = shadowOf(home).nextStartedActivity
        val terms = Robolectric.buildActivity(TermsConditionsActivity::class.java, started).setup().get()
        assertEquals(terms.getString(R.string.strPrivacyPolicy), terms.findViewById<TextView>(R.id.topTitle).text.toString())
        assertTrue(shownText(terms)!!.startsWith("<h2>Privacy policy</h2>"))
    }

    @Test
    fun faqLinksOpenTermsRefundAndPrivacyTexts() {
        TestBackend.signIn("9000000932")
        val faq = Robolectric.buildActivity(FAQandLinksActivity::class.java).setup().get()
        // nextStartedActivity removes each intent from the queue, so every pass of the loop reads
        // the intent of its own button.
        for ((button, heading) in listOf(R.id.termConditionBtn to "Terms of use", R.id.privacyBtn to "Privacy policy", R.id.refundPolicyBtn to "Refunds")) {
            faq.findViewById<View>(button).performClick()
            val terms = Robolectric.buildActivity(TermsConditionsActivity::class.java, shadowOf(faq).nextStartedActivity).setup().get()
            assertTrue(shownText(terms)!!.startsWith("<h2>$heading</h2>"))
        }
        // The about text is chosen by SCREEN_TYPE alone, so an otherwise empty Intent is enough.
        val about = Intent().putExtra(CommonValues.SCREEN_TYPE, CommonValues.ABOUT)
        assertTrue(shownText(Robolectric.buildActivity(TermsConditionsActivity::class.java, about).setup().get())!!.startsWith("<h2>About us</h2>"))
    }

    @Test
    fun staticScreensOpen() {
        val methods = Robolectric.buildActivity(PaymentMethodsScreen::class.java).setup().get()
        methods.findViewById<View>(R.id.addCardBtn).performClick()
        val addCard = Robolectric.buildActivity(AddCardScreen::class.java, shadowOf(methods).nextStartedActivity).setup().get()
        // The add-card list must hold two items.
        assertEquals(2, addCard.findViewById<RecyclerView>(R.id.addCrdAdapter).adapter!!.itemCount)
        assertEquals(addCard.getString(R.string.str_add_new_card), addCard.findViewById<TextView>(R.id.commmonTitletoolbar).text.toString())
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The toolbar back button must finish the screen.
        about.findViewById<View>(R.id.toolbarBackBtn).performClick()
        assertTrue(about.isFinishing)
        val notes = Robolectric.buildActivity(NotificationScreen::class.java).setup().get()
        assertEquals(notes.getString(R.string.str_notification), notes.findViewById<TextView>(R.id.commmonTitletoolbar).text.toString())
        val help = Robolectric.buildActivity(HelpAct::class.java).setup().get()
        assertEquals(help.getString(R.string.str_help), help.findViewById<TextView>(R.id.txt_title_toolbar).text.toString())
    }
}
