/*
 * Robolectric tests of the profile screen, reached the way a user reaches it: openProfile signs
 * in, builds HomeActivity, waits for the slot list to reach Prefs, clicks the toolbar profile
 * button and builds ProfileActivity from the intent Home started. The tests check the user shown,
 * upload a photo through the image-picker library's activity by replaying each activity result by
 * hand, and change delivery preference and time slot through confirmation dialogs. Every outcome
 * is read back from backend.user and from the USER_DATA string in Prefs.
 */
package calvetra.ui_.settings.views.profile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.home.views.HomeActivity
import com.belnonor.setup.R
import com.github.drjacky.imagepicker.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The profile screen opened from home's toolbar. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val backend = TestBackend.backend

    /** Home (which caches the time slots) and the profile screen its toolbar button starts. */
    private fun openProfile(phone: String): ProfileActivity {
        TestBackend.signIn(phone)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waiting here keeps the profile from opening before Home has stored the slots.
        assertTrue(TestBackend.waitUntil { Prefs.getString(CommonValues.AVAILABLE_SLOTS, "")!!.isNotEmpty() })
        home.findViewById<View>(R.id.toolbarProfileBtn).performClick()
        // The intent Home started is read once and removed, so this must be the first read after
        // the click.
        return Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun profileShowsTheStoredUser() {
        val profile = openProfile("9000000951")
        assertEquals("Hello\nTest User!", text(profile, R.id.userNameProfile))
        assertEquals("+91 9000000951", text(profile, R.id.userNumberProfile))
        assertTrue(text(profile, R.id.userAddressProfile).startsWith("1 Main Road,Centre,"))
        assertEquals(1, profile.findViewById<Spinner>(R.id.timePrefSpinner).selectedItemPosition)
        assertEquals("7:00 AM - 8:30 AM", profile.findViewById<Spinner>(R.id.timePrefSpinner).selectedItem)
    }

    /** Picks [option] in the photo dialog, answers the system intent the picker starts, and hands its result back. */
    private fun pickPhoto(profile: ProfileActivity, option: Int, systemResult: Intent) {
        profile.findViewById<View>(R.id.profileImage).performClick()
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_view)
        // Idling the main looper lets the dialog's RecyclerView lay out its rows; before that,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle()
        options.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
        // The profile starts the picker for a result; its intent is kept as toPicker because the
        // reply given to the profile must name that same request.
        val toPicker = shadowOf(profile).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, toPicker).setup().get()
        // The picker in turn starts the system camera or gallery intent for a result, and
        // answering it with RESULT_OK and systemResult lets the picker set its own result code and
        // intent.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, systemResult)
        // These must be read only after the picker has received its reply; they are handed to the
        // profile as if the picker had returned, after which the profile is expected to upload.
        shadowOf(profile).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** The app's result of an upload: its toast, and the server's new picture kept in the stored user data. */
    private fun assertUploaded(phone: String) {
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Profile Image Updated successfully" })
        // Backend sets user_image to a new URL under images/users/<user id>/ when the upload holds
        // a multipart part named user_image, and that URL must also appear in the stored
        // USER_DATA.
        val uploaded = backend.user(phone)["user_image"].asString
        assertTrue(uploaded.isNotEmpty() && Prefs.getString(CommonValues.USER_DATA, "")!!.contains(uploaded))
    }

    @Test
    fun photoFromTheCameraIsUploaded() {
        val profile = openProfile("9000000952")
        // CAMERA is granted on the shadow application before the pick so that the picker is not
        // held up by a permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // Option 0 is the camera, whose reply carries the picture as a Bitmap in the data extra,
        // here 8 by 8 pixels.
        pickPhoto(profile, 0, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        assertUploaded("9000000952")
    }

    @Test
    fun photoFromTheGalleryIsUploaded() {
        val profile = openProfile("9000000953")
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = Uri.parse("content://media/external/images/media/7")
        // Option 1 is the gallery, whose reply is only a content URI, so an 8 by 8 JPEG is
        // registered for that URI on the shadow content resolver for the picker to read.
        shadowOf(profile.contentResolver).registerInputStream(photo, ByteArrayInputStream(jpeg.toByteArray()))
        pickPhoto(profile, 1, Intent().setData(photo))
        assertUploaded("9000000953")
    }

    @Test
    fun deliveryPreferenceChangesAfterConfirming() {
        val profile = openProfile("9000000954")
        // Clicking the row only opens a confirmation dialog; the change is sent once
        // changeTxtBtnDialog is clicked.
        profile.findViewById<View>(R.id.ringbellLayoutHolder).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        // Backend's pick accepts only CONTACT_LESS and RING_DOORBELL for delivery_preference, and
        // the server copy and the Prefs copy are waited on separately.
        assertTrue(TestBackend.waitUntil { backend.user("9000000954")["delivery_preference"].asString == "RING_DOORBELL" })
        assertTrue(TestBackend.waitUntil { Prefs.getString(CommonValues.USER_DATA, "")!!.contains("\"delivery_preference\":\"RING_DOORBELL\"") })
        assertEquals("Delivery Preference Updated Successfully", ShadowToast.getTextOfLatestToast())
    }

    /** A confirmed slot is sent 1-based and saved; a dismissed one puts the spinner back. */
    @Test
    fun timeSlotChangesOnlyWhenConfirmed() {
        val profile = openProfile("9000000955")
        val slots = profile.findViewById<Spinner>(R.id.timePrefSpinner)
        // Idling before and after setSelection lets the spinner's selection handling run, which is
        // what brings up the confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle()
        slots.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        // Spinner position 2 is sent as index 3; Backend's slot accepts 1 up to the number of seed
        // slots and stores the index as a string, hence "3".
        assertTrue(TestBackend.waitUntil { backend.user("9000000955")["time_slot"].asString == "3" })
        assertTrue(TestBackend.waitUntil { Prefs.getString(CommonValues.USER_DATA, "")!!.contains("\"time_slot\":\"3\"") })
        slots.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        // closeIcon dismisses the dialog for position 0 without confirming, so the spinner must go
        // back to position 2 and the server must keep "3".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, slots.selectedItemPosition)
        assertEquals("3", backend.user("9000000955")["time_slot"].asString)
    }
}
