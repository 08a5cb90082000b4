/*
 * Robolectric tests of the products tab in HomeActivity, run against TestBackend: the category
 * list with plan markers, a category's product list with back navigation, and product paging. Each
 * test starts the home screen for its own phone number, then polls with TestBackend.waitUntil
 * until the adapters reach the expected counts before asserting.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.ui_.home.model.response.ResponseObj
import calvetra.ui_.home.views.Home
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.product.ProductDetailActivity
import com.belnonor.setup.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The products tab's categories and a category's products, paged by 10. */
@RunWith(RobolectricTestRunner::class)
class CategoryCatalogueTest {
    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun stop() = Home.stopAll()

    /**
     * single() throws unless exactly one CategoryFragment is attached, so each lookup also checks
     * that; requireView throws if its view does not exist yet.
     */
    private fun tab(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single().requireView()

    /**
     * Waits for all four categories before clicking, so the click lands on a bound row; the
     * returned products list still has to be polled by the caller.
     */
    private fun openCategory(home: HomeActivity, position: Int): RecyclerView {
        val categories = tab(home).findViewById<RecyclerView>(R.id.mainCategoriesRecyclar)
        assertTrue(TestBackend.waitUntil { categories.adapter!!.itemCount == 4 })
        Home.item(categories, position).performClick()
        return tab(home).findViewById(R.id.mainProductsRecyclar)
    }

    @Test
    fun categoriesShowWhatThePlanHolds() {
        // Placing the plan before Home.start means the backend already holds it when the
        // categories first load.
        Home.placePlan(TestBackend.signIn("9000000301"))
        val home = Home.start("9000000301")
        val categories = tab(home).findViewById<RecyclerView>(R.id.mainCategoriesRecyclar)
        // Waiting on the marker as well as the count keeps the checks below from reading a row
        // before it shows the plan.
        assertTrue(TestBackend.waitUntil { categories.adapter!!.itemCount == 4 && Home.item(categories, 0).findViewById<View>(R.id.isCategoryItemAdded).visibility == View.VISIBLE })
        val milk = Home.item(categories, 0)
        assertEquals("Milk", milk.findViewById<TextView>(R.id.categoryName).text.toString())
        assertEquals("Product added: 1", milk.findViewById<TextView>(R.id.productCountTxt).text.toString())
        assertEquals(View.GONE, Home.item(categories, 1).findViewById<View>(R.id.isCategoryItemAdded).visibility)
    }

    @Test
    fun aCategoryListsItsProducts() {
        val home = Home.start("9000000302")
        val products = openCategory(home, 0)
        // Milk, at position 0, holds three products.
        assertTrue(TestBackend.waitUntil { products.visibility == View.VISIBLE && products.adapter!!.itemCount == 3 })
        val first = Home.item(products, 0)
        assertEquals("Cow Milk", first.findViewById<TextView>(R.id.productName).text.toString())
        assertTrue(first.findViewById<TextView>(R.id.productPriceTxt).text.toString().contains("30"))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toolbarBackBtn).visibility)
        home.findViewById<View>(R.id.toolbarBackBtn).performClick()
        assertEquals(View.VISIBLE, tab(home).findViewById<View>(R.id.mainCategoriesRecyclar).visibility)
    }

    @Test
    fun productsComeTenAPageUntilAShortPage() {
        val seed = Gson().fromJson(File("stubs/backend/seed.json").readText(), JsonObject::class.java)
        val egg = seed.getAsJsonArray("products").map { it.asJsonObject }.single { it["id"].asString == "p_eggs" }
        // Eleven copies of the eggs product with unique ids and names give category 3 twelve
        // products: a first page of 10, then a page of 2, which is short of 10 and so should raise
        // the no-more-products toast.
        val extra = (1..11).map { n -> egg.deepCopy().apply { addProperty("id", "p_egg_$n"); addProperty("name", "Egg pack $n") } }
        extra.forEach { TestBackend.backend.putProduct(it) }
        try {
            val home = Home.start("9000000303")
            val products = openCategory(home, 3)
            assertTrue(TestBackend.waitUntil { products.adapter!!.itemCount == 10 })
            val scroll = tab(home).findViewById<NestedScrollView>(R.id.nestedRootScroll)
            // Scrolling only works once layout makes the content taller than the viewport; before
            // that the bottom offset would be zero or negative.
            assertTrue(TestBackend.waitUntil { scroll.getChildAt(0).measuredHeight > scroll.measuredHeight })
            // Scrolling to the bottom is what requests the second page.
            scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
            assertTrue(TestBackend.waitUntil { products.adapter!!.itemCount == 12 })
            assertEquals(home.getString(R.string.no_more_products), ShadowToast.getTextOfLatestToast())
        } finally {
            // This runs in finally so the added products are removed even when an assertion fails.
            extra.forEach { TestBackend.backend.removeProduct(it["id"].asString) }
        }
    }
}
