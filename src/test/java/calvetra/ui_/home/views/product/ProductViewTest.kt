/*
 * Checks the two ways the product screen gets its data. When opened from a grid tap, the intent
 * carries the product. When opened by PRODUCT_ID alone, the screen fetches the product. open
 * records each controller, and stop pauses, stops and destroys them and calls Home.stopAll, so
 * activities from one test do not outlive it. The grid test walks Home's category tab: it waits
 * for four categories, taps the first, waits for three products, taps the first and opens the
 * intent that tap produced.
 */
package calvetra.ui_.home.views.product

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.ui_.home.views.Home
import calvetra.ui_.home.views.fragments_.CategoryFragment
import com.belnonor.setup.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A product's screen, opened from the products grid (with the product) or by its id (a banner). */
@RunWith(RobolectricTestRunner::class)
class ProductViewTest {
    /**
     * Controllers opened during the current test, in the order they were opened. They are torn
     * down after each test.
     */
    private val opened = ArrayList<ActivityController<ProductDetailActivity>>()

    private fun open(intent: Intent) = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).also { opened += it }.setup().get()

    @After
    fun stop() {
        // Each controller goes through pause, then stop, then destroy, matching the normal
        // lifecycle order.
        opened.forEach { it.pause().stop().destroy() }
        Home.stopAll()
    }

    @Test
    fun aTappedProductShowsItsDetails() {
        val home = Home.start("9000000401")
        // single() fails if the home screen holds no CategoryFragment or more than one.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single().requireView()
        val categories = tab.findViewById<RecyclerView>(R.id.mainCategoriesRecyclar)
        assertTrue(TestBackend.waitUntil { categories.adapter!!.itemCount == 4 })
        Home.item(categories, 0).performClick()
        val products = tab.findViewById<RecyclerView>(R.id.mainProductsRecyclar)
        assertTrue(TestBackend.waitUntil { products.adapter!!.itemCount == 3 })
        Home.item(products, 0).performClick()
        val intent = Home.next(home)
        assertEquals(ProductDetailActivity::class.java.name, intent.component!!.className)
        val detail = open(intent)
        assertEquals("Cow Milk", detail.findViewById<TextView>(R.id.productNameDetail).text.toString())
        // The price is shown as the rupee sign and the amount, then a slash and the unit.
        assertEquals("\u20b930/1L", detail.findViewById<TextView>(R.id.productPriceDetail).text.toString())
        // The selected quantity for this product starts at 1.
        assertEquals("1", detail.findViewById<TextView>(R.id.productSelectedQuantityDetail).text.toString())
        // The image loads asynchronously, so the test waits until the ImageView has a drawable.
        assertTrue(TestBackend.waitUntil { detail.findViewById<android.widget.ImageView>(R.id.productImageDetail).drawable != null })
    }

    @Test
    fun aProductByIdIsFetchedOrReportedMissing() {
        TestBackend.signIn("9000000402")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val byId = Intent(app, ProductDetailActivity::class.java).putExtra(CommonValues.PRODUCT_ID, "p_paneer")
        val detail = open(byId)
        val name = detail.findViewById<TextView>(R.id.productNameDetail)
        // When the screen is opened by id, the name appears only after the fetch, so the test
        // waits for it.
        assertTrue(TestBackend.waitUntil { name.text.toString() == "Paneer" })
        assertEquals("\u20b980/200g", detail.findViewById<TextView>(R.id.productPriceDetail).text.toString())
        val unknown = Intent(app, ProductDetailActivity::class.java).putExtra(CommonValues.PRODUCT_ID, "p_none")
        // An unknown id gives a toast instead of product details.
        open(unknown)
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Product not found" })
    }
}
