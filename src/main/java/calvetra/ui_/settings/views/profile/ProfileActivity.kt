/*
 * Shows the signed-in user's profile (greeting, phone, address, photo, delivery preference,
 * delivery time slot) and lets the user change these through confirmation dialogs that call the
 * injected presenter. Each request carries a request code, and onResponse switches on that code to
 * update the cached user data, the app-level preferences and the views. A photo change goes from
 * the picker dialog through a permission check to an ImagePicker intent, then to a result launcher
 * and a multipart upload. onResume reloads everything from BaseApplication user data. Dialogs, the
 * spinner listener and response handling share selectedDeliveryPrefrence, isSpinnerClicked and
 * selectedImageUri.
 */
package calvetra.ui_.settings.views.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.cart_record.CartUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.home.model.response.AvailableSlotsResponseModel
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.ChangeDeliveryPrefrenceRequest
import calvetra.ui_.settings.model.ChangeDeliveryTimePrefrenceRequest
import calvetra.ui_.settings.model.ChangePaymentModeResponse
import calvetra.ui_.settings.model.ProfileUpdateREsponseModel
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView
import calvetra.ui_.settings.views.address_settings.AddAddressActivity

import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.facebook.drawee.view.SimpleDraweeView
import com.github.drjacky.imagepicker.ImagePicker
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class ProfileActivity : CoreActivity() , SettingsView {

    lateinit var action: Runnable

    /**
     * Filled by the Dagger component in onActivityInject, which also attaches this activity as the
     * presenter's view, so results arrive in onResponse.
     */
    @Inject
    lateinit var presenter : SettingsPresenter
    var TAG = ProfileActivity::class.simpleName
    /**
     * Absolute path of the last picked or captured image; getImageBody reads the file at this
     * path, so it must be set before uploadImageUpdates runs.
     */
    var selectedImageUri = ""
    private var mCameraFile: File? = null
    private var mGalleryFile: File? = null

    /**
     * Stays false until the spinner's first onItemSelected call, so that call only arms the flag
     * and shows no dialog; a time-slot cancel resets it to false so the rollback selection does
     * not reopen the dialog.
     */
    private var isSpinnerClicked = false


    /**
     * Registered in onCreate, and AndroidX only allows registering before the activity is started;
     * openPickerAlert uses them, so they must be set before the picker can be opened.
     */
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var requestStoragePermissionLauncher: ActivityResultLauncher<String>



    override fun getScreenUi(): Int{
        return R.layout.layout_profile_fragment
    }

    val timeList : ArrayList<String> = arrayListOf(
            "10 AM-11 AM" ,
            "11 AM-12 PM" ,
            "12 PM-1 PM" ,
            "1 PM-2 PM"
    )

    /**
     * The option the user tapped but the server has not yet confirmed; views and the saved
     * preference only follow it after a successful response.
     */
    private var selectedDeliveryPrefrence = "CONTACT_LESS"

    /**
     * Each branch casts result to the model for its request code, so a result of another type
     * under that code throws ClassCastException; unknown codes are ignored.
     */
    override fun onResponse(result: Any, requestCode: Int) {
        DebugExtensions.log(this,"onResponse ${Gson().toJson(result)}")
        // uploadImageUpdates sends REQUEST_UPDATE_PROFILE as well; both values must stay the same
        // or the upload result is ignored.
        if(requestCode == NetworkRequest.REQUEST_UPDATE_PROFILE){
            val response = result as ProfileUpdateREsponseModel
            // Only a success code updates anything; a failed image upload shows no message, and
            // the preview already set by the picker stays in place.
            if(response.response_code == NetworkCodes.SUCCEES.nCodes){
                    // The cached user object is changed in place, and its JSON is written back
                    // under USER_DATA so the new image URL outlives this screen.
                    val responseObj = BaseApplication.getInstance().getUserData() as ResponseObj
                    responseObj.user_image = response.response_obj.user_image
                    Prefs.putString(CommonValues.USER_DATA,Gson().toJson(responseObj) )
                    Log.d( "profile image " , " " + response.response_obj.user_image)
                    // An image load failure is swallowed so the success toast still shows.
                    try {
                        findViewById<SimpleDraweeView>(R.id.profileImage).setImageURI(response.response_obj.user_image)
                    }
                    catch (e : Exception){}
                    AppUtils.showToast("Profile Image Updated successfully")

            }
        }
        else if(requestCode == NetworkRequest.REQUEST_CHANGE_DELIVERY_PREFRENCE){
            val response = result as ChangePaymentModeResponse
            if(response.response_code == NetworkCodes.SUCCEES.nCodes){
                // setSelectedview recolours both option buttons and saves the preference in
                // BaseApplication; on failure the buttons keep the old choice while
                // selectedDeliveryPrefrence keeps the rejected one.
                setSelectedview(selectedDeliveryPrefrence)
                AppUtils.showToast("Delivery Preference Updated Successfully")
            }
            else{
                AppUtils.showSnackBar(this,response.response_message)

            }
        }
        else if(requestCode == NetworkRequest.REQUEST_CHANGE_DELIVERY_TIME_PREFRENCE){
            val response = result as ChangePaymentModeResponse
            if(response.response_code == NetworkCodes.SUCCEES.nCodes){
                // Spinner positions start at 0 and stored slots at 1, so position 2 is saved as
                // "3"; the request was built with the same +1.
                BaseApplication.getInstance().saveTimePrefrence(""+(findViewById<Spinner>(R.id.timePrefSpinner).selectedItemPosition+1))
                AppUtils.showToast("Delivery Preference Updated Successfully")
            }
            else{
                AppUtils.showSnackBar(this,response.response_message)

            }
        }
        else if(requestCode == NetworkRequest.REQUEST_CANCEL_PLAN) {
            // A cancelled plan clears isOrderCreated, disables the cancel button and empties the
            // cart database, ignoring any errors from that.
            val response = result as UpdatePlaneResponseModel
            if (response.response_code == (NetworkCodes.SUCCEES.nCodes)) {
                Prefs.putBoolean(CommonValues.isOrderCreated,false)
                enableDisableCancelPlan()
                try {
                    CartUtils.clearDatabase(this)
                }
                catch (e : java.lang.Exception){}
                // Posted as sticky so subscribers that register after this point still receive the
                // refresh event.
                EventBus.getDefault().postSticky(CustomEvent(EVENTS.REFRESH_SCREENT, true));

            }
            else {
                AppUtils.showToast(response.response_message)
            }
        }

    }
    /**
     * Builds the settings component from the app component and a new SettingsModule, then injects
     * the presenter before attaching the view.
     */
    override fun onActivityInject() {

        DaggerSettingsComponent.builder().appComponent(appcomponent).settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }

    /**
     * initView sets the click handlers and the spinner adapter before the scroll listener and
     * permission launchers are added; the image result launchers were already registered as
     * property initializers during construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Reading this property runs its getter, which installs the scroll listener; the value
        // itself is Unit and is not used.
        scrollerInit
        registerCameraPermission()// Registering a camera permission launcher
        registerStoragePermission()// Registering a storage permission launcher

    }


    /**
     * Runs on every onResume, so changes made on other screens, such as a new address from
     * AddAddressActivity, appear on return. Any exception in the main block skips the remaining
     * field updates, but the cancel button state and its listener are still set.
     */
    private fun updateBasicUserInfo(){
        try {
            val responseObj = BaseApplication.getInstance().getUserData() as ResponseObj
            // Shows as the greeting resource, a line break, then the name and "!".
            findViewById<TextView>(R.id.userNameProfile).text = getString(R.string.str_Hello) + "\n" +  responseObj.name + "!"
            findViewById<TextView>(R.id.userNumberProfile).text = responseObj.country_code + " " + responseObj.contact
            try {
                findViewById<SimpleDraweeView>(R.id.profileImage).setImageURI(responseObj.user_image)
            }
            catch (e : Exception){

            }
            setSelectedview(responseObj.delivery_preference)
            try {
                // time_slot is one-based, so "3" selects position 2; a null or non-numeric value
                // throws and falls back to position 0.
                findViewById<Spinner>(R.id.timePrefSpinner).setSelection((responseObj.time_slot!!.toInt()-1))
            }
            catch (e : Exception){
                findViewById<Spinner>(R.id.timePrefSpinner).setSelection(0)
            }
            // The address shows only when it is non-empty; a non-blank landmark adds a labelled
            // line, giving "address,area,\n<landmark label>-landmark,\ncity" or, without it,
            // "address,area,\ncity".
            if (responseObj.address != null && responseObj.address.address != null && responseObj.address.address.isNotEmpty()) {
                if (responseObj.address.landmark != null && !responseObj.address.landmark.isBlank()) {
                    findViewById<TextView>(R.id.userAddressProfile).text = responseObj.address.address + ","+responseObj.address.area+",\n" + getString(R.string.str_land_mark) + "-" + responseObj.address.landmark +",\n"+ responseObj.address.city
                }
                else{
                    findViewById<TextView>(R.id.userAddressProfile).text =responseObj.address.address + ","+responseObj.address.area+",\n" + responseObj.address.city
                }

                // The button label tells whether an address exists: "your address" when it does,
                // "add address" when it does not.
                findViewById<TextView>(R.id.changeAddressProfileBtn).setText(R.string.your_address)
            }
            else{
                findViewById<TextView>(R.id.changeAddressProfileBtn).setText(R.string.add_address)
            }
        }
        catch (e : Exception){}
        // The listener is reassigned on each resume. In the cancel dialog, type 1 confirms, and
        // the request is only sent if isOrderCreated is still true when confirmed.
        enableDisableCancelPlan()
        findViewById<TextView>(R.id.cancelBtnProfie).setSafeOnClickListener {
            AppDialogs.openCancelPlanAlert(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                    // Runs after every dialog choice, confirm or not, to restore the transparent
                    // status bar.
                    AppUtils.makeStatusBarTransparent(this@ProfileActivity)
                    if (type == 1){
                        if(Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                            presenter.requestCancelPlan(NetworkRequest.REQUEST_CANCEL_PLAN)
                        }
                    }
                }
            })
        }
    }


    /**
     * The button mirrors the isOrderCreated flag; a missing flag reads as false, so the button
     * starts disabled.
     */
    private fun enableDisableCancelPlan() {
        if(Prefs.getBoolean(CommonValues.isOrderCreated, false)){
            findViewById<TextView>(R.id.cancelBtnProfie).setBackgroundResource(R.drawable.rounded_rectangle_app)
            findViewById<TextView>(R.id.cancelBtnProfie).setEnabled(true)
        }
        else{
            findViewById<TextView>(R.id.cancelBtnProfie).setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            findViewById<TextView>(R.id.cancelBtnProfie).setEnabled(false)
        }
    }


    /**
     * While true, the scroll listener leaves the profile image visibility alone.
     */
    private var scrollingFromHeaderClick = false

    // Hides the profile image when scrolling down and shows it again near the top
    private val scrollerInit: Unit
        /**
         * Downward scrolling past 500 px hides the image, and upward scrolling below 300 px shows
         * it; between the two it keeps its state, so scrolling down to 600 hides it, back up to
         * 400 keeps it hidden, and reaching 250 shows it. The checks repeat once for each child of
         * the scroll view.
         */
        private get() {
            val nestedRect = Rect()
            findViewById<NestedScrollView>(R.id.nestedScrollerProfile).getHitRect(nestedRect)
            findViewById<NestedScrollView>(R.id.nestedScrollerProfile).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                for (i in 0 until findViewById<NestedScrollView>(R.id.nestedScrollerProfile).getChildCount()) {
                    val child = findViewById<NestedScrollView>(R.id.nestedScrollerProfile).getChildAt(i)
                    if (!scrollingFromHeaderClick) {
                        val rect = Rect()
                        findViewById<NestedScrollView>(R.id.nestedScrollerProfile).getHitRect(rect)
                        if (scrollY > oldScrollY) {
                            if(scrollY>500)
                            {
                                findViewById<SimpleDraweeView>(R.id.profileImage).visibility = View.GONE
                            }
                        }
                        if (scrollY < oldScrollY) {
                            if(scrollY<300)
                            {
                                findViewById<SimpleDraweeView>(R.id.profileImage).visibility = View.VISIBLE
                            }
                        }
                        val viewHeight = v.measuredHeight
                        val contentHeight = v.getChildAt(0).measuredHeight
                    }
                }
            })
        }

    private fun initView() {

        // The contact message string resource holds HTML markup and is rendered as styled text.
        findViewById<TextView>(R.id.contactDeliveryMessage).text = android.text.Html.fromHtml( getString(R.string.contact_message_txt))
        findViewById<TextView>(R.id.toolbarBackBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility = View.GONE
        findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener({ view: View? -> onBackPressed() })
        // isFromProfile=true in the bundle lets AddAddressActivity know it was opened from this
        // screen.
        findViewById<TextView>(R.id.changeAddressProfileBtn).setOnClickListener({ view: View? ->
            val bundle : Bundle = Bundle()
            bundle.putBoolean(CommonValues.isFromProfile,true)
            activitySwitcher(this, AddAddressActivity::class.java, bundle)
        })
        // Tapping an option only records it and asks for confirmation; the highlight changes after
        // the server accepts it.
        findViewById<LinearLayout>(R.id.contactlessLayoutHolder).setOnClickListener({ view: View? ->
            selectedDeliveryPrefrence = "CONTACT_LESS"
            showConfirmationAlert(false)

        })
        findViewById<LinearLayout>(R.id.ringbellLayoutHolder).setOnClickListener({ view: View? ->
            selectedDeliveryPrefrence = "RING_DOORBELL"
            showConfirmationAlert(false)
        })


        findViewById<SimpleDraweeView>(R.id.profileImage).setOnClickListener({ view: View? ->
            openPickerAlert()
        })


        initSpinner()
    }

    /**
     * isForTime picks the time slot or the delivery preference request. Type 0 cancels: for a time
     * slot the spinner goes back to the saved one-based slot, and toInt() throws if that saved
     * value is not numeric. A cancelled delivery preference needs no rollback because no view was
     * changed. Type 1 sends the request.
     */
    private fun showConfirmationAlert(isForTime : Boolean) {
        AppDialogs.openChangeDeliveryPrefrenceAlert(this,isForTime, Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                AppUtils.makeStatusBarTransparent(this@ProfileActivity)

                if(type == 0){
                    if(isForTime){
                        isSpinnerClicked = false
                        findViewById<Spinner>(R.id.timePrefSpinner).setSelection(BaseApplication.getInstance().getTimePrefrence().toInt()-1)
                    }
                }
                else if (type == 1){
                    if(isForTime){
                        // Sends the one-based slot, so the second item in the list is sent as 2.
                        presenter?.requestChangeDeliveryTimePref(NetworkRequest.REQUEST_CHANGE_DELIVERY_TIME_PREFRENCE, ChangeDeliveryTimePrefrenceRequest((findViewById<Spinner>(R.id.timePrefSpinner).selectedItemPosition+1)))
                    }
                    else {
                        presenter?.requestChangeDeliveryPref(NetworkRequest.REQUEST_CHANGE_DELIVERY_PREFRENCE, ChangeDeliveryPrefrenceRequest(selectedDeliveryPrefrence))
                    }

                }
            }
        })
    }


    /**
     * The adapter's items come from getDynamicSlots, so with no stored slots the spinner is empty.
     * Item order sets the position-to-slot mapping used in every +1 and -1 elsewhere.
     */
    private fun initSpinner(){
        getDynamicSlots()
        val slotsAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getDynamicSlots())
        slotsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        //Setting the ArrayAdapter data on the Spinner
        findViewById<Spinner>(R.id.timePrefSpinner).adapter = slotsAdapter
        findViewById<Spinner>(R.id.timePrefSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
                // The first callback, fired after the adapter is set, only arms the flag; later
                // selections open the time confirmation dialog.
                if ( isSpinnerClicked){
                    showConfirmationAlert(true)
                }
                isSpinnerClicked = true
            }
        }
    }
    /**
     * Parses the AvailableSlotsResponseModel JSON stored under AVAILABLE_SLOTS and collects each
     * entry's unformatted value in order; a missing or blank value gives an empty list.
     */
    private fun getDynamicSlots(): ArrayList<String?> {
        val list=ArrayList<String?>();
        val slots = Prefs.getString(CommonValues.AVAILABLE_SLOTS,"")
        if(!slots.isNullOrBlank()) {
            val obj = Gson().fromJson(slots, AvailableSlotsResponseModel::class.java)
            for (i in 0..obj.response_obj.size - 1) {
                list.add(obj.response_obj[i].unformatted)
            }
        }
        return list
    }



    private fun updateDeliveryPrfrence(deliveryPrefrence : String){
    }

    private fun clearFocus() {
    }

    /**
     * Highlights the chosen option, greys the other and saves the choice. Any other value,
     * including null, matches neither branch, so the views and the saved preference stay as they
     * are.
     */
    private fun setSelectedview(deliveryPrefrence : String?){
        if(deliveryPrefrence.equals("CONTACT_LESS")){
            findViewById<LinearLayout>(R.id.contactlessLayoutHolder).setBackgroundResource(R.drawable.rounded_rectangle_app)
            findViewById<TextView>(R.id.contatctLessBtn).setTextColor(resources.getColor(R.color.colorWhite))
            findViewById<LinearLayout>(R.id.ringbellLayoutHolder).setBackgroundResource(R.drawable.rounded_rectangle_grey)
            findViewById<TextView>(R.id.ringBellBtn).setTextColor(resources.getColor(R.color.colorPrimary))
            BaseApplication.getInstance().saveDeliveryPrefrence("CONTACT_LESS")
        }
        else if(deliveryPrefrence.equals("RING_DOORBELL")){
            findViewById<LinearLayout>(R.id.ringbellLayoutHolder).setBackgroundResource(R.drawable.rounded_rectangle_app)
            findViewById<TextView>(R.id.ringBellBtn).setTextColor(resources.getColor(R.color.colorWhite))
            findViewById<LinearLayout>(R.id.contactlessLayoutHolder).setBackgroundResource(R.drawable.rounded_rectangle_grey)
            findViewById<TextView>(R.id.contatctLessBtn).setTextColor(resources.getColor(R.color.colorPrimary))
            BaseApplication.getInstance().saveDeliveryPrefrence("RING_DOORBELL")
        }
    }


    /**
     * The dialog returns the chosen label as t, and the handler compares that label against these
     * strings, so the array and the comparisons must stay identical. If the needed permission is
     * missing, the launcher is started and its grant callback continues to the camera or gallery.
     * From API 33 (TIRAMISU) the gallery needs READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
     */
    private fun openPickerAlert() {
        val options: Array<String> = arrayOf("TAKE A PHOTO" ,  "CHOOSE FROM GALLERY")
        val icons: IntArray = intArrayOf(R.drawable.ic_menu_camera,  R.drawable.ic_menu_gallery)
        AppDialogs.openDialog(this, options, icons,  object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {

                // The cast throws if the dialog passes anything other than a String.
                if (t as String == "TAKE A PHOTO") {

                    if (!Status_checkCameraPermission()) {
                        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        openCam()
                    }


                } else if (t == "CHOOSE FROM GALLERY") {
                    if (!Status_checkReadExternalStoragePermission())
                    {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestStoragePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                        } else {
                            requestStoragePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }  else {
                        pickFromGallry()
                    }

                }

            }
        })
    }

    /**
     * Registered during construction, before the activity is started. With RESULT_OK and a file
     * path extra, the file becomes the preview at once, its path is stored and the upload starts;
     * result data must be non-null for the !! checks. Other outcomes go to parseError.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                Log.e("galleryLauncher TAG ", ":" + result.resultCode)
                if (result.data?.hasExtra(ImagePicker.EXTRA_FILE_PATH)!!) {
                    val uri: Uri = result.data?.data!!
                    Log.e("galleryLauncher TAG", "Path:" + uri)//path of slected image

                    mGalleryFile = ImagePicker.getFile(result.data)
                    findViewById<SimpleDraweeView>(R.id.profileImage).setImageURI(mGalleryFile!!.absolutePath)
                    selectedImageUri = mGalleryFile!!.absolutePath
                    uploadImageUpdates()
                } else parseError(result)
            } else parseError(result)
        }

    /**
     * Unlike the gallery launcher, there is no check for the file path extra; the returned file is
     * used directly for the preview and the upload.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                mCameraFile = ImagePicker.getFile(result.data)

                findViewById<SimpleDraweeView>(R.id.profileImage).setImageURI(mCameraFile!!.absolutePath)
                selectedImageUri = mCameraFile!!.absolutePath
                uploadImageUpdates()

            } else parseError(result)
        }

    /**
     * Asks for a single cropped image from the gallery, limited to PNG and JPEG types.
     */
    private fun pickFromGallry() {
        val picker: Intent = ImagePicker.with(this)
            .crop() //Crop image(Optional), Check Customization for more option
            .galleryOnly()
            .setMultipleAllowed(false)
            .galleryMimeTypes( //Exclude gif images
                mimeTypes = arrayOf(
                    "image/png",
                    "image/jpg",
                    "image/jpeg"
                )
            )

            .createIntent()

        galleryLauncher.launch(picker)
    }

    /**
     * Asks for a cropped camera photo, with the result size capped at 1080 by 1920.
     */
    private fun openCam() {
        val picker: Intent = ImagePicker.with(this).crop()
            .cameraOnly().maxResultSize(1080, 1920, true)
            .createIntent()

        cameraLauncher.launch(picker)
    }

    /**
     * Only ImagePicker.RESULT_ERROR shows its error text; a plain user cancel returns silently.
     */
    private fun parseError(activityResult: ActivityResult) {
        if (activityResult.resultCode == ImagePicker.RESULT_ERROR)
            Toast.makeText(this,
                ImagePicker.getError(activityResult.data),
                Toast.LENGTH_SHORT
            ).show()

    }


    /**
     * Uses REQUEST_UPDATE_PROFILE so the result lands in the first branch of onResponse.
     */
    private fun uploadImageUpdates(){
        presenter?.updtaeProfileImage(NetworkRequest.REQUEST_UPDATE_PROFILE,getImageBody())
    }

    /**
     * Wraps the file at selectedImageUri as a form part named "user_image", using the file's own
     * name and a multipart/form-data body type.
     */
    private fun getImageBody(): MultipartBody.Part {
        val file: File = File(selectedImageUri)
        val descriptionFile: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val imageBody: MultipartBody.Part = MultipartBody.Part.createFormData("user_image", file.getName(), descriptionFile)

        val resId: RequestBody = RequestBody.create(MediaType.parse("text/plain"), "image-type")


        return imageBody
    }


    /**
     * This screen shows no progress indicator and no error message, so these presenter callbacks
     * do nothing.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun onError(throwable: Throwable) {

    }

    override fun noResult() {

    }


    /**
     * A grant opens the camera at once; a denial goes to requestCameraPermission, which chooses
     * between a retry snackbar and a settings snackbar.
     */
    private fun registerCameraPermission() { //registering the Launcher

        requestCameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission() ) { isGranted: Boolean ->
            if (isGranted) {
                Log.d(TAG, "registerCameraPermission - Camera Permission Granted")
                openCam()

            }
            else {
                Log.d(TAG, "registerCameraPermission - Camera Permission NOT Granted")
                requestCameraPermission()
            }

        }

    }

    private fun Status_checkCameraPermission():Boolean {

        return ActivityCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA
        )==PackageManager.PERMISSION_GRANTED

    }


    /**
     * There are three cases: already granted opens the camera; if the system says to show a
     * rationale, a snackbar offers "Try Again" to relaunch the request; otherwise the settings
     * snackbar is shown.
     */
    private fun requestCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "requestCameraPermission - Camera Permission Granted")
            openCam()
        }
        else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

            Log.d(TAG, "requestCameraPermission - Camera Permission NOT Granted")


            Snackbar.make(findViewById<RelativeLayout>(R.id.mainviewProfile), getString(R.string.permiss_requirted), Snackbar.LENGTH_LONG).setAction("Try Again") {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }.show()

        }
        else {
            showSnackbar()
        }
    }


    private fun registerStoragePermission() { //registering the Launcher

        requestStoragePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission() ) { isGranted: Boolean ->
            if (isGranted) {
                Log.d(TAG, "registerStoragePermission - Storage Permission Granted")
                pickFromGallry()

            }
            else {
                Log.d(TAG, "registerStoragePermission - Storage Permission NOT Granted")
                requestStoragePermission()
            }

        }

    }

    /**
     * The API 33 test must match the one in openPickerAlert and requestStoragePermission;
     * otherwise one permission would be checked and another requested.
     */
    private fun Status_checkReadExternalStoragePermission():Boolean {
        return ActivityCompat.checkSelfPermission(this, if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Follows the same three cases as requestCameraPermission, with the version-dependent storage
     * permission, and ends in pickFromGallry when granted.
     */
    private fun requestStoragePermission() {


        if (ContextCompat.checkSelfPermission(this, if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(
                TAG,
                "requestStoragePermission - Storage Permission Granted"
            )
            pickFromGallry()
        }

        else if (shouldShowRequestPermissionRationale(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)) {

            Log.d(
                TAG,
                "requestStoragePermission - Storage Permission NOT Granted"
            )

            Snackbar.make(findViewById<RelativeLayout>(R.id.mainviewProfile), getString(R.string.permiss_requirted), BaseTransientBottomBar.LENGTH_LONG).setAction("Try Again") {
                requestStoragePermissionLauncher.launch(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
            }.show()

        }
        else {
            showSnackbar()

        }

    }

    /**
     * Its "Settings" action opens this app's details page in system settings, where the user can
     * grant the permission by hand.
     */
    private fun showSnackbar() {

        Snackbar.make(findViewById<RelativeLayout>(R.id.mainviewProfile), getString(R.string.permiss_requirted), BaseTransientBottomBar.LENGTH_LONG).setAction("Settings") {

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                val uri = Uri.fromParts("package", packageName, null)
                data = uri
            }

            startActivity(intent)

        }.show()

    }

    /**
     * The presenter comes from injection, so this callback keeps nothing.
     */
    override fun setPresenter(presenter: BasePresenter<*>) {

    }

    /**
     * The status bar is set to transparent again and the profile is reloaded from cached user data
     * on every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.makeStatusBarTransparent(this)
        updateBasicUserInfo()
    }

}
