/*
 * Connects the home screens to the backend and to the local cart, plan and removed-plan stores.
 * Each request method calls the injected ApiInterface with the common headers from
 * BaseApplication. The call runs on the io scheduler, and the result or error reaches the attached
 * HomeView on the ui scheduler, tagged with the caller's request code. Every subscription goes
 * into the CompositeDisposable held by BasePresenter, so clearing it drops calls still pending.
 * The other methods work offline: they merge local plan rows into server product lists, convert
 * pattern strings to and from seven-entry day-flag lists, and build payloads from the saved plan.
 * These helpers mutate the product objects they are given, so callers see the changes in their own
 * lists.
 */
package calvetra.ui_.home.home_mvp

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.ADLocation
import calvetra.app_models.other_.HomeTabsModel
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.location_utils.MyTracker
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.address.AddressUtils
import calvetra.db_.address.DefaultAddress
import calvetra.db_.cart_record.Cart
import calvetra.db_.cart_record.CartUtils
import calvetra.db_.my_plan_record.MyPlan
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.db_.my_plan_record.MyRemovedPlan
import calvetra.db_.my_plan_record.MyRemovedPlanUtils
import calvetra.ui_.home.model.CalanderEventsStatusModel
import calvetra.ui_.home.model.request.AddWalletRequest
import calvetra.ui_.home.model.request.ApplyCouponRequest
import calvetra.ui_.home.model.request.CaptureInfoModel
import calvetra.ui_.home.model.request.CheckMinBalanceRequest
import calvetra.ui_.home.model.request.CretaeOrderRequest
import calvetra.ui_.home.model.request.DateDetailRequestModel
import calvetra.ui_.home.model.request.GetOrderIDRequest
import calvetra.ui_.home.model.request.LogoutRequest
import calvetra.ui_.home.model.request.MonthlyDataRequest
import calvetra.ui_.home.model.request.PauseDeliveryRequestModel
import calvetra.ui_.home.model.request.PromotionsResponseModel
import calvetra.ui_.home.model.request.RateOrderRequest
import calvetra.ui_.home.model.request.RequestAdHocCategories
import calvetra.ui_.home.model.request.RequestAdHocModel
import calvetra.ui_.home.model.request.RequestCategoryData
import calvetra.ui_.home.model.request.RequestOrderAdHoc
import calvetra.ui_.home.model.request.RequestOrderDetail
import calvetra.ui_.home.model.request.RequestProductDetail
import calvetra.ui_.home.model.request.RequestProductList
import calvetra.ui_.home.model.request.RequestProductsModel
import calvetra.ui_.home.model.request.RequestRemoveAdHocProduct
import calvetra.ui_.home.model.request.RequestRemoveProduct
import calvetra.ui_.home.model.request.RequestRemoveTempProduct
import calvetra.ui_.home.model.request.RequestTransactionStatus
import calvetra.ui_.home.model.request.RequestVerfyLocation
import calvetra.ui_.home.model.request.SkipProductRequestModel
import calvetra.ui_.home.model.request.UpdatePlanRequest
import calvetra.ui_.home.model.response.AllProductsresponseModel
import calvetra.ui_.home.model.response.ApplyCouponResponse
import calvetra.ui_.home.model.response.AvailableSlotsResponseModel
import calvetra.ui_.home.model.response.CategordDetailResponseModel
import calvetra.ui_.home.model.response.CategoryDataResponseModel
import calvetra.ui_.home.model.response.CategoryListResponse
import calvetra.ui_.home.model.response.CheckMinBalanceResponseModel
import calvetra.ui_.home.model.response.CurrentOrderResponseModel
import calvetra.ui_.home.model.response.DateDetailBillResponse
import calvetra.ui_.home.model.response.DateDetailResonseModel
import calvetra.ui_.home.model.response.HomeDataResponseModel
import calvetra.ui_.home.model.response.MonthlyDataResponse
import calvetra.ui_.home.model.response.MonthlyDeliveriesResponseModel
import calvetra.ui_.home.model.response.MyPlansResponsModel
import calvetra.ui_.home.model.response.OrderDetailResponse
import calvetra.ui_.home.model.response.OrderIdResponseModel
import calvetra.ui_.home.model.response.Product
import calvetra.ui_.home.model.response.ProductDetailResponseModel
import calvetra.ui_.home.model.response.Purchased_obj
import calvetra.ui_.home.model.response.ResponseObj
import calvetra.ui_.home.model.response.TagesResponseModel
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.model.response.VerifyLocationRespone
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.model.AddressListResponse
import calvetra.ui_.settings.model.AddressResponseModel
import calvetra.ui_.settings.model.WalletDataResponse

import com.base.mvp.BasePresenter
import com.base.util.SchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface
import com.belnonor.setup.R
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.util.Locale

import javax.inject.Inject

/**
 * The constructor parameters disposable and scheduler are not properties here; they are handed to
 * BasePresenter, and every request method reads them back through the base class. api is a public
 * var, so the instance used by later calls can be replaced after construction.
 */
class HomePresenter @Inject constructor(
    var api: ApiInterface,
    disposable: CompositeDisposable,
    scheduler: SchedulerProvider)
    : BasePresenter<HomeView>(disposable, scheduler) {

    private val TAG = "HomePresenter"
    /**
     * buttons setup for Home Screen
     */
    fun getTabList(activity: Activity): ArrayList<HomeTabsModel> {
        // The order of the adds fixes the tab positions: 0 home, 1 category, 2 cart, 3 account.
        // Each entry takes a label from the activity's resources, a selected icon and an
        // unselected icon, a boolean that is true only for the category entry, and 0 as its last
        // value.
        val buttons= ArrayList<HomeTabsModel>()
        buttons.add(HomeTabsModel(activity.getString(R.string.str_home),R.mipmap.ic_home_selected,R.mipmap.ic_home_unselected,false,0))
        buttons.add(HomeTabsModel(activity.getString(R.string.str_category),R.mipmap.ic_products_selected,R.mipmap.ic_products_unselected,true,0))
        buttons.add(HomeTabsModel(activity.getString(R.string.str_cart),R.mipmap.ic_plan_selected,R.mipmap.ic_plan_ico,false,0))
        buttons.add(HomeTabsModel(activity.getString(R.string.str_acount),R.mipmap.ic_more_selected,R.mipmap.ic_more_unselected,false,0))
        return buttons
    }

    fun requestHomeData(reqCode: Int) {
        // Progress is shown before subscribing and hidden on both the success and the error path.
        // Each call is keyed by reqCode, so a view tracking several loads can tell them apart.
        view?.showProgress(reqCode)
        // subscribeOn(io) runs the HTTP call off the main thread, and observeOn(ui) brings both
        // callbacks back so they may touch views. Adding the Disposable to the shared composite
        // lets the presenter cancel pending calls together. view is read with ?. when the callback
        // runs, so a result that arrives after the view is detached is dropped silently.
        disposable.add((api.requestHomeData(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: HomeDataResponseModel ->
                view?.hideProgress(reqCode)
                view?.onResponse(model, reqCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(reqCode)
                view?.onError(e)
                // ConnectException is a subclass of SocketException, so it must be tested first.
                // With the branches swapped, a refused connection would show the timeout message.
                // Of all the requests here, only this one adds a toast, and the toast comes after
                // onError.
                if (e is ConnectException) {
                    AppUtils.showToast("Failed to connect to server")
                } else if (e is SocketException) {
                    AppUtils.showToast("Failed to connect to server, Timeout!!")
                } else if (e is IOException) {
                }
            })))
    }

    fun requestProductsData(reqCode: Int,requestProductList: RequestProductList) {
        view?.showProgress(reqCode)
        // Follows the same progress, response and error flow as requestHomeData, with
        // RequestProductList as the body. Failures only reach onError and show no toast.
        disposable.add((api.requestProductsData(BaseApplication.getInstance().getCommonHeaders(),requestProductList)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: CategoryDataResponseModel ->
                view?.hideProgress(reqCode)
                view?.onResponse(model, reqCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(reqCode)
                view?.onError(e)
            })))
    }

    /**
     * request api for Categories data list,
     */
    fun requestCategoriesData(reqCode: Int) {
        view?.showProgress(reqCode)
        // Sends only the common headers. The view receives a CategoryListResponse, the same type
        // that requestAdHocCategoriesData delivers, so the request code is what tells the two
        // results apart.
        disposable.add((api.requestCategoriesList(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: CategoryListResponse ->
                view?.hideProgress(reqCode)
                view?.onResponse(model, reqCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(reqCode)
                view?.onError(e)
            })))
    }
    /**
     * resolve the address of the given coordinates and pass it to the listener
     */
    fun fetchLocation(ctx: HomeActivity, lat: Double?, lng:Double?, param: MyTracker.ADLocationListener) {
        // Geocoder.getFromLocation blocks on the calling thread, and at most one result is
        // requested. When this is called from the UI thread, the screen waits for the lookup.
        val geocoder= Geocoder(ctx, Locale.getDefault())
        try {
            var loc = ADLocation();
            var addresses: List<Address>
            try {
                // A null lat or lng fails the !!, and the outer catch takes the resulting
                // NullPointerException, so the listener is never called. An IOException from the
                // geocoder returns early, also without a callback.
                addresses = geocoder.getFromLocation(lat!!, lng!!, 1) as List<Address>
                // If the geocoder returns an empty list, get(0) throws IndexOutOfBoundsException.
                // The outer catch only prints it, so whereIAM fires only when an address was
                // actually found.
                loc.address = addresses.get(0).getAddressLine(0)
            } catch (e: IOException) {
                return
            }
            // Locality, admin area, country name, postal code and sub-locality can each be null on
            // an Address, and they are copied as they are.
            loc.city = addresses.get(0).getLocality();
            loc.state = addresses.get(0).getAdminArea();
            loc.country = addresses.get(0).getCountryName();
            loc.pincode = addresses.get(0).getPostalCode();
            loc.lat = lat;
            loc.longi = lng;
            loc.area=addresses.get(0).subLocality
            // This is the only path that delivers a result. It stores the coordinates that were
            // passed in, not any coordinates the geocoder reported.
            param.whereIAM(loc)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * send Device's Information to server..
     */
    fun captureInfo(requestCode: Int, captureInfoData: CaptureInfoModel) {
        // Posts the device details with no progress callbacks. The view gets a BaseResponseModel
        // or the error under requestCode.
        disposable.add((api.captureInfo(BaseApplication.getInstance().getCommonHeaders(),captureInfoData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * get all tages
     */
    fun requestAllTags(requestCode: Int) {
        // Fetches the tag list with the common headers only and no progress callbacks.
        // TagesResponseModel goes to onResponse.
        disposable.add((api.requestAllTags(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: TagesResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun requestAllProducts(requestCode: Int,requestAllProdutcts: RequestProductsModel) {
        view?.showProgress(requestCode)
        // Wraps the call in showProgress and hideProgress the same way requestProductsData does.
        // The body is a RequestProductsModel, and the result is an AllProductsresponseModel.
        disposable.add((api.requestAllProducts(BaseApplication.getInstance().getCommonHeaders(),requestAllProdutcts)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: AllProductsresponseModel ->
                view?.hideProgress(requestCode)
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(requestCode)
                view?.onError(e)
            })))
    }
    fun requestCategoryData(requestCode: Int,requestCategoryData: RequestCategoryData) {
        // Shows no progress. The RequestCategoryData body yields a CategordDetailResponseModel for
        // the view.
        disposable.add((api.requestCategoryData(BaseApplication.getInstance().getCommonHeaders(),requestCategoryData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: CategordDetailResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }


    /**
     * apply coupon
     */
    fun applyCouponRequest(requestCode: Int, requestApplyCouponModel: ApplyCouponRequest) {
        // Sends the ApplyCouponRequest and delivers the ApplyCouponResponse under requestCode. No
        // progress callbacks are sent.
        disposable.add((api.requestApplyCoupon(BaseApplication.getInstance().getCommonHeaders(),requestApplyCouponModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: ApplyCouponResponse ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * get my address
     */
    fun getMyAddresses(requestCode: Int) {
        // Returns the server address list as an AddressListResponse. getSavedAddress uses a
        // different ApiInterface method and delivers AddressResponseModel, so the view receives
        // different types from the two.
        disposable.add((api.requestAddresses(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: AddressListResponse ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }


    /**
     * fun for, get icon depending on address type
     */
    fun getaddressTypeTcon(activity: Activity, addressType: String): Int {
        // Both comparisons use String.equals, which is case-sensitive. Any type that matches
        // neither HOME_ADDRESS nor WORK_ADDRESS exactly, including a differently cased one, gets
        // the other-address icon.
        return if(addressType.equals(CommonValues.HOME_ADDRESS)) {
            (R.mipmap.ic_save_as_home_selected)
        } else if(addressType.equals(CommonValues.WORK_ADDRESS)) {
            (R.mipmap.ic_work_saveaddress)
        } else {
            (R.mipmap.ic_other_saveadress)
        }
    }


    fun getAddress(ctx: Activity): DefaultAddress? {
        // Returns whatever AddressUtils reports as the recent address, or null when it has none.
        // Nothing here changes the returned object.
        val temp=AddressUtils.getRercentAddress(ctx)
        temp?.addressName
        return temp
    }


    /**
     * The copy shares Product instances with productList, so the quantity set here also changes the
     * caller's objects. Products not in the cart keep their current currentSelectedUnit.
     */
    fun getUpdatedList(ctx: Activity, productList: List<Product>): ArrayList<Product> {
        // The ArrayList copy constructor copies references only. Each product is compared with
        // every cart row by id and productId. When two cart rows share a product, the later row's
        // quantity wins, because the inner loop always runs to the end. A null or empty cart
        // returns the copy unchanged.
        var products=ArrayList<Product>(productList);
        val cartItems: List<Cart>? = CartUtils.getCartItems(ctx)
        if (cartItems != null && !cartItems.isEmpty()) {
            for (j in products.indices) {
                for (i in cartItems.indices) {
                    if (products[j].id.equals(cartItems[i].productId)) {
                        products[j].currentSelectedUnit=cartItems[i].productQuantity
                    }
                }
            }
        }
        return products
    }

    /**
     * get Current Order api call
     */
    fun getCurrentOrder(requestCode: Int) {
        // Loads the current order with no body and no progress callbacks.
        // CurrentOrderResponseModel goes to the view.
        disposable.add((api.requestCurrentOrder(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: CurrentOrderResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * verify location
     */
    fun requestVerifyLocation(requestCode: Int, requData: RequestVerfyLocation?) {
        // requData is nullable and is passed to verifyLocation unchanged. The
        // VerifyLocationRespone arrives under requestCode.
        disposable.add((api.verifyLocation(BaseApplication.getInstance().getCommonHeaders(),requData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ respone: VerifyLocationRespone ->
                view?.onResponse(respone, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * SET SELECTED LOCATION AS DEFAULT TOP ADDRESS
     */
    fun saveSelectedAddressAsDefault(activity: Activity, responseObj: AddressListResponse.ResponseObj) {
        // Only lat, lng, address2, id and type are copied from the server row, with address2
        // stored as the address name. Any other fields of the row are not saved.
        val address=DefaultAddress()
        address.addressLng=responseObj.lng
        address.addressLat=responseObj.lat
        address.addressName=responseObj.address2
        address.addressId=responseObj.id
        address.addressType=responseObj.type
        AddressUtils.saveAddress(activity, address)
    }

    /**
     * request api for logout user
     */
    fun logOutUser(requestLogout: Int,logoutRequest: LogoutRequest) {
        // The requestLogout argument is the request code, not a flag. The LogoutRequest body is
        // sent, and the BaseResponseModel comes back under that code.
        disposable.add((api.logoutRequest(BaseApplication.getInstance().getCommonHeaders(),logoutRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestLogout)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * request api for delete account of user
     */
    fun deleteUserAccount(requestCode: Int) {
        // Sends only the common headers and reports the outcome as a BaseResponseModel. No
        // progress callbacks are sent.
        disposable.add((api.deleteAccountRequest(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }


    fun getOrderDetail(requestCode: Int, requestOrderDetail: RequestOrderDetail) {
        // Posts the RequestOrderDetail body and delivers an OrderDetailResponse. No progress
        // callbacks are sent.
        disposable.add((api.getOrderDetail(BaseApplication.getInstance().getCommonHeaders(),requestOrderDetail)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ response: OrderDetailResponse ->
                view?.onResponse(response, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun rateOrder(requestCode: Int, rateOrderRequest: RateOrderRequest) {
        // Posts the RateOrderRequest and delivers the BaseResponseModel under requestCode.
        disposable.add((api.postOrderRatings(BaseApplication.getInstance().getCommonHeaders(),rateOrderRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }



    /**
     * Builds the seven day flags for a pattern. DAILY gives [1,1,1,1,1,1,1], and ALTERNATIVE puts
     * 1 at even indices, giving [1,0,1,0,1,0,1]. Any other value, CUSTOM included, returns an
     * empty list. getPatternDaysList covers CUSTOM as well.
     */
    fun getPaternDays(selectedPaternType: String):ArrayList<Int>{
       var list=ArrayList<Int>()
        if(selectedPaternType==CommonValues.DAILY){
            for (i in 0..6){
                list.add(1)
            }
        }else if(selectedPaternType==CommonValues.ALTERNATIVE){
            for (i in 0..6){
                if(i%2==0){
                    list.add(1)
                }else{
                    list.add(0)
                }

            }
        }
        Log.d("getPaternDays"," "+Gson().toJson(list))
        return list;
    }

    /**
     * Works like getPaternDays, except that CUSTOM parses the stored day string through getDays. A
     * pattern that matches none of the three gives an empty list. Both merge methods below use
     * this to rebuild the day flags placed in Purchased_obj.
     */
    private fun getPatternDaysList(selectedPaternType: String,productSelectedPatternDays: String):List<Int>{
        var list=ArrayList<Int>()
        if(selectedPaternType==CommonValues.DAILY){
            for (i in 0..6){
                list.add(1)
            }
        }else if(selectedPaternType==CommonValues.ALTERNATIVE){
            for (i in 0..6){
                if(i%2==0){
                    list.add(1)
                }else{
                    list.add(0)
                }
            }
        }else if(selectedPaternType==CommonValues.CUSTOM){
            // Any parse failure inside getDays propagates out of this method to the caller.
            list.addAll(getDays(productSelectedPatternDays))
        }
        Log.d("getPaternDays"," "+Gson().toJson(list))
        return list;
    }

    /**
     * For each server product that has a local plan row, sets is_Added and copies the plan's date,
     * pattern, day flags and quantity onto it. The list passed in is mutated and returned as the
     * same instance. Products with no matching row keep their existing is_Added value.
     */
    fun getFilteredProducts(ctx:Context, responseObj: List<ResponseObj>): List<ResponseObj> {
        val product_ids = getProductsIds(responseObj)
        val cartItems: List<MyPlan>? = MyPlanUtils.getCartItems(ctx)
        val cartids= getMyItemsID(MyPlanUtils.getCartItems(ctx))
        var refined =ArrayList<String>();
        refined.addAll(product_ids);  refined.retainAll(cartids);
        Log.d("getFilteredProducts","1 "+Gson().toJson(product_ids));
        Log.d("getFilteredProducts","2 "+Gson().toJson(cartids));
        Log.d("getFilteredProducts","3 "+Gson().toJson(refined));

        if (cartItems != null && !cartItems.isEmpty()) {
            for (j in responseObj.indices) {
                if (cartItems != null && !cartItems.isEmpty()) {
                    for (i in cartItems.indices) {
                        // Matching compares id with the plan's productId. When several rows share
                        // a product, the last one's values remain. getDays throws on a null or
                        // malformed productSelectedPatternDays, which aborts the whole pass.
                        if (responseObj[j].id==cartItems[i].productId) {
                            responseObj[j].is_Added=true
                            responseObj[j].selected_Date=cartItems[i].dateString.toString()
                            responseObj[j].selected_Pattern=cartItems[i].productSelectedPattern.toString()
                            responseObj[j].selected_Pattern_days = getDays(cartItems[i].productSelectedPatternDays)
                            responseObj[j].selected_Quantity=cartItems[i].productSelectedQuantity.toString()
                        }
                    }
                } else {
                    responseObj[j].is_Added=false
                }
            }
        }
        return responseObj
    }

    /**
     * Collects the productId of each plan row in store order. Rows whose productId is null are
     * skipped by let.
     */
    private fun getMyItemsID(cartItems: List<MyPlan>?):ArrayList<String> {
        var pids=ArrayList<String>();
        if(!cartItems!!.isEmpty()){
            for (i in cartItems.indices){
                cartItems.get(i).productId?.let { pids.add(it) }
            }
        }
        return pids
    }

    /**
     * Produces one id per response row, in list order, and keeps duplicates.
     */
    private fun getProductsIds(responseObj: List<ResponseObj>): java.util.ArrayList<String> {
        var pids=java.util.ArrayList<String>();
        for (i in responseObj.indices){
            pids.add(responseObj[i].id)
        }

        return pids;
    }

    /**
     * Parses a bracketed, comma-separated flag string. For example, "[1,0,1,0,1,0,1]" loses its
     * brackets, splits into seven tokens and becomes [1,0,1,0,1,0,1]. The token count is not
     * checked, so the result is as long as the input. Each token goes through toInt, so a token
     * with spaces or non-digit text throws NumberFormatException. A null argument throws at the
     * !!.
     */
    fun getDays(productSelectedPatternDays: String?): ArrayList<Int> {
        val dayFlags=ArrayList<Int>()
        Log.e("getDays ","   "+productSelectedPatternDays)
        val days=productSelectedPatternDays!!.replace("[","").replace("]","").split(",")
        Log.e("getDays ","111   "+Gson().toJson(days))
        for(s in days){
            dayFlags.add(s.toInt())
        }

        Log.e("getDays ","222   "+Gson().toJson(dayFlags))
        return dayFlags;
    }

    /**
     * Check min bweight balance api
     */
    fun checkMinBalance(requestCode: Int, checkMinBalanceRequest: CheckMinBalanceRequest) {
        // Logs errors with a checkMinBalance prefix. Otherwise it follows the same no-progress
        // flow as the other requests, delivering CheckMinBalanceResponseModel.
        disposable.add((api.checkMinBalanceRequest(BaseApplication.getInstance().getCommonHeaders(),checkMinBalanceRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: CheckMinBalanceResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this,"checkMinBalance "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * get saved address from server
     */
    fun getSavedAddress(requestCode: Int) {

        // Delivers the server's saved addresses as an AddressResponseModel, which is a different
        // type from the one getMyAddresses delivers.
        disposable.add((api.getMyAddresses(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: AddressResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun makeOrderRequest(requestCode: Int, cretaeOrderRequest: CretaeOrderRequest) {
        // Places the order and wraps the call in showProgress and hideProgress. Both success and
        // error hide the progress before the view is told.
        view?.showProgress(requestCode)
        disposable.add((api.createOrderRequest(BaseApplication.getInstance().getCommonHeaders(),cretaeOrderRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.hideProgress(requestCode)
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(requestCode)
                view?.onError(e)
            })))
    }


    fun getPlanData(requestCode: Int) {

        // Fetches the user's plans as a MyPlansResponsModel with no progress callbacks.
        disposable.add((api.getMyPlans(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: MyPlansResponsModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun requestAddTempPlan(requestCode: Int, requestData: CheckMinBalanceRequest.Cart) {
        // Sends a single CheckMinBalanceRequest.Cart item, not a whole request, as the body of
        // addTempProduct.
        disposable.add((api.addTempProduct(BaseApplication.getInstance().getCommonHeaders(),requestData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun requestRemoveTempPlan(requestCode: Int, requestData: RequestRemoveTempProduct) {
        // Asks removeTempProduct to drop a temporary item and reports the BaseResponseModel under
        // requestCode.
        disposable.add((api.removeTempProduct(BaseApplication.getInstance().getCommonHeaders(),requestData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }


    /**
     * seeds the local plan from purchased products when it is empty, then merges
     * local plan and removed-plan records into a copy of the product list
     */
    fun getsetUpdatedCartNew(ctx: Context, responseObj: List<ResponseObj>): ArrayList<ResponseObj> {
        var myplan=MyPlanUtils.getCartItems(ctx) as ArrayList<MyPlan>;
        // dataPL is a new list that holds the same ResponseObj references. Every change made
        // through either dataPL or responseObj lands on the caller's objects; only the list
        // container is new.
        var dataPL = ArrayList<ResponseObj>(responseObj);

        // Seeding runs only while the local plan is empty. Once createPlanCartNoNotify has stored
        // rows, later calls that find a non-empty plan skip this block and read those rows back
        // instead.
        if(myplan.isEmpty()){
            for(s in responseObj.indices){
                if(responseObj.get(s).purchased_obj.product_id!=null){
                    // Only products with a purchased_obj.product_id are seeded. The selected
                    // quantity is stored as qty times base_quantity: qty 2 with base_quantity 500
                    // gives "1000". getCartData divides it back when building the update payload.
                    responseObj.get(s).selected_Quantity=(responseObj.get(s).purchased_obj.qty.toInt()
                            *responseObj.get(s).base_quantity.toInt()).toString()
                    // Reformats the server start date from yyyy-MM-dd to the MMMM dd, yyyy display
                    // form. On any exception, the temp_cart start date is used unconverted
                    // instead.
                    try {
                         responseObj.get(s).selected_Date=DateUtilizer.getFormatedDate(
                             "yyyy-MM-dd",
                             "MMMM dd, yyyy",
                             responseObj.get(s).purchased_obj.start_date.toString())
                    }catch (e:Exception){
                        responseObj.get(s).selected_Date=responseObj.get(s).temp_cart.start_date.toString()

                    }


                    responseObj.get(s).selected_Pattern=responseObj.get(s).purchased_obj.type
                    // week_data is cast, not copied, so the product and its purchased_obj share
                    // the same list object afterwards.
                    responseObj.get(s).selected_Pattern_days= responseObj.get(s).purchased_obj.week_data as ArrayList<Int>
                    responseObj.get(s).is_Added=true
                    responseObj.get(s).updated_on=DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_TIME_FORMAT)

                    // The row is saved only after every selected field and updated_on have been
                    // set, so the stored plan row reflects them.
                    MyPlanUtils.createPlanCartNoNotify(ctx, responseObj.get(s))
                }
            }
        }
        // The plan is re-read so that rows seeded just above take part in the merge.
        myplan=MyPlanUtils.getCartItems(ctx) as ArrayList<MyPlan>;
        Log.d("Refreshed LIst ", "11   " + Gson().toJson(myplan))
        for (i in myplan.indices){
            for(j in responseObj.indices){
                // For each plan row whose productId equals a product id, case-sensitively, a new
                // Purchased_obj is built from the stored pattern, day flags, quantity, id and
                // date. It replaces the server's object on that product.
                if(myplan.get(i).productId.equals(responseObj.get(j).id,false)){
                    val obj= Purchased_obj(
                        myplan.get(i).productSelectedPattern.toString(),
                        getPatternDaysList(myplan.get(i).productSelectedPattern.toString(),myplan.get(i).productSelectedPatternDays.toString()),
                        myplan.get(i).productSelectedQuantity.toString(),
                        myplan.get(i).productId.toString(),
                        myplan.get(i).dateString.toString())

                    dataPL.get(j).unit=responseObj.get(j).unit
                    dataPL.get(j).purchased_obj=obj
                    dataPL.get(j).is_Added=true
                }
            }
        }
        // Removed-plan rows are applied after the merge, so they override it. The matching product
        // is unmarked, its purchased product_id is cleared, and its local plan row is deleted
        // without notification. These rows are matched on _id, while the plan rows above are
        // matched on id.
        var removedPlans = MyRemovedPlanUtils.getCartItems(ctx) as ArrayList<MyRemovedPlan>
        Log.e("Refreshed LIst ", "22   " + Gson().toJson(removedPlans))
        if(!removedPlans.isEmpty()){
            for (i in removedPlans.indices){
                for(j in responseObj.indices){
                    if(removedPlans.get(i).productId.equals(responseObj.get(j)._id,false)){
                        dataPL.get(j).is_Added=false
                        dataPL.get(j).purchased_obj.product_id=""
                        MyPlanUtils.removeItemIfAlredayExistNoNotify(ctx,responseObj.get(j)._id)
                    }
                }
            }
        }
        return dataPL
    }

    /**
     * single product variant of getsetUpdatedCartNew
     */
    fun getsetUpdatedCartProduct(ctx: Context, responseObj: ResponseObj): ResponseObj {
        // Applies the same three steps to a single product, mutating and returning the argument
        // itself. Seeding here requires the whole local plan to be empty, not only this product's
        // row, and follows the same quantity and date rules as the list version.
        var myplan=MyPlanUtils.getCartItems(ctx) as ArrayList<MyPlan>;
        if(myplan.isEmpty() && responseObj.purchased_obj.product_id!=null){
            responseObj.selected_Quantity=(responseObj.purchased_obj.qty.toInt()*responseObj.base_quantity.toInt()).toString()
            try {
                responseObj.selected_Date=DateUtilizer.getFormatedDate(
                    "yyyy-MM-dd",
                    "MMMM dd, yyyy",
                    responseObj.purchased_obj.start_date.toString())
            }catch (e:Exception){
                responseObj.selected_Date=responseObj.temp_cart.start_date.toString()

            }

            responseObj.selected_Pattern=responseObj.purchased_obj.type
            responseObj.selected_Pattern_days= responseObj.purchased_obj.week_data as ArrayList<Int>
            responseObj.is_Added=true
            responseObj.updated_on=DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_TIME_FORMAT)

            MyPlanUtils.createPlanCartNoNotify(ctx, responseObj)
        }

        val savedPlan=MyPlanUtils.getCartItems(ctx) as ArrayList<MyPlan>;
        Log.d("Refreshed ITEM ", "11   " + Gson().toJson(savedPlan))
        // If several saved rows carry this product's id, the Purchased_obj from the last one
        // remains.
        for (i in savedPlan.indices){
            if(savedPlan.get(i).productId.equals(responseObj.id,false)){
                val obj= Purchased_obj(
                    savedPlan.get(i).productSelectedPattern.toString(),
                    getPatternDaysList(savedPlan.get(i).productSelectedPattern.toString(),savedPlan.get(i).productSelectedPatternDays.toString()),
                    savedPlan.get(i).productSelectedQuantity.toString(),
                    savedPlan.get(i).productId.toString(),
                    savedPlan.get(i).dateString.toString())

                responseObj.unit=responseObj.unit
                responseObj.purchased_obj=obj
                responseObj.is_Added=true
            }
        }
        var removedPlans = MyRemovedPlanUtils.getCartItems(ctx) as ArrayList<MyRemovedPlan>
        Log.e("Refreshed ITEM ", "22   " + Gson().toJson(removedPlans))
        // A matching removed record unmarks the product, clears its purchased product_id and
        // deletes its local plan row, overriding anything merged just above.
        if(!removedPlans.isEmpty()){
            for (i in removedPlans.indices){
                if(removedPlans.get(i).productId.equals(responseObj._id,false)){
                    responseObj.is_Added=false
                    responseObj.purchased_obj.product_id=""
                    MyPlanUtils.removeItemIfAlredayExistNoNotify(ctx,responseObj._id)
                }
            }
        }
        return responseObj
    }

    fun pauseDeliveryRequest(requestCode: Int, pauseDeliveryRequestModel: PauseDeliveryRequestModel) {
        view?.showProgress(requestCode)
        // Sends the pause request between showProgress and hideProgress. Both paths hide the
        // progress before reporting.
        disposable.add((api.createPauseRequest(BaseApplication.getInstance().getCommonHeaders(),pauseDeliveryRequestModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.hideProgress(requestCode)
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(requestCode)
                view?.onError(e)
            })))
    }

    fun resumeDelivery(requestCode: Int) {
        view?.showProgress(requestCode)
        // Resumes deliveries with no body, wrapped in progress callbacks the same way
        // pauseDeliveryRequest is.
        disposable.add((api.createResumeRequest(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.hideProgress(requestCode)
                view?.onResponse(model, requestCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(requestCode)
                view?.onError(e)
            })))
    }

    fun getMonthlyData(requestCode: Int, requestData: MonthlyDataRequest) {
        // Fetches the month's calendar data. The view usually passes the response to
        // getUpdatedMonthlyList to mark the day cells.
        disposable.add((api.getMonthlyData(BaseApplication.getInstance().getCommonHeaders(),requestData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ response: MonthlyDataResponse ->
                view?.onResponse(response, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getUpdatedMonthlyList(responseObj: MonthlyDataResponse.ResponseObj, dataList: java.util.ArrayList<CalanderEventsStatusModel>): ArrayList<CalanderEventsStatusModel> {
        // newdata copies the list but not its elements, so planStatus is also set on the caller's
        // CalanderEventsStatusModel objects. Each cell is compared by string equality with the
        // third dash-separated field of every entry. An entry whose third field is "07" matches a
        // cell with calanderDate "07" but not one with "7". An entry with fewer than three fields
        // throws IndexOutOfBoundsException.
        var newdata = ArrayList<CalanderEventsStatusModel>(dataList)
        // The four lists are checked in a fixed order, so a day found in several of them ends with
        // the last one's status: DELIVERY, then VACATION, then DELIVERED, then UNDELIVERED. A day
        // listed in both month_deliveries and delivered ends as DELIVERED. A day in none of them
        // keeps its prior status.
        for (i in dataList.indices) {
            if (responseObj.month_deliveries != null && responseObj.month_deliveries.size > 0) {
                for (j in responseObj.month_deliveries.indices) {
                    if (responseObj.month_deliveries.get(j).split("-").get(2).equals(dataList.get(i).calanderDate)) {
                        newdata[i].planStatus = "DELIVERY"
                    }
                }
            }
            if (responseObj.vacations != null && responseObj.vacations.size > 0) {
                for (j in responseObj.vacations.indices) {
                    if (responseObj.vacations.get(j).split("-").get(2).equals(dataList.get(i).calanderDate)) {
                        newdata[i].planStatus = "VACATION"
                    }
                }
            }
            if (responseObj.delivered != null && responseObj.delivered.size > 0) {
                for (j in responseObj.delivered.indices) {
                    if (responseObj.delivered.get(j).split("-").get(2).equals(dataList.get(i).calanderDate)) {
                        newdata[i].planStatus = "DELIVERED"
                    }
                }
            }
            if (responseObj.undelivered != null && responseObj.undelivered.size > 0) {
                for (j in responseObj.undelivered.indices) {
                    if (responseObj.undelivered.get(j).split("-").get(2).equals(dataList.get(i).calanderDate)) {
                        newdata[i].planStatus = "UNDELIVERED"
                    }
                }
            }
        }
        Log.e("getUpdatedMonthlyList"," "+Gson().toJson(newdata))
        return newdata
    }

    fun getDateDetail(requestCode: Int, requestData: DateDetailRequestModel) {
        // Requests the details of one date and delivers a DateDetailResonseModel under
        // requestCode.
        disposable.add((api.getDataDetail(BaseApplication.getInstance().getCommonHeaders(),requestData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: DateDetailResonseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun addToWallet(requestCode: Int, requestData: AddWalletRequest) {
        // Posts the AddWalletRequest and reports the BaseResponseModel. No progress callbacks are
        // sent.
        disposable.add((api.addToWallet(BaseApplication.getInstance().getCommonHeaders(),requestData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getWalletData(requestCode: Int) {
        // Loads the wallet data as a WalletDataResponse with the common headers only.
        disposable.add((api.getWalletData(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ response: WalletDataResponse ->
                view?.onResponse(response, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun skipThisDayProductRequest(requestCode: Int, skipProductRequestModel: SkipProductRequestModel) {
        view?.showProgress(requestCode)
        // Unlike the other progress-wrapped requests, this one calls onResponse or onError before
        // hideProgress. The view therefore handles the result while progress is still shown.
        disposable.add((api.requestSkipProductOnDate(BaseApplication.getInstance().getCommonHeaders(),skipProductRequestModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.onResponse(model, requestCode)
                view?.hideProgress(requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
                view?.hideProgress(requestCode)
            })))
    }

    fun resumeThisDayProductRequest(requestCode: Int, skipProductRequestModel: SkipProductRequestModel) {
        view?.showProgress(requestCode)
        // Uses the same callback order as skipThisDayProductRequest: the result is delivered first
        // and progress is hidden after. The body type is the same, but it goes to a different
        // endpoint.
        disposable.add((api.requestResumeProductOnDate(BaseApplication.getInstance().getCommonHeaders(),skipProductRequestModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.onResponse(model, requestCode)
                view?.hideProgress(requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
                view?.hideProgress(requestCode)
            })))
    }

    fun getOrderID(requestCode: Int, getOrderIDRequest: GetOrderIDRequest) {
        // Requests an order id for a wallet payment and delivers OrderIdResponseModel under
        // requestCode.
        disposable.add((api.requestWalletOrderID(BaseApplication.getInstance().getCommonHeaders(),getOrderIDRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: OrderIdResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun sendSuccessStatus(requestCode: Int, requestTransactionStatus: RequestTransactionStatus) {
        // Reports a transaction status to the server through requestTransactionStatus and returns
        // the BaseResponseModel.
        disposable.add((api.requestTransactionStatus(BaseApplication.getInstance().getCommonHeaders(),requestTransactionStatus)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: BaseResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getpastBillsMonthlyData(requestCode: Int, monthlyDataRequest: MonthlyDataRequest) {
        // Takes the same MonthlyDataRequest body as getMonthlyData, but calls requestPreviousData.
        // The result is still a MonthlyDataResponse.
        disposable.add((api.requestPreviousData(BaseApplication.getInstance().getCommonHeaders(),monthlyDataRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ response: MonthlyDataResponse ->
                view?.onResponse(response, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getpastBillsMonthlyDataNew(requestCode: Int, monthlyDataRequest: MonthlyDataRequest) {
        // Uses the same body as getpastBillsMonthlyData, but a different endpoint and response
        // type, MonthlyDeliveriesResponseModel.
        disposable.add((api.requestMonthlyDeliveries(BaseApplication.getInstance().getCommonHeaders(),monthlyDataRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: MonthlyDeliveriesResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getPastDateDetail(requestCode: Int, dateDetailRequestModel: DateDetailRequestModel) {
        // Fetches the details of a past date as a DateDetailBillResponse, using a
        // DateDetailRequestModel body.
        disposable.add((api.requestPreviousDateData(BaseApplication.getInstance().getCommonHeaders(),dateDetailRequestModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ response: DateDetailBillResponse ->
                view?.onResponse(response, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getCartData(activity: Activity):java.util.ArrayList<UpdatePlanRequest.Cart>{
        // Builds one update-plan row per local plan row, in store order. A null or empty plan
        // gives an empty list.
        var cartItems: java.util.ArrayList<UpdatePlanRequest.Cart> = java.util.ArrayList<UpdatePlanRequest.Cart>()
        val apiCartItems = MyPlanUtils.getCartItems(activity)
        if (apiCartItems != null && !apiCartItems.isEmpty()) {
            for (i in apiCartItems.indices) {
                // The quantity is the selected quantity divided by the base quantity using integer
                // division: 1000 over 500 sends 2, and 750 over 500 sends 1. A null value fails
                // the !!, and a base of 0 throws ArithmeticException. The stored MMMM dd, yyyy
                // date is reformatted to MM-dd-yyyy, and the day flags come from getDays.
                var cart=UpdatePlanRequest.Cart(apiCartItems.get(i).productId.toString(),
                    (apiCartItems.get(i).productSelectedQuantity!!.toInt()/apiCartItems.get(i).productBaseQuantity!!.toInt()).toString(),
                    DateUtilizer.getFormatedDate("MMMM dd, yyyy",
                    "MM-dd-yyyy",apiCartItems.get(i).dateString.toString()),
                    apiCartItems.get(i).productSelectedPattern.toString(),
                    getDays(apiCartItems.get(i).productSelectedPatternDays)
                )

                cartItems.add(cart)
            }
        }

        return cartItems
    }

    fun requestUpdatePlan(requestCode: Int, updatePlanRequest: UpdatePlanRequest) {
        // Sends the UpdatePlanRequest, typically filled from getCartData, and delivers an
        // UpdatePlaneResponseModel.
        disposable.add((api.requestUpdatePlan(BaseApplication.getInstance().getCommonHeaders(),updatePlanRequest)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun requestAdHocProductsData(reqCode: Int, requestAdHocModel: RequestAdHocModel) {
        view?.showProgress(reqCode)
        // Returns the same CategoryDataResponseModel type as requestProductsData, wrapped in
        // progress callbacks. The request code is what separates the two results.
        disposable.add((api.requestAdHocProductsData(BaseApplication.getInstance().getCommonHeaders(),requestAdHocModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: CategoryDataResponseModel ->
                view?.hideProgress(reqCode)
                view?.onResponse(model, reqCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(reqCode)
                view?.onError(e)
            })))
    }

    fun requestOrderHoc(reqCode: Int, requestOrderAdHoc: RequestOrderAdHoc) {
        view?.showProgress(reqCode)
        // Places the ad hoc order with progress shown. hideProgress runs before onResponse or
        // onError.
        disposable.add((api.requestAdHocOrder(BaseApplication.getInstance().getCommonHeaders(),requestOrderAdHoc)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.hideProgress(reqCode)
                view?.onResponse(model, reqCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(reqCode)
                view?.onError(e)
            })))
    }

    fun requestRemoveAdHocProduct(reqCode: Int, requestRemoveAdHocProduct: RequestRemoveAdHocProduct) {
        // Removes an ad hoc product with no progress callbacks and reports an
        // UpdatePlaneResponseModel.
        disposable.add((api.requestRemoveAdHocProduct(BaseApplication.getInstance().getCommonHeaders(),requestRemoveAdHocProduct)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.onResponse(model, reqCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getAvailableTimeSlots(reqCode: Int) {
        // Fetches the available delivery slots with the common headers only.
        disposable.add((api.requestGetAvailbleSlots(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: AvailableSlotsResponseModel ->
                view?.onResponse(model, reqCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }
    fun requestAdHocCategoriesData(reqCode: Int,requestAdHocCategories: RequestAdHocCategories) {
        view?.showProgress(reqCode)
        // Returns the same CategoryListResponse type as requestCategoriesData, but with progress
        // callbacks and a RequestAdHocCategories body.
        disposable.add((api.requestAdHocCategoriesList(BaseApplication.getInstance().getCommonHeaders(),requestAdHocCategories)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ response: CategoryListResponse ->
                view?.hideProgress(reqCode)
                view?.onResponse(response, reqCode)
            }, { e ->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.hideProgress(reqCode)
                view?.onError(e)
            })))
    }

    fun getCurrentSchema(reqCode: Int) {
        // Delivers a PromotionsResponseModel with no progress callbacks.
        disposable.add((api.requestCurrentSchema(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: PromotionsResponseModel ->
                view?.onResponse(model, reqCode)
            }, { e ->
                DebugExtensions.log(this, " " + e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun requestCancelPlan(requestCode: Int) {
        // Sends the cancel request with no body and reports an UpdatePlaneResponseModel.
        disposable.add((api.requestCancelPlan(BaseApplication.getInstance().getCommonHeaders())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    /**
     * Flags a category when a product with already_purchased set lists that category first in its
     * categories, comparing the category id with the product's _id. Only each product's first
     * category counts. The list passed in is mutated and returned. A null already_purchased throws
     * at the !!, and a product with an empty categories list throws at get(0). An empty
     * purchasedProducts list returns categories untouched.
     */
    fun getUpdateCategoryList(categories: List<CategoryListResponse.ResponseObj.Category>,
                              purchasedProducts: List<ResponseObj>): List<CategoryListResponse.ResponseObj.Category> {
        if(purchasedProducts.size>0){
            for (i in categories.indices){
                for (j in purchasedProducts.indices){
                    if(categories.get(i).id.equals(purchasedProducts.get(j)?.categories?.get(0)?._id) &&purchasedProducts.get(j)?.already_purchased!!){
                        categories?.get(i)?.categoryProductAdded=true
                    }
                }
            }
        }
        return categories
    }

    fun requestRemoveProduct(requestCode: Int, requestRemoveProduct: RequestRemoveProduct) {
        // Removes an item from the plan on the server. The view receives the
        // UpdatePlaneResponseModel under requestCode.
        disposable.add((api.requestRemovePlanItem(BaseApplication.getInstance().getCommonHeaders(),requestRemoveProduct)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: UpdatePlaneResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }

    fun getProductDetail(requestCode: Int, requestProductDetail: RequestProductDetail) {
        // Loads one product's detail as a ProductDetailResponseModel with no progress callbacks.
        disposable.add((api.requestProductDetail(BaseApplication.getInstance().getCommonHeaders(),requestProductDetail)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ model: ProductDetailResponseModel ->
                view?.onResponse(model, requestCode)
            }, {e->
                DebugExtensions.log(this," "+e.localizedMessage)
                view?.onError(e)
            })))
    }
}
