/*
 * Checks the search screen by reading the replies it logs. replies keeps Robolectric's captured
 * log entries that are tagged SearchProductActivity and contain response_obj. Two typed letters
 * leave both the results list and the no-result view hidden. Four letters show the list and must
 * send exactly one request, whose product names come back in descending price order.
 */
package calvetra.ui_.home.views.search_

import android.view.View
import androidx.appcompat.widget.SearchView
import calvetra.TestBackend
import com.belnonor.setup.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Search products (nothing starts the screen: an intent to it). */
@RunWith(RobolectricTestRunner::class)
class SearchProductActivityTest {
    /**
     * This relies on the screen logging the raw reply under its own class tag.
     */
    private fun replies() = ShadowLog.getLogs().filter { it.tag == "SearchProductActivity" && it.msg.contains("response_obj") }

    @Test
    fun typingThreeLettersSearchesByPriceDescending() {
        TestBackend.signIn("9000000501")
        val search = Robolectric.buildActivity(SearchProductActivity::class.java).setup().get()
        val box = search.findViewById<SearchView>(R.id.searchViewProduct)
        box.setQuery("mi", false)
        assertEquals(View.GONE, search.findViewById<View>(R.id.searchProductItemsRecyclar).visibility)
        assertEquals(View.GONE, search.findViewById<View>(R.id.noSearcResultLayout).visibility)
        box.setQuery("milk", false)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.searchProductItemsRecyclar).visibility)
        assertTrue(TestBackend.waitUntil { replies().isNotEmpty() })
        // There is only one reply, so the two-letter query sent nothing.
        assertEquals(1, replies().size)
        // The log text can have a prefix before the JSON, so parsing starts at the first brace.
        val reply = replies().single().msg.let { Gson().fromJson(it.substring(it.indexOf('{')), JsonObject::class.java) }
        val names = reply.getAsJsonArray("response_obj").map { it.asJsonObject["name"].asString }
        assertEquals(listOf("Milk Buns", "Cow Milk", "Toned Milk", "Trial Milk"), names)
    }
}
