/*
 * Shows one product and lets the user add it to, change it in or remove it from a recurring plan,
 * or, in ad-hoc mode, order it or remove it for one fixed date. The product comes either as a
 * serialized intent extra or is fetched by id through the presenter, and setProductData then fills
 * the views and chooses the button labels from ad-hoc mode, trial status and the existing
 * purchase. The pattern buttons and the week-days adapter share selectedPaternType and
 * selectedPaternDays, which addToMyPlabDb writes into the local plan store before it sends the
 * temp-plan request. Every server result comes back through onResponse, keyed by request code,
 * where local stores, BaseApplication flags and sticky EventBus events are updated and the screen
 * is often finished.
 */
package calvetra.ui_.home.views.product

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.db_.my_plan_record.MyRemovedPlan
import calvetra.db_.my_plan_record.MyRemovedPlanUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.WeekDaysAdapter
import calvetra.ui_.home.adapter_.pager_adapter.ProductImagesPagerAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.CheckMinBalanceRequest
import calvetra.ui_.home.model.request.RequestOrderAdHoc
import calvetra.ui_.home.model.request.RequestProductDetail
import calvetra.ui_.home.model.request.RequestRemoveAdHocProduct
import calvetra.ui_.home.model.request.RequestRemoveTempProduct
import calvetra.ui_.home.model.request.UpdatePlanRequest
import calvetra.ui_.home.model.response.ProductDetailResponseModel
import calvetra.ui_.home.model.response.ResponseObj
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity
import calvetra.ui_.settings.views.notification.NotificationScreenActivity
import calvetra.ui_.settings.views.profile.ProfileActivity

import com.belnonor.setup.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_product_detail_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's HomeView, so results, errors and progress changes come back through
 * onResponse, onError, showProgress and hideProgress.
 */
class ProductDetailActivity : CoreActivity(), HomeView {
    /**
     * The presenter is injected and then given this view. defaultSelection in initViews already
     * calls presenter.getPaternDays, so this must have run before onCreate reaches initViews.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(appcomponent).homeModule(HomeModule()).build().inject(this)
        presenter.attachView(this)
    }

    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Set either from the PRODUCT_DATA extra or from the REQUEST_PRODUCT_DATA response. Until one
     * of them runs, any read throws UninitializedPropertyAccessException, which is why the fbEvent
     * call in onCreate sits in a try.
     */
    private lateinit var productData: ResponseObj
    /**
     * Read from the IS_ADHOC extra. It decides whether add and remove go to the one-off order
     * requests or to the plan requests, and which controls setProductData shows.
     */
    var isForAdHoc: Boolean = false
    /**
     * Assigned only in ad-hoc mode, as text in yyyy-MM-dd form. removeAdHocRquest sends it as is.
     */
    lateinit var adHocDate: String
    /**
     * Holds the last cart entry built by getRequestData. That method returns it as a fallback even
     * when no matching plan row is found, so it must already have been assigned by then.
     */
    lateinit var tempProduct: CheckMinBalanceRequest.Cart


    /**
     * Holds one of DAILY, ALTERNATIVE or CUSTOM and is set only by the pattern listeners and
     * defaultSelection. It starts as DAILY, and addToMyPlabDb refuses to proceed when it is null
     * or empty.
     */
    private var selectedPaternType: String? = CommonValues.DAILY
    /**
     * Day list sent with the plan. For DAILY and ALTERNATIVE it comes from
     * presenter.getPaternDays; for CUSTOM it comes from the week adapter's selection, which
     * addToMyPlabDb reads again at submit time.
     */
    private var selectedPaternDays: ArrayList<Int> = java.util.ArrayList()

    override fun getScreenUi(): Int {
        return R.layout.activity_product_detail_screen
    }

    /**
     * The order matters. initViews creates the week adapter and applies the default DAILY
     * selection before getIntentData, and getIntentData may call setProductData, which overrides
     * that default with the saved pattern.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initViews()
        getIntentData()
        // If the product is being fetched by id, productData is not yet set here, so fbEvent
        // throws and the catch ignores it.
        try {
            fbEvent()
        } catch (e: Exception) {

        }

    }

    private fun initImagesPager() {
        val viewPagerItemsAdapter = ProductImagesPagerAdapter(this)
        // The cast to java.util.ArrayList throws ClassCastException if gallery_images holds any
        // other list type, or is null.
        viewPagerItemsAdapter.updateAll(productData.gallery_images as java.util.ArrayList)

        productImagePager.adapter = viewPagerItemsAdapter
        indicator.attachToPager(productImagePager)
    }

    private fun getIntentData() {
        isForAdHoc = intent.getBooleanExtra(CommonValues.IS_ADHOC, false)
        if (isForAdHoc) {
            // getStringExtra can return null, and toString turns that into the text "null". As a
            // result adHocDate is always initialized in ad-hoc mode, even when the extra is
            // missing.
            adHocDate = intent.getStringExtra(CommonValues.SELECTED_AD_HOC_DATE).toString()
            DebugExtensions.log(this, "$TAG adHocDate   $adHocDate")
            // Converts the stored yyyy-MM-dd date into the MMMM dd, yyyy display form.
            // getAdHocRequestData later parses that display form back.
            datePickerTxt.text = DateUtilizer.getFormatedDate("yyyy-MM-dd", "MMMM dd, yyyy", adHocDate)
            // This has to come after initViews, because setOnClickListener there makes the view
            // clickable again. It stops taps from opening the picker, so the ad-hoc date stays
            // fixed.
            datePickerTxt.isClickable = false
        }
        // Casting a missing extra to the non-null ResponseObj throws, and control falls back to
        // fetching by PRODUCT_ID. If that also throws, for example when the id is missing and hits
        // the !! in getProductDetails, the screen finishes.
        try {
            productData = intent.getSerializableExtra(CommonValues.PRODUCT_DATA) as ResponseObj
            setProductData()
        } catch (e: Exception) {
            try {
                getProductDetails(intent.getStringExtra(CommonValues.PRODUCT_ID))
            } catch (e: Exception) {
                finish()
            }
        }
    }

    /**
     * The call is asynchronous: the product arrives later in onResponse under
     * REQUEST_PRODUCT_DATA, which assigns productData and calls setProductData.
     */
    private fun getProductDetails(productId: String?) {
        presenter.getProductDetail(
            NetworkRequest.REQUEST_PRODUCT_DATA,
            RequestProductDetail(
                productId!!
            )
        )
    }

    /**
     * Runs after the product is first available and again after a plan removal succeeds. It only
     * sets text, visibility, enabled state and labels, and starts a delayed pattern restore when
     * one is saved.
     */
    private fun setProductData() {
        try {
            // Any exception from the image load is swallowed here, so the name, price and other
            // views are still filled.
            Picasso.get().load(productData.image).into(productImageDetail)
        } catch (e: Exception) {

        }
        initImagesPager()
        productNameDetail.text = productData.name
        productTagDetail.text = productData.tagline
        // With base_quantity "500" and unit "g", this shows "500 g".
        productQuantityDetail.text = "${productData.base_quantity} ${productData.unit}"
        // With price "30", base_quantity "500" and unit "g", this shows "₹30/500g". The MRP line
        // below uses the same layout.
        productPriceDetail.text = "\u20b9${productData.price}/${productData.base_quantity}${productData.unit}"
        productCrosseedPriceDetail.text = "\u20b9${productData.mrp}/${productData.base_quantity}${productData.unit}"
        productCrosseedPriceDetail.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        // The struck-through MRP shows only when an MRP exists and differs numerically from the
        // price. For example, mrp "35" against price "30" is shown, while "30.0" against "30" is
        // hidden because both are compared as floats. Non-numeric text throws
        // NumberFormatException.
        if (!productData.mrp.isNullOrBlank()) {
            if (productData.mrp.toFloat() != productData.price!!.toFloat()) {
                productCrosseedPriceDetail.visibility = View.VISIBLE
            } else {
                productCrosseedPriceDetail.visibility = View.GONE
            }
        } else {
            productCrosseedPriceDetail.visibility = View.GONE
        }
        productDescriptionDetail.text = productData.description
        productSelectedQuantityDetail.text = productData.base_quantity
        productSelectedUnitDetail.text = " ${productData.unit}"

        // A one-off order has no delivery pattern, so the pattern section is hidden and the custom
        // button disabled. The main button reads "add now" unless a purchase already exists.
        if (isForAdHoc) {
            creteOwnBtnDetail.isEnabled = false
            pattterHolderView.visibility = View.GONE
            addToplanTxtBtn.setText(R.string.add_now_)

            // A non-empty purchased_obj.product_id marks the product as already in the order. Its
            // saved quantity replaces the base quantity. The remove button is relabelled, and it
            // is hidden when already_purchased is true.
            if (!productData.purchased_obj.product_id.isNullOrEmpty()) {
                //already added
                addToplanTxtBtn.setText(R.string.update_now)
                productSelectedQuantityDetail.text = productData.purchased_obj.qty
                if (productData.already_purchased) {
                    removeplanTxtBtn.visibility = View.GONE
                }
                removeplanTxtBtn.setText(R.string.removeItem)
            }
        } else {

            // Chooses between two DateUtilizer dates depending on whether getRemainigDays returns
            // more than 1. The result is the default start date, which the picker can change.
            if (DateUtilizer.getRemainigDays() > 1) {
                datePickerTxt.text = DateUtilizer.getParticularDate("MMMM dd, yyyy")
            } else {
                datePickerTxt.text = DateUtilizer.getTomorrowsDate("MMMM dd, yyyy")
            }


            // is_trial is forced non-null here, so a null value throws. A trial product keeps its
            // base quantity, because both stepper buttons are disabled, and it shows neither a
            // pattern choice nor an MRP.
            if (productData.is_trial!!) {
                // The trial price text is rebuilt with a space after the rupee sign, replacing the
                // text set earlier.
                productPriceDetail.text = "\u20b9 ${productData.price}/${productData.base_quantity}${productData.unit}"
                minusSelectedQuantityDetail.isEnabled = false
                plusSelectedQuantityDetail.isEnabled = false
                creteOwnBtnDetail.isEnabled = false
                pattterHolderView.visibility = View.GONE
                productCrosseedPriceDetail.visibility = View.GONE
            } else {
                // is_Added marks a product already in the plan, so the main button becomes a
                // change-plan action.
                if (productData.is_Added) {
                    addToplanTxtBtn.setText(R.string.strchangePlan)


                    // With a saved purchase, the saved quantity and start date are shown. The
                    // remove button is visible only when already_purchased is false.
                    if (!productData.purchased_obj.product_id.isNullOrEmpty()) {
                        productSelectedQuantityDetail.text = productData.purchased_obj.qty
                        datePickerTxt.text = productData.purchased_obj.start_date
                        removeplanTxtBtn.visibility = View.GONE
                        addToplanTxtBtn.setText(R.string.str_update_plan)
                        if (!productData.already_purchased) {
                            removeplanTxtBtn.visibility = View.VISIBLE
                        }
                    }
                    if (!productData.purchased_obj.type.isNullOrEmpty()) {
                        // Restore the saved delivery pattern once the views are laid out
                        Handler().postDelayed({
                            // performClick goes through the same listeners as a user tap, so
                            // selectedPaternType and selectedPaternDays are set as usual. For
                            // CUSTOM, the click reads the adapter's days before refreshSelection
                            // restores the saved week_data. addToMyPlabDb therefore reads the days
                            // again at submit time.
                            if (productData.purchased_obj.type == CommonValues.DAILY) {
                                dailyBtnDetail.performClick()
                            } else if (productData.purchased_obj.type == CommonValues.ALTERNATIVE) {
                                alternateBtnDetail.performClick()
                            } else if (productData.purchased_obj.type == CommonValues.CUSTOM) {
                                creteOwnBtnDetail.performClick()
                                weekAdapter.refreshSelection(productData.purchased_obj.week_data as java.util.ArrayList<Int?>)
                            }
                        }, 100)

                    }


                } else {
                    // Nothing is in the plan yet, so there is nothing to remove.
                    removeplanTxtBtn.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Wires the toolbar. The profile button is raised in its parent's drawing order and opens
     * ProfileActivity. The notification button is made visible and opens
     * NotificationScreenActivity with an animation anchored on that button.
     */
    private fun initToolbar() {
        findViewById<ImageView>(R.id.toolbarProfileBtn).bringToFront()
        findViewById<ImageView>(R.id.toolbarProfileBtn).setOnClickListener {
            activitySwitcher(
                this@ProductDetailActivity,
                ProfileActivity::class.java,
                null
            )
        }

        toolbarOtherIconHolder.visibility = View.VISIBLE
        toolbarNotificationBtn.visibility = View.VISIBLE
        toolbarNotificationBtn.setOnClickListener {
            activitySwitcherWitAnimation(
                this@ProductDetailActivity,
                NotificationScreenActivity::class.java,
                toolbarNotificationBtn,
                Bundle()
            )
        }
    }

    /**
     * Created in initAdapter. defaultSelection, the pattern listeners and addToMyPlabDb all use
     * it, so initAdapter must run first.
     */
    private lateinit var weekAdapter: WeekDaysAdapter


    private fun initViews() {
        backBtnDetail.setOnClickListener { onBackPressed() }

        // initAdapter must come before defaultSelection, which calls weekAdapter methods.
        initAdapter()
        defaultSelection()

        // The three pattern listeners follow one scheme. The chosen button gets background alpha
        // 255 and view alpha 1.0, and the others get 20 and 0.5. The week adapter is dimmed and
        // made unselectable, and the days row is shown only for CUSTOM.
        dailyBtnDetail.setOnClickListener {
            alternateBtnDetail.background.alpha = 20
            creteOwnBtnDetail.background.alpha = 20
            weekAdapter.setBackgroundAlpha(20)
            weekAdapter.setselactable(false)
            dailyBtnDetail.background.alpha = 255
            dailyBtnDetail.alpha = 1.0f
            alternateBtnDetail.alpha = 0.5f
            creteOwnBtnDetail.alpha = 0.5f
            selectedPaternType = CommonValues.DAILY
            // For the fixed patterns the presenter supplies the day list, so any custom days
            // chosen earlier are replaced.
            selectedPaternDays = presenter.getPaternDays(selectedPaternType!!)
            weekDaysRecyclar.visibility = View.GONE
        }

        alternateBtnDetail.setOnClickListener {
            alternateBtnDetail.background.alpha = 255
            creteOwnBtnDetail.background.alpha = 20
            weekAdapter.setBackgroundAlpha(20)
            weekAdapter.setselactable(false)
            dailyBtnDetail.background.alpha = 20
            dailyBtnDetail.alpha = 0.5f
            alternateBtnDetail.alpha = 1.0f
            creteOwnBtnDetail.alpha = 0.5f
            selectedPaternType = CommonValues.ALTERNATIVE
            selectedPaternDays = presenter.getPaternDays(selectedPaternType!!)
            weekDaysRecyclar.visibility = View.GONE
        }

        creteOwnBtnDetail.setOnClickListener {
            alternateBtnDetail.background.alpha = 20
            creteOwnBtnDetail.background.alpha = 255
            weekAdapter.setBackgroundAlpha(255)
            weekAdapter.setselactable(true)
            dailyBtnDetail.background.alpha = 20
            dailyBtnDetail.alpha = 0.5f
            alternateBtnDetail.alpha = 0.5f
            creteOwnBtnDetail.alpha = 1.0f
            selectedPaternType = CommonValues.CUSTOM
            // The adapter's selection may still be empty at this point. addToMyPlabDb checks it
            // with isDaySelected before submitting.
            selectedPaternDays = weekAdapter.getselectedDays()
            weekDaysRecyclar.visibility = View.VISIBLE
        }


        // The quantity is lowered by unit_step only while it is above base_quantity. For example,
        // with base 500 and step 250: 1000 goes to 750, then 500, then stays. Units outside the
        // listed cases leave the quantity unchanged, and quantity text that is not an integer
        // throws NumberFormatException.
        minusSelectedQuantityDetail.setOnClickListener {
            when (productData.unit!!.toLowerCase()) {
                "g" -> {
                    if (productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
                "L" -> {
                    if (productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
                "l" -> {
                    if (productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
                "kg" -> {
                    if (productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
                "p" -> {
                    if(productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
                "pkt" -> {
                    if (productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
                "P" -> {
                    if (productSelectedQuantityDetail.text.toString().toInt() > productData.base_quantity!!.toInt()) {
                        productSelectedQuantityDetail.text =
                            (productSelectedQuantityDetail.text.toString()
                                .toInt() - productData.unit_step!!.toInt()).toString()
                    }
                }
            }
        }

        plusSelectedQuantityDetail.setOnClickListener {

            // The check against max_quantity runs before any increase. For example, with max
            // "2000" and a shown quantity of 2000, the max-quantity alert opens and the quantity
            // is not changed.
            if (productSelectedQuantityDetail.text.toString().toDouble() >= productData.max_quantity!!.toDouble()) {
                // Each AppDialogs callback in this class makes the status bar transparent again
                // after the user responds.
                AppDialogs.openErrorAlert(this,
                    getString(R.string.max_quantity_alert_msg),
                    getString(R.string.max_quantity_limit),
                    object : OnBottomDialogItemListener<Any> {
                        override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                        }
                    })
                return@setOnClickListener
            }
            // The increase uses the same unit cases as the minus button. For example, 500 with
            // unit_step 250 becomes 750.
            when (productData.unit!!.toLowerCase()) {
                "g" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
                "L" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
                "l" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
                "kg" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
                "p" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
                "pkt" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
                "P" -> {
                    productSelectedQuantityDetail.text =
                        (productSelectedQuantityDetail.text.toString()
                            .toInt() + productData.unit_step!!.toInt()).toString()
                }
            }
        }

        // Logs the add-to-cart event on every tap. Unlike the call in onCreate, this call is not
        // wrapped in a try, and the plan or ad-hoc path follows.
        addToplanTxtBtn.setOnClickListener {
            fbEvent()
            if (!isForAdHoc) {
                addToMyPlabDb()

            } else {
                addAdHocnRquest()

            }
        }
        // datePickerTxt is passed to the picker. Its text is what addToMyPlabDb and
        // addAdHocnRquest later read as the chosen date.
        datePickerTxt.setOnClickListener {
            AppDialogs.showDatePicker(this, datePickerTxt, object : OnBottomDialogItemListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                    AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                }
            })
        }

        // Plan mode removes the temp plan entry, and ad-hoc mode removes the one-off order for
        // adHocDate.
        removeplanTxtBtn.setOnClickListener {
            when (!isForAdHoc) {
                true -> removePlanRquest()
                false -> removeAdHocProduct()
            }
        }
    }

    private fun removeAdHocProduct() {
        // The sticky removal event is posted by removeItemEvent once the server confirms.
        removeAdHocRquest()
    }

    /**
     * purchased_obj is the same object that productData holds, so these assignments also change
     * productData. start_date becomes the text "null", not a null reference. The event is sticky,
     * so a subscriber that registers later still receives it.
     */
    private fun removeItemEvent() {
        val purchasedObj = productData.purchased_obj
        purchasedObj.product_id = productData.id
        purchasedObj.start_date = "null"

        EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_SCREEN, purchasedObj))
    }

    /**
     * A quantity of 0 returns without any message or request. The assignments below write into the
     * same purchased_obj that productData already holds.
     */
    private fun addAdHocnRquest() {
        if (productSelectedQuantityDetail.text.toString().toInt() == 0) {
            return
        }
        val purchasedObj = productData.purchased_obj
        purchasedObj.product_id = productData.id
        // The date is stored in the MMMM dd, yyyy display form. getAdHocRequestData converts it to
        // MM-dd-yyyy for the request.
        purchasedObj.start_date = datePickerTxt.text.toString()
        purchasedObj.qty = productSelectedQuantityDetail.text.toString()

        productData.purchased_obj = purchasedObj

        // The sticky NOTIFY_SCREEN goes out only once the server accepts the order.
        adHocRequestCall()
    }

    private fun adHocRequestCall() {
        // getAdHocRequestData always returns a non-null list, so the !! cannot fail here. The list
        // is empty when purchased_obj has no product_id.
        presenter.requestOrderHoc(NetworkRequest.REQUEST_ORDER_AD_HOC, RequestOrderAdHoc(getAdHocRequestData()!!))
    }

    /**
     * Only productData goes into the list, so the cart holds at most one entry. That entry exists
     * only when purchased_obj carries a product_id.
     */
    private fun getAdHocRequestData(): MutableList<RequestOrderAdHoc.Cart>? {
        val cart = ArrayList<RequestOrderAdHoc.Cart>()
        val itemsDataList = ArrayList<ResponseObj>()

        itemsDataList.add(productData)
        if (!itemsDataList.isEmpty()) {
            for (i in itemsDataList.indices) {

                if (itemsDataList[i].purchased_obj != null && !itemsDataList[i].purchased_obj.product_id.isNullOrEmpty()) {
                    val productDate = itemsDataList[i].purchased_obj.start_date.toString()
                    val productId = itemsDataList[i].id.toString()
                    // The quantity is converted into multiples of base_quantity by integer
                    // division. For example, qty "1000" with base "500" sends "2", and qty "750"
                    // with base "500" sends "1". A base of "0" throws ArithmeticException.
                    val prodcutQuantity = (itemsDataList[i].purchased_obj.qty!!.toInt()/itemsDataList[i].base_quantity!!.toInt()).toString()
                    val productFocmateDate =
                        DateUtilizer.getFormatedDate("MMMM dd, yyyy", "MM-dd-yyyy", productDate)
                    cart.add(
                        RequestOrderAdHoc.Cart(
                            productId,
                            prodcutQuantity,
                            productFocmateDate
                        )
                    )

                }
            }
        }
        return cart
    }

    private fun clearOldProductsDatabase() {
        // Removes this product from the removed-plans store before it is added again. Rows are
        // matched by productId against productData._id. The cast or the store call can throw;
        // addToMyPlabDb ignores that.
        val list = MyRemovedPlanUtils.getCartItems(this@ProductDetailActivity) as ArrayList<MyRemovedPlan>
        Log.e("Refreshed LIst ", "22   " + Gson().toJson(list))
        if (!list.isEmpty()) {
            for (i in list.indices) {
                if (list[i].productId == productData._id) {
                    MyRemovedPlanUtils.removeItemIfAlredayExistNoNotify(
                        this@ProductDetailActivity, productData._id
                    )
                }
            }
        }
    }

    /**
     * The step order matters. The pattern, the custom days and a non-zero quantity are checked
     * first, and then the product is written to the local plan store. addPlanRquest must come
     * after createPlanCart, because getRequestData builds the request from that store.
     */
    private fun addToMyPlabDb() {

        if (!selectedPaternType.isNullOrEmpty()) {
            try {
                clearOldProductsDatabase()
            } catch (e: Exception) {

            }

            if (selectedPaternType == CommonValues.CUSTOM) {
                if (!weekAdapter.isDaySelected()) {
                    AppUtils.showSnackBar(this, getString(R.string.choose_days))
                    return
                }
            }

            if (selectedPaternType == CommonValues.CUSTOM) {
                selectedPaternDays = weekAdapter.getselectedDays()
            }
            // A quantity of 0 returns silently, after the removed-plans record has already been
            // cleared.
            if (productSelectedQuantityDetail.text.toString().toInt() == 0) {
                return
            }
            // Progress stays visible until a response handler or onError hides it.
            showProgress(0)
            productData.selected_Quantity = productSelectedQuantityDetail.text.toString()
            productData.selected_Date = datePickerTxt.text.toString()
            productData.selected_Pattern = selectedPaternType.toString()
            productData.selected_Pattern_days = selectedPaternDays
            productData.is_Added = true
            productData.updated_on = DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_TIME_FORMAT)
            MyPlanUtils.createPlanCart(this@ProductDetailActivity, productData)
            BaseApplication.isDatabaseUpdate = (true)
            addPlanRquest()
            // Records the product's first category as pending. A null or empty categories list
            // throws here, after the request has already been sent.
            BaseApplication.categoryPendingStatusArray
                .add(productData.categories!![0]._id!!)


        } else {
            AppUtils.showSnackBar(this, getString(R.string.str_select_pattern))
        }

    }

    private fun addPlanRquest() {
        // The response arrives in onResponse under REQUEST_ADD_TEMP_PLAN.
        presenter.requestAddTempPlan(NetworkRequest.REQUEST_ADD_TEMP_PLAN, getRequestData())
    }

    /**
     * Removal is keyed by productData._id. Only a success response triggers the local cleanup in
     * onResponse.
     */
    private fun removePlanRquest() {
        presenter.requestRemoveTempPlan(
            NetworkRequest.REQUEST_REMOVE_TEMP_PLAN,
            RequestRemoveTempProduct(
                productData._id
            )
        )
    }

    private fun removeAdHocRquest() {
        // The pending ad-hoc category status is cleared when the server confirms. adHocDate must
        // have been set, which happens only in ad-hoc mode.
        presenter.requestRemoveAdHocProduct(
            NetworkRequest.REQUEST_REMOVE_AD_HOC_PRODUCT,
            RequestRemoveAdHocProduct(
                adHocDate,
                productData._id!!
            )
        )
    }

    private fun getRequestData(): CheckMinBalanceRequest.Cart {
        // Finds the plan row written by addToMyPlabDb by matching productId against
        // productData._id and builds a single cart entry from it.
        MyPlanUtils.getcartProduct(this@ProductDetailActivity, productData.id)
        val list = MyPlanUtils.getCartItems(this@ProductDetailActivity)
        if (!list.isNullOrEmpty()) {
            for (i in list.indices) {
                if (list[i].productId == productData._id) {
                    val productId = list[i].productId.toString()
                    // As in the ad-hoc cart, the stored quantity is divided by the base quantity.
                    // For example, 1500 with base 500 sends "3".
                    val prodcutQuantity = (list[i].productSelectedQuantity!!.toInt()/list[i].productBaseQuantity!!.toInt()).toString()
                    val productDate = list[i].dateString.toString()
                    val productPattern = list[i].productSelectedPattern.toString()
                    // The presenter turns the stored day list into the form the request expects.
                    val productPatternDays = presenter.getDays(list[i].productSelectedPatternDays)
                    tempProduct = CheckMinBalanceRequest.Cart(productId, prodcutQuantity, productDate, productPattern, productPatternDays)

                    return tempProduct
                }
            }
        }
        return tempProduct
    }

    /**
     * Applies the same state as the DAILY listener, but directly rather than through a click,
     * during initViews.
     */
    private fun defaultSelection() {
        alternateBtnDetail.background.alpha = 20
        creteOwnBtnDetail.background.alpha = 20
        weekAdapter.setBackgroundAlpha(20)
        dailyBtnDetail.background.alpha = 255
        weekAdapter.setselactable(false)
        dailyBtnDetail.alpha = 1.0f
        alternateBtnDetail.alpha = 0.5f
        creteOwnBtnDetail.alpha = 0.5f
        selectedPaternType = CommonValues.DAILY
        selectedPaternDays = presenter.getPaternDays(selectedPaternType!!)
        weekDaysRecyclar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Every dialog callback in this class repeats this same status-bar call after the user
        // responds.
        AppUtils.makeStatusBarTransparent(this)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the activity is started. Because onMessage is a sticky
        // subscriber, EventBus delivers the retained sticky CustomEvent as soon as registration
        // happens.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

    val TAG = "ProductDetailActivity"


    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    /**
     * Any REFRESH_SCREENT event closes the screen, including one retained as sticky from earlier.
     * Other events, such as the sticky events this class posts itself while registered, are only
     * logged.
     */
    fun onMessage(event: CustomEvent<Any>) {
        Log.d("$TAG    onMessage", " " + event.type)
        Log.d("$TAG    onMessage", " " + event.payload)
        if (event.type == EVENTS.REFRESH_SCREENT) {
            onBackPressed()
        }
    }


    /* Method used to init the recycler view */
    private fun initAdapter() {
        // Selecting every day turns the choice into DAILY and clears the adapter's selection. Any
        // other selection change switches to CUSTOM through the same click path.
        weekAdapter = WeekDaysAdapter(this, AppUtils.getWeekDays(), object : OnItemClickListener<Any>{
            override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {
                if(weekAdapter.isAlldaysSelected()){
                    dailyBtnDetail.performClick()
                    weekAdapter.unselectAll()
                }else{
                    creteOwnBtnDetail.performClick()
                }
            }
        })
        weekDaysRecyclar.adapter = weekAdapter
        weekDaysRecyclar.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Dispatches on the request code and casts the response to the model that each request
     * returns. A wrong type throws ClassCastException.
     */
    override fun onResponse(response: Any, requestCode: Int) {
        DebugExtensions.log(this,"$TAG   ${Gson().toJson(response)}")
        // On success, an already purchased product is dropped from the removed-plans store, and
        // the refresh event is posted. After two seconds the code either offers a plan update or
        // hides progress and finishes. Progress stays visible during the wait.
        if (requestCode == NetworkRequest.REQUEST_ADD_TEMP_PLAN) {
            val baseResponseModel = response as BaseResponseModel

            if (baseResponseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                Log.e("REQUEST_ADD ", " " + productData.already_purchased)
                try {
                    if (productData.already_purchased) {
                        MyRemovedPlanUtils.removeItemIfAlredayExistNoNotify(this@ProductDetailActivity, productData.id)
                    }
                    BaseApplication.isDatabaseUpdate = (true)
                    EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_REFRESH_FRAGMENT, true))
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Only the first row of the local plan store decides this; an empty store
                        // means no update dialog.
                        if (alreadyActivePlan()) {
                            // The isFinishing check stops the update dialog from opening on an
                            // activity that is already closing.
                            if (!isFinishing) {
                                updatePlanRequest()
                            } else {
                                hideProgress(0)
                                finish()
                            }
                        } else {
                            hideProgress(0)
                            finish()
                        }
                    }, 2000)

                } catch (e: java.lang.Exception) {
                    Log.e("REQUEST_ADD_TEMP_PLAN ", " $e")
                }

            } else {
                // On failure the server's message is shown and the add button returns.
                hideProgress(0)
                AppUtils.showToast(baseResponseModel.response_message!!)
            }
        } else if (requestCode == NetworkRequest.REQUEST_REMOVE_TEMP_PLAN) {
            // A success response removes the local plan row, clears the pending category, and
            // records an already purchased product as removed. After one second it redraws and
            // finishes. Any other response code changes nothing on screen.
            val baseResponseModel = response as BaseResponseModel
            if (baseResponseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                MyPlanUtils.removeItemIfAlredayExist(this@ProductDetailActivity, productData.id)
                // The pending category status is cleared on the server's success. The first
                // category's _id is used, so null or empty categories throw.
                BaseApplication.removePendingCategoryStatus(productData.categories!![0]._id!!)
                Log.e("REQUEST_REMOVE ", " " + productData.already_purchased)
                if (productData.already_purchased) {
                    MyRemovedPlanUtils.createRemovedPlansCartNoNotify(this@ProductDetailActivity, productData.id)
                }
                BaseApplication.isDatabaseUpdate = (true)
                // is_Added is reset before setProductData, so the redraw shows the product as not
                // in the plan just before finish.
                Handler().postDelayed(Runnable {
                    productData.is_Added = false
                    setProductData()
                    finish()
                }, 1000)
            }

        } else if (requestCode == NetworkRequest.REQUEST_REMOVE_AD_HOC_PRODUCT) {
            // Any other response code shows the server message and leaves the screen open.
            val baseResponseModel = response as UpdatePlaneResponseModel
            if (baseResponseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                // On success the pending status is cleared, the removal event posted and the screen
                // closes.
                BaseApplication.removePendingCategoryStatusAdHoc(productData.categories!![0]._id!!)
                removeItemEvent()
                onBackPressed()
            } else {
                AppUtils.showToast(baseResponseModel.response_message!!)
            }

        } else if (requestCode == NetworkRequest.REQUEST_ORDER_AD_HOC) {
            // On success the two sticky events are posted in order. EventBus retains one sticky
            // event per class, so REFRESH_SCREENT_FOR_ADHOC replaces the NOTIFY_SCREEN event as
            // the retained CustomEvent.
            val responseData = response as UpdatePlaneResponseModel
            if ((responseData.response_code == NetworkCodes.SUCCEES.nCodes)) {
                EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_SCREEN, productData.purchased_obj))
                EventBus.getDefault().postSticky(CustomEvent(EVENTS.REFRESH_SCREENT_FOR_ADHOC, true))
                AppUtils.showToast(getString(R.string.str_product_added_successfully))
                finish()
            } else if (responseData.response_obj.error_type.equals("MIN_BALANCE")) {
                AppDialogs.openLowBalanceAlert(
                    this,
                    responseData.response_obj.min_balance_required,
                    getString(R.string.add_amount_msg_ad_hoc) + getString(R.string.str_rupeee_symbol)
                            + getRequiredAmount(responseData.response_obj.min_balance_required)
                            + getString(R.string.str_toupdate_adHoc),
                    object : OnBottomDialogItemListener<Any>{
                        override fun onItemClick(
                            view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                            if (type == 1) {
                                try {
                                    // String.toInt accepts only integer text. A minimum of "500"
                                    // stores "500", while "500.0" or an unparsable value falls
                                    // through to "100".
                                    BaseApplication.minimumRequiredAmount = (
                                        "" + responseData.response_obj.min_balance_required.toInt()
                                    )
                                } catch (e: java.lang.Exception) {
                                    BaseApplication.minimumRequiredAmount = ("100")
                                }
                                val bundle = Bundle()
                                bundle.putBoolean(CommonValues.IS_ADHOC, true)
                                bundle.putSerializable(CommonValues.AD_HOC_REQUEST_DATA, RequestOrderAdHoc(
                                    getAdHocRequestData()!!))
                                bundle.putBoolean(CommonValues.isForUpdate,true)
                                // monthly_balance must parse as a float; otherwise this throws
                                // inside the dialog callback.
                                bundle.putFloat(CommonValues.TOTAL_MONTHLY_CALCULATED, responseData.response_obj.monthly_balance.toFloat())
                                activitySwitcher(
                                    this@ProductDetailActivity,
                                    ChoosePaymentMethodActivity::class.java,
                                    bundle
                                )
                            }
                        }
                    }
                )

            } else if (responseData.response_obj.error_type == "ORDER_NOT_ACCEPTING") {
                // The server message is shown in an error dialog.
                AppDialogs.openErrorAlert(this,responseData.response_message,Any(),
                    object : OnBottomDialogItemListener<Any>{
                        override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                        }
                    }
                )
            }else if (responseData.response_obj.error_type.equals("NEXT_DELIVERY_IS_VERY_SOON")) {
                AppDialogs.openErrorAlert(this,responseData.response_message,getString(R.string.str_opps_plan_cannot_be_updatetd),
                    object : OnBottomDialogItemListener<Any>{
                        override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                        }
                    })
            } else {
                AppUtils.showToast(responseData.response_message!!)
            }
        }  else if(requestCode == NetworkRequest.REQUEST_UPDATE_PLAN){
            // On success the plan refresh event is posted and isDatabaseUpdate is cleared. The
            // other branches follow the ad-hoc order handling, except that the payment screen gets
            // no ad-hoc cart.
            val responseData  = response as UpdatePlaneResponseModel
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                AppUtils.showToast(getString(R.string.update_successfully))
                EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_REFRESH_FRAGMENT, true))
                BaseApplication.isDatabaseUpdate = (false)

                hideProgress(0)

                finish()

            } else if (responseData.response_obj.error_type == "MIN_BALANCE") {
                AppDialogs.openLowBalanceAlert(this, responseData.response_obj.min_balance_required
                    , getString(R.string.add_amount_msg) + getString(R.string.str_rupeee_symbol)
                    + getRequiredAmount(responseData.response_obj.min_balance_required)
                    + getString(R.string.str_toupdate_plan), object : OnBottomDialogItemListener<Any>{
                        override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                            if (type == 1) {
                                try {
                                    BaseApplication.minimumRequiredAmount = ("" + responseData.response_obj.min_balance_required.toInt())
                                } catch (e: java.lang.Exception) {
                                    BaseApplication.minimumRequiredAmount = ("100")
                                }
                                val bundle = Bundle()
                                bundle.putBoolean(CommonValues.isForUpdate,true)
                                bundle.putFloat(CommonValues.TOTAL_MONTHLY_CALCULATED, responseData.response_obj.monthly_balance.toFloat())
                                activitySwitcher(this@ProductDetailActivity, ChoosePaymentMethodActivity::class.java, bundle)
                            }
                        }
                    })
            }else if (responseData.response_obj.error_type == "ORDER_NOT_ACCEPTING") {
                AppDialogs.openErrorAlert(this,responseData.response_message,Any(),
                    object : OnBottomDialogItemListener<Any>{
                        override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                        }
                    }
                )
            }else if (responseData.response_obj.error_type == "NEXT_DELIVERY_IS_VERY_SOON") {
                AppDialogs.openErrorAlert(this,responseData.response_message,getString(R.string.str_opps_plan_cannot_be_updatetd),
                    object : OnBottomDialogItemListener<Any>{
                        override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                            AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                        }
                    })
                // When the next delivery is too close, the local plan row for this product is also
                // removed.
                MyPlanUtils.removeItemIfAlredayExist(this@ProductDetailActivity, productData.id)
            }else {
                AppUtils.showToast(responseData.response_message!!)
            }
        } else if (requestCode == NetworkRequest.REQUEST_PRODUCT_DATA) {
            // The fetched product passes through presenter.getsetUpdatedCartProduct before it
            // replaces productData and is displayed.
            val responseData = response as ProductDetailResponseModel
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                productData = presenter.getsetUpdatedCartProduct(this, responseData.response_obj.data)
                setProductData()
            } else {
                AppUtils.showToast(responseData.response_message!!)
            }
        }
    }

    /**
     * Hides progress on any dialog response. Only type 1 sends the whole cart from
     * presenter.getCartData as an update request, whose result is handled under
     * REQUEST_UPDATE_PLAN.
     */
    private fun updatePlanRequest() {
        AppDialogs.openUpdatePlanAlert(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                AppUtils.makeStatusBarTransparent(this@ProductDetailActivity)
                hideProgress(0)
                if (type == 1) {
                    val mCartItems: java.util.ArrayList<UpdatePlanRequest.Cart> = presenter.getCartData(this@ProductDetailActivity)

                    presenter.requestUpdatePlan(NetworkRequest.REQUEST_UPDATE_PLAN, UpdatePlanRequest(mCartItems))
                }
            }
        })
    }

    /**
     * The !! throws if the store returns null. Only the first row's isActiveProduct is consulted.
     */
    private fun alreadyActivePlan(): Boolean {
        val list = MyPlanUtils.getCartItems(this@ProductDetailActivity)!!
        if (!list.isEmpty() && list.size > 0) {
            return list[0].isActiveProduct
        }
        return false
    }

    /**
     * Both amounts are parsed as floats and truncated before subtracting. For example, a minimum
     * of "750.8" with a wallet of "200.5" gives 750 - 200 = "550". On any parse failure the
     * minimum is returned unchanged, or "null" when it is null.
     */
    private fun getRequiredAmount(mimiNumAmount: String?): String {
        return try {
            (mimiNumAmount!!.toFloat().toInt() - BaseApplication.getInstance().walletAmountePrefrence.toFloat().toInt()).toString()
        } catch (e: java.lang.Exception) {
            mimiNumAmount.toString()
        }
    }

    override fun noResult() {

    }

    /**
     * Every error is shown as the no-internet message, and the add button comes back.
     */
    override fun onError(it: Throwable) {
        hideProgress(0)
        AppUtils.showToast(getString(R.string.str_no_internet_msg))
    }

    /**
     * reqCode is ignored. Hiding the add button while loading means it cannot be tapped again
     * until hideProgress runs.
     */
    override fun showProgress(reqCode: Int) {
        addToPlanLoaderView.visibility = View.VISIBLE
        addToplanTxtBtn.visibility = View.GONE
    }

    override fun hideProgress(reqCode: Int) {
        addToPlanLoaderView.visibility = View.GONE
        addToplanTxtBtn.visibility = View.VISIBLE
    }


    /**
     * Logs an added-to-cart app event. The product name is the content id, the price is the value,
     * and the currency is INR. It reads productData, so it throws if the product is not yet
     * loaded.
     */
    private fun fbEvent(){
        val logger = AppEventsLogger.newLogger(this)
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productData.name)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")

        logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
            productData.price.toDouble(),
            params
        );
    }
}
