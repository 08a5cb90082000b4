package calvetra

import android.os.Looper
import backend.Backend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.net_.NetworkCodes
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The stand-in backend for the tests, started once per JVM, and waiting for the app's replies. */
object TestBackend {
    val backend: Backend by lazy {
        Backend.start(0).also {
            System.setProperty("backend.url", it.url())
            System.setProperty("places.url", it.placesUrl())
        }
    }

    /** The servable area's centre from the stand-in's seed: a location inside it. */
    val areaCentre: JsonObject by lazy {
        Gson().fromJson(File("stubs/backend/seed.json").readText(), JsonObject::class.java).getAsJsonObject("area")
    }

    /** Runs the main looper (and its delayed posts) until [done] holds or fifteen seconds (a loaded machine) pass. */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Clears what outlives a test in this JVM: the local plan tables, sticky events and the app's in-memory plan state. */
    fun freshPlanState() {
        calvetra.db_.AppDatabase.getAppDatabase(androidx.test.core.app.ApplicationProvider.getApplicationContext()).clearAllTables()
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()
        calvetra.app_core.BaseApplication.isDatabaseUpdate = false
        calvetra.app_core.BaseApplication.minimumRequiredAmount = "0"
        calvetra.app_core.BaseApplication.categoryPendingStatusArray.clear()
    }

    /** Opens a product's screen by id, as a banner or the category tab's OPEN_PARTICULAR_PRODUCT does, once its details show. */
    fun openProduct(productId: String): calvetra.ui_.home.views.product.ProductDetailActivity {
        val screen = Robolectric.buildActivity(calvetra.ui_.home.views.product.ProductDetailActivity::class.java,
            android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                calvetra.ui_.home.views.product.ProductDetailActivity::class.java).putExtra(CommonValues.PRODUCT_ID, productId)).setup().get()
        check(waitUntil { screen.findViewById<android.widget.TextView>(com.belnonor.setup.R.id.productNameDetail).text.isNotEmpty() })
        return screen
    }

    /** Adds a product to the local plan as a user does: its product screen, "Add to plan", screen closed. */
    fun addToPlan(productId: String) {
        val screen = openProduct(productId)
        screen.findViewById<android.view.View>(com.belnonor.setup.R.id.addToplanTxtBtn).performClick()
        check(waitUntil { screen.isFinishing })
    }

    /** Places a cash-on-delivery plan of [qty] base units a day of each of [productIds], from [start] on, as checkout would. */
    fun subscribe(token: String, vararg productIds: String, start: java.time.LocalDate = java.time.LocalDate.now().plusDays(2), qty: Int = 1) {
        val reply = call("api/order", mapOf("payment_mode" to "COD", "time_slot" to "1", "delivery_preference" to "CONTACT_LESS",
            "cart" to productIds.map { mapOf("product_id" to it, "qty" to qty, "start_date" to start.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy")),
                "type" to "DAILY", "week_data" to List(7) { 1 }) }), token)
        check(reply["response_code"].asInt == NetworkCodes.SUCCEES.nCodes) { reply.toString() }
    }

    /** Calls the stand-in directly, as the app would, and returns its reply envelope. */
    fun call(path: String, body: Any, token: String = ""): JsonObject {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", token)
        c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    /** GETs [path] from the stand-in, as the app would, and returns its reply envelope. */
    fun get(path: String, token: String): JsonObject {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", token)
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    /** Asks the stand-in for [phone]'s OTP and verifies it, as the OTP screen does; returns the reply envelope. */
    fun verify(phone: String): JsonObject {
        call("api/auth/request/otp", mapOf("country_code" to "+91", "contact" to phone))
        return call("api/auth/verify/otp", mapOf("country_code" to "+91", "contact" to phone, "otp" to backend.lastOtp(phone)))
    }

    /**
     * Registers [phone] on the stand-in (OTP, verify, store user inside the servable area) and stores the
     * session the way the OTP screen does on a successful login. Returns the user's token.
     */
    fun signIn(phone: String): String {
        // Robolectric creates no manifest providers: start Picasso's the way the system would
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // earlier tests' activities stay registered on the static event bus: each test gets a new bus
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        var reply = verify(phone)
        if (reply["response_code"].asInt == NetworkCodes.SUCCEES_REGISTER_USER_NOW.nCodes) {
            call("api/auth/store/user", mapOf("name" to "Test User", "email" to "test@example.com", "address" to "1 Main Road",
                "area" to "Centre", "city" to "City", "landmark" to "Park", "pincode" to "110001",
                "lat" to areaCentre["lat"].asDouble, "lng" to areaCentre["lng"].asDouble,
                "delivery_preference" to "CONTACT_LESS", "time_slot" to "2"), reply["response_obj"].asJsonObject["token"].asString)
            reply = verify(phone)
        }
        val user = reply["response_obj"].asJsonObject
        Prefs.putBoolean(CommonValues.IS_LOGEDIN, true)
        Prefs.putString(CommonValues.ACCESS_TOKEN, user["token"].asString)
        Prefs.putString(CommonValues.USER_DATA, user.toString())
        return user["token"].asString
    }
}
