/*
 * Shows a paged list of notifications fetched through the settings presenter, with swipe-to-delete
 * and tap-through to the home screen. onCreate sets up the toolbar and the list, then requests
 * page 1; results come back through onResponse, which replaces the rows for page 1 and appends
 * them for later pages. The scroll listener and onResponse share pageNumber and isLoading, so only
 * one further page is requested at a time. The companion keeps a notification list in Prefs as
 * Gson JSON under the key "NotificationArrayList".
 */
package calvetra.ui_.settings.views.notification

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.NotificationModel
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.adapter_.NotificationsAdapter
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.DeleteNotificationRequest
import calvetra.ui_.settings.model.NotificationResponseModel
import calvetra.ui_.settings.model.RequestNotificationModel
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView
import calvetra.ui_.settings.util_view.RecyclerItemTouchHelper

import com.belnonor.setup.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_notification_screen.*

class NotificationScreenActivity : CoreActivity(), SettingsView {

    // Injected in onActivityInject, which also attaches this activity as the view so the
    // presenter's results reach onResponse.
    @Inject
    lateinit var presenter: SettingsPresenter

    private lateinit var notificatioAdapter: NotificationsAdapter
    private lateinit var lineraLayoutManager: LinearLayoutManager
    // These three counts are refreshed on every downward scroll and only feed the end-of-list
    // check.
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItems = 0
    // Page 1 replaces the adapter contents; any higher page is appended.
    private var pageNumber = 1
    // True means another page may be requested. It is cleared when a request is sent and set again
    // only when a non-empty page arrives, so an empty page stops further paging.
    private var isLoading = true

    companion object {

        /**
         * Reading this before it has been assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: NotificationScreenActivity

        /**
         * Held in the companion, so it is shared by every instance of this activity.
         */
        var notificationModelArrayList = ArrayList<NotificationModel>()



        /**
         * Overwrites any earlier value under the same key that loadSharedPreferencesLogList reads.
         */
        fun saveSharedPreferencesLogList(callLog: List<NotificationModel>) {
            val gson = Gson()
            val jsonLog = gson.toJson(callLog)
            Prefs.putString("NotificationArrayList", jsonLog)
        }

        // load array list of shared preferences
        fun loadSharedPreferencesLogList(): ArrayList<NotificationModel> {
            var callLog: List<NotificationModel> = ArrayList()
            val gson = Gson()
            // A missing value is read as the empty default, and an empty string yields a new empty
            // list.
            val json: String = Prefs.getString("NotificationArrayList","")!!
            if (json.isNullOrEmpty()) {
                return ArrayList()
            } else {
                // The TypeToken keeps the generic element type, so Gson builds NotificationModel
                // objects rather than maps; Gson creates an ArrayList for a List target, so the
                // cast holds.
                val type = object : TypeToken<List<NotificationModel>>() {}.type
                callLog = gson.fromJson(json, type)
                return callLog as ArrayList<NotificationModel>
            }
        }

    }

    // Builds the Dagger component from the app component and a new SettingsModule and injects the
    // fields. The presenter is usable only after this.
    override fun onActivityInject() {
        DaggerSettingsComponent.builder()
                .appComponent(appcomponent)
                .settingsModule(SettingsModule())
                .build()
                .inject(this)
        presenter.attachView(this)

    }

    // Supplies the layout whose views the synthetic imports reference.
    override fun getScreenUi(): Int = R.layout.layout_notification_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        // The adapter must exist before the first fetch, because onResponse writes into it.
        initAdapter()
        getAllNotifications()

    }



    private fun getAllNotifications() {
        // The 200 ms delay runs on a Handler bound to the main thread's looper, and pageNumber is
        // read only when the runnable fires.
        Handler().postDelayed(Runnable {
            presenter.getAllNotofications(NetworkRequest.REQUEST_GET_NOTIFICATION,
                    RequestNotificationModel(pageNumber))
        }, 200)
    }

    // Switches between the list and the empty-state text by item count; it is needed after a swipe
    // removes the last row.
    private fun refreshview(){
        if (notificatioAdapter.getItemCount() > 0) {
            recyclerViewNotifications.setVisibility(View.VISIBLE)
            noNotificationText.setVisibility(View.GONE)
        } else {
            recyclerViewNotifications.setVisibility(View.GONE)
            noNotificationText.setVisibility(View.VISIBLE)
        }
    }

    // The returned list comes from loadSharedPreferencesLogList and also replaces the shared
    // companion list.
    private fun getNotificationData(): ArrayList<NotificationModel> {
        val gson = Gson()
        val jsonText: String? = Prefs.getString("NotificationArrayList","")
        val listType: Type = object : TypeToken<ArrayList<NotificationModel?>?>() {}.type
        if (jsonText != null && jsonText != "") {
            notificationModelArrayList = gson.fromJson(jsonText, listType)
        }
        notificationModelArrayList = loadSharedPreferencesLogList()
        return notificationModelArrayList
    }

    private fun initAdapter() {
        lineraLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts empty and is filled by onResponse. Tapping a row whose action_code is
        // not "GENERAL" opens HomeActivity with that code as an extra, and "GENERAL" rows do
        // nothing.
        notificatioAdapter = NotificationsAdapter(this, ArrayList(), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, obj: Any?) {
                val resObj = notificatioAdapter.getPositionData(position)
                if (resObj.action_code != "GENERAL") {
                    val intnt = Intent(this@NotificationScreenActivity, HomeActivity::class.java)
                    intnt.putExtra(CommonValues.ACTION_CODE, resObj.action_code)
                    startActivity(intnt)
                }
            }

        })
        recyclerViewNotifications.layoutManager = lineraLayoutManager
        recyclerViewNotifications.itemAnimator = DefaultItemAnimator()
        recyclerViewNotifications.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerViewNotifications.adapter = notificatioAdapter

        // Only left swipes are handled.
        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback = RecyclerItemTouchHelper(60, ItemTouchHelper.LEFT, object : RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int) {
                try {
                    Log.d("onSwiped", "    " + position + "\n" + direction);
                    // The item is read before removal, because after remoovePostion the same
                    // position refers to the next row.
                    removeNotification(notificatioAdapter.getPositionData(position));
                    notificatioAdapter.remoovePostion(position);
                    notificatioAdapter.notifyDataSetChanged();
                    refreshview()
                } catch (e: Exception) {

                }
            }
        })
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerViewNotifications);

        recyclerViewNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = lineraLayoutManager.childCount
                    totalItemCount = lineraLayoutManager.itemCount
                    pastVisibleItems = lineraLayoutManager.findFirstVisibleItemPosition()
                    Log.d("TAG", "Load more data " + visibleItemCount + "  " + pastVisibleItems + " " + totalItemCount)
                    if (isLoading) {
                        // Example: with 5 children visible, the first visible at position 15 and
                        // 20 items in total, 5 + 15 >= 20, so page 2 is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            Log.e("TAG", "Load more data ")
                            // The page number is bumped before the fetch, because the request
                            // reads pageNumber when the delayed runnable runs.
                            pageNumber++
                            getAllNotifications()
                            isLoading = false
                        }
                    }
                }
            }
        })
    }

    // The delete is keyed by the item's _id. onResponse ignores REQUEST_DELETE_NOTIFICATION, so
    // its result does not change the screen.
    private fun removeNotification(resObj: NotificationResponseModel.ResponseObj) {
        presenter.removeNotification(NetworkRequest.REQUEST_DELETE_NOTIFICATION,
                DeleteNotificationRequest(resObj._id))
    }

    private fun initToolbar() {
        AppUtils.makeStatusBarTransparent(this)
        toolbarBackBtn.visibility = View.VISIBLE
        toolbarProfileBtn.visibility = View.GONE
        toolbarBackBtn.setOnClickListener { onBackPressed() }
    }

    // Shows or hides the loader overlay at the presenter's request.
    override fun showProgress() {
        notiLoaderView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        notiLoaderView.visibility = View.GONE
    }

    override fun onError(it: Throwable) {

    }

    // Only REQUEST_GET_NOTIFICATION results matching the success code are applied; any other
    // result leaves the list, pageNumber and isLoading unchanged.
    override fun onResponse(result: Any, requestType: Int) {
        if (requestType == NetworkRequest.REQUEST_GET_NOTIFICATION) {
            val notificationResponseModel: NotificationResponseModel = result as NotificationResponseModel
            if (notificationResponseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (notificationResponseModel.response_obj != null && notificationResponseModel.response_obj.size > 0) {
                    if (pageNumber == 1) {
                        notificatioAdapter.updateAll(notificationResponseModel.response_obj)
                    } else {
                        notificatioAdapter.addall(notificationResponseModel.response_obj)
                    }
                    // a page arrived, so the next one may be requested on scroll
                    isLoading = true
                    recyclerViewNotifications.visibility = View.VISIBLE
                    noNotificationText.visibility = View.GONE
                } else {
                    // An empty page stops paging. On later pages the rows already loaded stay
                    // visible, and only an empty first page shows the empty-state text.
                    isLoading = false
                    if (pageNumber == 1) {
                        recyclerViewNotifications.visibility = View.GONE
                        noNotificationText.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun noResult() {

    }

}
