/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method pairs one verb and
 * path with a request shape and a typed RxJava Observable for the reply. Retrofit builds the
 * implementation from the annotations. @HeaderMap entries become request headers, @Body objects
 * are serialized by the converter registered on the Retrofit instance, @Part values form a
 * multipart body, and @Query values are appended to the URL. Calling a method sends nothing; the
 * request runs when the returned Observable is subscribed. Each new subscription issues its own
 * call. Relative paths resolve against the base URL set where the interface is created.
 */
package com.belnonor.kotlindemo.networking

import calvetra.app_models.response_.BaseResponseModel
import calvetra.ui_.auth.models.request_model.RequestOTPModel
import calvetra.ui_.auth.models.request_model.RequestSocialLogin
import calvetra.ui_.auth.models.request_model.RequestVerifyOtp
import calvetra.ui_.auth.models.request_model.StoreUserRequest
import calvetra.ui_.auth.models.request_model.VersionCheckRequestModel
import calvetra.ui_.auth.models.response_model.RequestOTPResponse
import calvetra.ui_.auth.models.response_model.StoreUserResponseModel
import calvetra.ui_.auth.models.response_model.VerifyOTPResponse
import calvetra.ui_.home.model.request.AddWalletRequest
import calvetra.ui_.home.model.request.ApplyCouponRequest
import calvetra.ui_.home.model.request.CaptureInfoModel
import calvetra.ui_.home.model.request.CheckMinBalanceRequest
import calvetra.ui_.home.model.request.CretaeOrderRequest
import calvetra.ui_.home.model.request.CretaeOrderRequestModel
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
import calvetra.ui_.home.model.response.GooglePlaceDetailResponseModel
import calvetra.ui_.home.model.response.GooglePlaceResponseModel
import calvetra.ui_.home.model.response.HomeDataResponseModel
import calvetra.ui_.home.model.response.MonthlyDataResponse
import calvetra.ui_.home.model.response.MonthlyDeliveriesResponseModel
import calvetra.ui_.home.model.response.MyPlansResponsModel
import calvetra.ui_.home.model.response.OrderDetailResponse
import calvetra.ui_.home.model.response.OrderIdResponseModel
import calvetra.ui_.home.model.response.ProductDetailResponseModel
import calvetra.ui_.home.model.response.TagesResponseModel
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.model.response.VerifyLocationRespone
import calvetra.ui_.settings.model.AddAddressRequestModel
import calvetra.ui_.settings.model.AddressListResponse
import calvetra.ui_.settings.model.AddressResponseModel
import calvetra.ui_.settings.model.ChangeDeliveryPrefrenceRequest
import calvetra.ui_.settings.model.ChangeDeliveryTimePrefrenceRequest
import calvetra.ui_.settings.model.ChangePaymentModeRequest
import calvetra.ui_.settings.model.ChangePaymentModeResponse
import calvetra.ui_.settings.model.DeleteNotificationRequest
import calvetra.ui_.settings.model.GenerateReferrerCodeResponse
import calvetra.ui_.settings.model.LocationServableResponseModel
import calvetra.ui_.settings.model.NotificationResponseModel
import calvetra.ui_.settings.model.OrderProcessResponseModel
import calvetra.ui_.settings.model.OtherDataResponseModel
import calvetra.ui_.settings.model.ProfileUpdateREsponseModel
import calvetra.ui_.settings.model.RecentOrdersResponse
import calvetra.ui_.settings.model.RedemedListResponse
import calvetra.ui_.settings.model.RequestCheckServableModel
import calvetra.ui_.settings.model.RequestDeleteAddress
import calvetra.ui_.settings.model.RequestNotificationModel
import calvetra.ui_.settings.model.RequestOtherData
import calvetra.ui_.settings.model.RequestSupportModel
import calvetra.ui_.settings.model.SaveAddressResponseModel
import calvetra.ui_.settings.model.WalletDataResponse
import calvetra.ui_.settings.model.WalletHistoryResponse

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The interface holds no state and adds no header of its own. Every method that needs headers
 * takes them in a HashMap the caller fills for that call. Retrofit throws IllegalArgumentException
 * while building a request if that map holds a null key or value. With the RxJava call adapter, a
 * non-2xx status reaches subscribers as an HttpException through onError, and a network failure
 * arrives as an IOException. Neither is a value in the stream.
 */
interface ApiInterface {


    /**
     * Along with requestVerifyOTP and the three place lookups further down, this is one of the few
     * methods that take no header map. Only headers added elsewhere on the client go out with it.
     */
    @POST("api/auth/request/otp")
    fun requestOTP(@Body model: RequestOTPModel): Observable<RequestOTPResponse>

    @POST("api/auth/verify/otp")
    fun requestVerifyOTP(@Body model: RequestVerifyOtp): Observable<VerifyOTPResponse>

    /**
     * The header map is named headreToken here and in requestSocialLogin. Retrofit handles it
     * exactly like the header parameter on the other methods.
     */
    @POST("api/capture/fcm")
    fun captureInfo(@HeaderMap headreToken: HashMap<String, String>,
                    @Body captureInfoModel: CaptureInfoModel): Observable<BaseResponseModel>

    @POST("api/auth/social/login")
    fun requestSocialLogin(@HeaderMap headreToken: HashMap<String, String>,
                           @Body model: RequestSocialLogin): Observable<StoreUserResponseModel>

    /**
     * Both requestUpdateUser overloads below post to this same path. This method sends
     * StoreUserRequest as a serialized body, while the overloads send form parts. The server
     * therefore receives two different Content-Types on one path, and all three parse the reply
     * into StoreUserResponseModel.
     */
    @POST("api/auth/store/user")
    fun requestStoreUser(@HeaderMap header: HashMap<String, String>,
                         @Body model: StoreUserRequest): Observable<StoreUserResponseModel>

    @Multipart
    @POST("api/auth/store/user")
    fun requestUpdateUser(@HeaderMap header: HashMap<String, String>,
                          @Part("email") email: RequestBody,
                          @Part("name") name: RequestBody): Observable<StoreUserResponseModel>

    @Multipart
    @POST("api/auth/store/user")
    fun requestUpdateUser(@HeaderMap header: HashMap<String, String>,
                          @Part image: MultipartBody.Part,
                          @Part("email") email: RequestBody,
                          @Part("name") name: RequestBody): Observable<StoreUserResponseModel>

    /**
     * This is the only path here with a leading slash. Retrofit resolves it from the host root, so
     * any path segment in the base URL is dropped for this call alone.
     */
    @POST("/api/version/check")
    fun versionCheck(@HeaderMap header: HashMap<String, String>,
                     @Body model: VersionCheckRequestModel): Observable<BaseResponseModel>

    /**
     * requestCreateOrder further down posts to the same api/order path. The method a caller picks
     * decides the body class sent (CretaeOrderRequest here) and the model the reply is parsed into
     * (BaseResponseModel here).
     */
    @POST("api/order")
    fun createOrderRequest(@HeaderMap header: HashMap<String, String>,
                           @Body cretaeOrderRequest: CretaeOrderRequest): Observable<BaseResponseModel>

    /**
     * The Cart nested in CheckMinBalanceRequest is also the body of addTempProduct. A change to
     * that class therefore changes both requests.
     */
    @POST("api/order/minimum/balance")
    fun checkMinBalanceRequest(@HeaderMap header: HashMap<String, String>,
                               @Body checkMinBalanceRequest: CheckMinBalanceRequest): Observable<CheckMinBalanceResponseModel>

    /**
     * Only the nested Cart is sent, not a whole CheckMinBalanceRequest. Its fields are serialized
     * at the top level of the body.
     */
    @POST("api/cart/add/product")
    fun addTempProduct(@HeaderMap header: HashMap<String, String>,
                       @Body cartRequest: CheckMinBalanceRequest.Cart): Observable<BaseResponseModel>

    /**
     * The body is a RequestRemoveTempProduct, and the reply is read only as BaseResponseModel.
     */
    @POST("api/cart/clean")
    fun removeTempProduct(@HeaderMap header: HashMap<String, String>,
                          @Body removeCart: RequestRemoveTempProduct): Observable<BaseResponseModel>


    /**
     * The reply is parsed into OrderIdResponseModel. Nothing in this interface links the result to
     * the transaction call below; callers carry any value from one request into the next.
     */
    @POST("api/wallet/prebuy")
    fun requestWalletOrderID(@HeaderMap header: HashMap<String, String>,
                             @Body orderIdRequest: GetOrderIDRequest): Observable<OrderIdResponseModel>

    @POST("api/transaction/success")
    fun requestTransactionStatus(@HeaderMap header: HashMap<String, String>,
                                 @Body transactionStatus: RequestTransactionStatus): Observable<BaseResponseModel>


    /**
     * The logout call carries both the header map and a LogoutRequest body.
     */
    @POST("api/logout")
    fun logoutRequest(@HeaderMap header: HashMap<String, String>,
                      @Body logoutRequest: LogoutRequest): Observable<BaseResponseModel>


    @POST("api/product/detail")
    fun requestProductDetail(@HeaderMap header: HashMap<String, String>,
                             @Body productDetail: RequestProductDetail): Observable<ProductDetailResponseModel>

    /**
     * requestProductsData posts to this same api/products path. This variant sends
     * RequestProductsModel and parses the reply into AllProductsresponseModel. The other sends
     * RequestProductList and parses into CategoryDataResponseModel.
     */
    @POST("api/products")
    fun requestAllProducts(@HeaderMap header: HashMap<String, String>,
                           @Body allProdutcts: RequestProductsModel): Observable<AllProductsresponseModel>


    @POST("api/categories/detail")
    fun requestCategoryData(@HeaderMap header: HashMap<String, String>,
                            @Body categoryData: RequestCategoryData): Observable<CategordDetailResponseModel>

    /**
     * A GET carries no body, so the header map is the only input.
     */
    @GET("api/categories")
    fun requestCategoriesList(@HeaderMap header: HashMap<String, String>):
            Observable<CategoryListResponse>

    @GET("api/tags")
    fun requestAllTags(@HeaderMap header: HashMap<String, String>): Observable<TagesResponseModel>

    /**
     * The reply model CategoryDataResponseModel is shared with requestAdHocProductsData. Both the
     * regular and the ad hoc product lists parse into the same class.
     */
    @POST("api/products")
    fun requestProductsData(@HeaderMap header: HashMap<String, String>,
                            @Body productListRequest: RequestProductList): Observable<CategoryDataResponseModel>

    /**
     * Several plan-changing calls share UpdatePlaneResponseModel as their reply: update, remove
     * product, deactivate, skip or resume a date, and the two ad hoc calls.
     */
    @POST("api/order/update")
    fun requestUpdatePlan(@HeaderMap header: HashMap<String, String>,
                          @Body updatePlanRequest: UpdatePlanRequest): Observable<UpdatePlaneResponseModel>

    @POST("api/order/remove/product")
    fun requestRemovePlanItem(@HeaderMap header: HashMap<String, String>,
                              @Body RequestRemoveProductModel: RequestRemoveProduct): Observable<UpdatePlaneResponseModel>

    @POST("api/deactivate/orders")
    fun requestCancelPlan(@HeaderMap header: HashMap<String, String>): Observable<UpdatePlaneResponseModel>

    /**
     * This call and requestResumeProductOnDate send the same SkipProductRequestModel to the add
     * and delete paths. A change to that class affects both directions.
     */
    @POST("api/skip/delivery/add")
    fun requestSkipProductOnDate(@HeaderMap header: HashMap<String, String>,
                                 @Body skipProductRequestModel: SkipProductRequestModel): Observable<UpdatePlaneResponseModel>

    @POST("api/skip/delivery/delete")
    fun requestResumeProductOnDate(@HeaderMap header: HashMap<String, String>,
                                   @Body skipProductRequestModel: SkipProductRequestModel): Observable<UpdatePlaneResponseModel>

    /**
     * This call and createResumeRequest both reply with BaseResponseModel. The resume call takes
     * no body, so nothing in it names what is resumed.
     */
    @POST("api/vacations/add")
    fun createPauseRequest(@HeaderMap header: HashMap<String, String>,
                           @Body pauseProductRequestModel: PauseDeliveryRequestModel): Observable<BaseResponseModel>

    @POST("api/vacations/disable")
    fun createResumeRequest(@HeaderMap header: HashMap<String, String>): Observable<BaseResponseModel>

    /**
     * A GET whose only input is the header map. The reply is parsed into HomeDataResponseModel.
     */
    @GET("api/home")
    fun requestHomeData(@HeaderMap header: HashMap<String, String>):
            Observable<HomeDataResponseModel>

    @GET("api/myplan")
    fun getMyPlans(@HeaderMap header: HashMap<String, String>): Observable<MyPlansResponsModel>

    /**
     * The reply is parsed into BaseResponseModel, so callers see only the fields that class
     * declares.
     */
    @GET("api/drivers/profile")
    fun getProfileDetail(@HeaderMap header: HashMap<String, String>): Observable<BaseResponseModel>

    /**
     * MonthlyDataRequest is the body here and for getMonthlyData and requestPreviousData. One
     * request class feeds three paths with two different reply models.
     */
    @POST("api/monthly/deliveries")
    fun requestMonthlyDeliveries(@HeaderMap header: HashMap<String, String>,
                                 @Body deliveryRequest: MonthlyDataRequest): Observable<MonthlyDeliveriesResponseModel>

    /**
     * getMyAddresses issues the same GET on api/address but parses the reply into
     * AddressResponseModel instead of AddressListResponse. The same JSON is read through whichever
     * class the caller's method names.
     */
    @GET("api/address")
    fun requestAddresses(@HeaderMap header: HashMap<String, String>): Observable<AddressListResponse>

    @POST("api/month/details")
    fun getMonthlyData(@HeaderMap header: HashMap<String, String>,
                       @Body deliveryRequest: MonthlyDataRequest): Observable<MonthlyDataResponse>

    @POST("api/past/deliveries")
    fun requestPreviousData(@HeaderMap header: HashMap<String, String>,
                            @Body deliveryRequest: MonthlyDataRequest): Observable<MonthlyDataResponse>

    /**
     * DateDetailRequestModel is shared with requestPreviousDateData. This call parses into
     * DateDetailResonseModel, and that one into DateDetailBillResponse.
     */
    @POST("api/order/date/details")
    fun getDataDetail(@HeaderMap header: HashMap<String, String>,
                      @Body deliveryDateRequest: DateDetailRequestModel): Observable<DateDetailResonseModel>

    @POST("api/past/deliveries/detail")
    fun requestPreviousDateData(@HeaderMap header: HashMap<String, String>,
                                @Body deliveryDateRequest: DateDetailRequestModel): Observable<DateDetailBillResponse>


    /**
     * This call and requestRemoveAdHocProduct reply with the same UpdatePlaneResponseModel as the
     * regular plan calls.
     */
    @POST("api/order/adhoc")
    fun requestAdHocOrder(@HeaderMap header: HashMap<String, String>,
                          @Body requestOrder: RequestOrderAdHoc): Observable<UpdatePlaneResponseModel>

    @POST("api/order/adhoc/remove")
    fun requestRemoveAdHocProduct(@HeaderMap header: HashMap<String, String>,
                                  @Body removeAdHocProduct: RequestRemoveAdHocProduct): Observable<UpdatePlaneResponseModel>

    /**
     * The body is an AddWalletRequest, and the reply is read only as BaseResponseModel.
     */
    @POST("api/wallet/add")
    fun addToWallet(@HeaderMap header: HashMap<String, String>,
                    @Body requestData: AddWalletRequest): Observable<BaseResponseModel>

    /**
     * Both this call and postOrderRatings take a header map and a serialized body.
     */
    @POST("api/order/detail")
    fun getOrderDetail(@HeaderMap header: HashMap<String, String>,
                       @Body requestData: RequestOrderDetail): Observable<OrderDetailResponse>

    @POST("api/rate/order")
    fun postOrderRatings(@HeaderMap header: HashMap<String, String>,
                         @Body requestData: RateOrderRequest): Observable<BaseResponseModel>

    @POST("api/wallet/history")
    fun getWalletHistory(@HeaderMap header: HashMap<String, String>): Observable<WalletHistoryResponse>

    @GET("api/wallet")
    fun getWalletData(@HeaderMap header: HashMap<String, String>): Observable<WalletDataResponse>

    @GET("api/address")
    fun getMyAddresses(@HeaderMap header: HashMap<String, String>): Observable<AddressResponseModel>

    /**
     * This call takes no header map. Every argument is sent as a URL-encoded query parameter, in
     * declaration order, after the path. The parameters are non-null Strings, so each key is
     * present on every call, including the key argument.
     */
    @GET("api/place/autocomplete/json?")
    fun getplaceAutocompleteEmbbed(
            @Query("sessiontoken") sessiontoken: String,
            @Query("input") address: String,
            @Query("location") location: String,
            @Query("radius") radius: String,
            @Query("language") language: String,
            @Query("key") key: String): Observable<GooglePlaceResponseModel>

    /**
     * This differs from getplaceAutocompleteEmbbed by sending components and types in place of
     * language. Both share the same path and the reply model GooglePlaceResponseModel.
     */
    @GET("api/place/autocomplete/json?")
    fun getplaceAutocomplete(
            @Query("sessiontoken") sessiontoken: String,
            @Query("input") address: String,
            @Query("components") comp: String,
            @Query("types") types: String,
            @Query("location") location: String,
            @Query("radius") radius: String,
            @Query("key") key: String): Observable<GooglePlaceResponseModel>

    /**
     * Like the autocomplete calls, this one takes no header map and passes everything as query
     * parameters, here including placeid. The reply is parsed into GooglePlaceDetailResponseModel.
     */
    @GET("api/place/details/json?")
    fun getplaceDetail(@Query("sessiontoken") sessiontoken: String,
                       @Query("placeid") placeId: String,
                       @Query("language") language: String,
    @Query("key") key: String): Observable<GooglePlaceDetailResponseModel>

    /**
     * AddAddressRequestModel is also the body of updateAddressRequest. Create and update send the
     * same shape and parse into SaveAddressResponseModel.
     */
    @POST("api/address/create")
    fun addAddressRequest(@HeaderMap header: HashMap<String, String>,
                          @Body requestData: AddAddressRequestModel):
            Observable<SaveAddressResponseModel>

    /**
     * A RequestDeleteAddress body goes to a POST path. The reply is read only as
     * BaseResponseModel.
     */
    @POST("api/address/delete")
    fun requestDeleteAddresses(@HeaderMap header: HashMap<String, String>,
                               @Body requestData: RequestDeleteAddress):
            Observable<BaseResponseModel>

    @POST("api/address/update")
    fun updateAddressRequest(@HeaderMap header: HashMap<String, String>,
                             @Body requestData: AddAddressRequestModel):
            Observable<SaveAddressResponseModel>

    /**
     * The multipart body holds just this one unnamed part. The caller must build the
     * MultipartBody.Part with its form name and content, since the annotation gives none.
     */
    @Multipart
    @POST("api/update/profile/image")
    fun updateProfileImage(@HeaderMap header: HashMap<String, String>,
                           @Part requiredData: MultipartBody.Part):
            Observable<ProfileUpdateREsponseModel>

    @POST("api/recent/orders")
    fun getRecentOrders(@HeaderMap header: HashMap<String, String>):
            Observable<RecentOrdersResponse>

    @POST("api/support")
    fun requestSupport(@HeaderMap header: HashMap<String, String>,
                       @Body requestData: RequestSupportModel): Observable<BaseResponseModel>

    /**
     * A GET whose only input is the header map. The reply is parsed into
     * AvailableSlotsResponseModel.
     */
    @GET("api/slots")
    fun requestGetAvailbleSlots(@HeaderMap header: HashMap<String, String>):
            Observable<AvailableSlotsResponseModel>

    /**
     * Notifications are fetched with a POST that carries a RequestNotificationModel body.
     * deleteNotifications uses a separate path and request class.
     */
    @POST("api/notifications")
    fun getAllNotifications(@HeaderMap header: HashMap<String, String>,
                            @Body requestData: RequestNotificationModel):
            Observable<NotificationResponseModel>

    /**
     * The reply reuses CategoryListResponse from requestCategoriesList. Unlike that GET, this call
     * is a POST with a RequestAdHocCategories body.
     */
    @POST("api/categories/adhoc")
    fun requestAdHocCategoriesList(@HeaderMap header: HashMap<String, String>,
                                   @Body requestData: RequestAdHocCategories):
            Observable<CategoryListResponse>

    @POST("api/products/adhoc")
    fun requestAdHocProductsData(@HeaderMap header: HashMap<String, String>,
                                 @Body requestData: RequestAdHocModel):
            Observable<CategoryDataResponseModel>

    /**
     * The body is ApplyCouponRequest, and the reply is parsed into ApplyCouponResponse.
     */
    @POST("api/apply/coupon")
    fun requestApplyCoupon(@HeaderMap header: HashMap<String, String>,
                           @Body requestData: ApplyCouponRequest):
            Observable<ApplyCouponResponse>

    @GET("api/current/order")
    fun requestCurrentOrder(@HeaderMap header: HashMap<String, String>):
            Observable<CurrentOrderResponseModel>

    /**
     * A GET whose only input is the header map. The reply is parsed into PromotionsResponseModel.
     */
    @GET("api/promotions")
    fun requestCurrentSchema(@HeaderMap header: HashMap<String, String>):
            Observable<PromotionsResponseModel>

    /**
     * This call shares the api/order path with createOrderRequest. It sends
     * CretaeOrderRequestModel and parses the reply into OrderProcessResponseModel.
     */
    @POST("api/order")
    fun requestCreateOrder(@HeaderMap header: HashMap<String, String>,
                           @Body requestData: CretaeOrderRequestModel):
            Observable<OrderProcessResponseModel>

    /**
     * requestCheckLocationServable posts to this same path. This method sends RequestVerfyLocation
     * and parses into VerifyLocationRespone, while that one uses RequestCheckServableModel and
     * LocationServableResponseModel.
     */
    @POST("api/address/verify/location")
    fun verifyLocation(@HeaderMap header: HashMap<String, String>,
                       @Body requestData: RequestVerfyLocation?):
            Observable<VerifyLocationRespone>

    /**
     * ChangePaymentModeResponse is also the reply model of the delivery preference and delivery
     * slot calls below. All three parse the same way despite sending different request classes.
     */
    @POST("api/update/payment/mode")
    fun changePaymentMode(@HeaderMap header: HashMap<String, String>,
                          @Body requestData: ChangePaymentModeRequest):
            Observable<ChangePaymentModeResponse>

    /**
     * This call differs from changeDeliveryTimePrefrence only in path and request class.
     */
    @POST("api/update/delivery/preference")
    fun changeDeliveryPrefrence(@HeaderMap header: HashMap<String, String>,
                                @Body requestData: ChangeDeliveryPrefrenceRequest):
            Observable<ChangePaymentModeResponse>

    @POST("api/update/delivery/slot")
    fun changeDeliveryTimePrefrence(@HeaderMap header: HashMap<String, String>,
                                    @Body requestData: ChangeDeliveryTimePrefrenceRequest):
            Observable<ChangePaymentModeResponse>

    @POST("api/generate/refer/code")
    fun generateReferrerCode(@HeaderMap header: HashMap<String, String>):
            Observable<GenerateReferrerCodeResponse>

    /**
     * The method name differs from the path it posts to. The path api/tnc, not the name, decides
     * what is requested.
     */
    @POST("api/tnc")
    fun requestOtherData(@HeaderMap header: HashMap<String, String>,
                         @Body requestData: RequestOtherData):
            Observable<OtherDataResponseModel>

    /**
     * Like deleteAccountRequest below, this call sends only the header map and an empty POST body.
     */
    @POST("api/referral/list")
    fun requestReferralList(@HeaderMap header: HashMap<String, String>): Observable<RedemedListResponse>

    /**
     * The reply is read only as BaseResponseModel. Any outcome beyond that class's fields, or an
     * HTTP error via onError, is left to the subscriber.
     */
    @POST("api/user/delete")
    fun deleteAccountRequest(@HeaderMap header: HashMap<String, String>): Observable<BaseResponseModel>

    /**
     * The request uses DeleteNotificationRequest, which is separate from the
     * RequestNotificationModel used to fetch notifications.
     */
    @POST("api/notifications/delete")
    fun deleteNotifications(@HeaderMap header: HashMap<String, String>,
                            @Body requestData: DeleteNotificationRequest): Observable<BaseResponseModel>

    /**
     * This call shares its path with verifyLocation. The request and reply classes here are the
     * only difference between the two.
     */
    @POST("api/address/verify/location")
    fun requestCheckLocationServable(@HeaderMap header: HashMap<String, String>,
                                     @Body requestData: RequestCheckServableModel): Observable<LocationServableResponseModel>

   }
