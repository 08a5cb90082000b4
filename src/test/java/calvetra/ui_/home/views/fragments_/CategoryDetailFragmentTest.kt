package calvetra.ui_.home.views.fragments_

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.ui_.home.views.Home
import com.belnonor.setup.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The category page with tags and sort. Nothing in the app adds it; it belongs to HomeActivity (it sets
 * that screen's toolbar), so the test adds it there the way its newInstance is built to be used.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailFragmentTest {
    @After
    fun stop() = Home.stopAll()

    /** The names of the products in the page's last product reply, in order. */
    private fun lastProducts(): List<String> = ShadowLog.getLogs().map { it.msg }
        .last { it.startsWith("CategoryDetailFragment") && it.contains("\"response_message\":\"Products\"") }
        .let { Gson().fromJson(it.substring(it.indexOf('{')), JsonObject::class.java) }
        .getAsJsonArray("response_obj").map { it.asJsonObject["name"].asString }

    @Test
    fun tagsAndSortChooseTheCategorysProducts() {
        val controller = Home.launch("9000000601")
        val home = controller.get()
        controller.pause().stop()
        val page = CategoryDetailFragment.newInstance(0, Bundle().apply {
            putString(CommonValues.CATEGORY_ID, "cat_milk"); putString(CommonValues.CATEGORY_NAME, "Milk") })
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNowAllowingStateLoss()
        controller.start().resume()
        val tags = page.requireView().findViewById<RecyclerView>(R.id.subCategoryRecyclar)
        assertTrue(TestBackend.waitUntil { tags.adapter?.itemCount == 3 })
        assertEquals(home.getString(R.string.str_products), home.findViewById<TextView>(R.id.commmonTitletoolbar).text.toString())
        assertTrue(TestBackend.waitUntil { runCatching { lastProducts().size == 3 }.getOrDefault(false) })
        page.requireView().findViewById<View>(R.id.sortByBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lowToHighRadioBtn).performClick()
        assertTrue(TestBackend.waitUntil { lastProducts() == listOf("Trial Milk", "Toned Milk", "Cow Milk") })
        Home.item(tags, 0).performClick() // "bottle"
        assertTrue(TestBackend.waitUntil { lastProducts() == listOf("Cow Milk") })
        val scroll = page.requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nestedRootScroll)
        scroll.scrollTo(0, 100000); scroll.scrollTo(0, 0); scroll.scrollTo(0, 100000) // twice to the bottom before page 2 answers
        assertEquals(2, CategoryDetailFragment.pageIndex)
        assertTrue(TestBackend.waitUntil { lastProducts().isEmpty() })
    }
}
