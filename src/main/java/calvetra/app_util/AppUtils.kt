/*
 * Collects stateless helpers in a companion object: snackbar and toast messages, clickable text
 * spans, soft keyboard control, status and navigation bar styling, fixed lists for menus, tabs,
 * months, weekdays and amounts, reads of saved preferences, and share intents. Some helpers need
 * an Activity, while others reach a context through BaseApplication.instance or getContext(), so
 * those can run without an activity. The only shared state is the cached/hasImmersive pair, which
 * hasImmersive fills once and makeStatusBarTransparent reads. Several bar helpers assign
 * systemUiVisibility outright instead of combining flags, so when they are called in a row the
 * last call decides the flags.
 */
package calvetra.app_util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.Display
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.DateModel
import calvetra.app_models.other_.SideMenuModel
import calvetra.app_util.work_manager.getContext
import calvetra.ui_.home.model.WeekDaysModel
import calvetra.ui_.home.model.request.CaptureInfoModel
import calvetra.ui_.settings.model.AmountDataModel

import com.belnonor.setup.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormatSymbols

class AppUtils {
    companion object {
        fun showSnackBar(context: Activity, stringMessage: String) {
            // Anchoring to android.R.id.content, the root of every activity's content, lets this
            // work whatever layout the activity inflated.
            val snackbar: Snackbar =
                Snackbar.make(context.findViewById(android.R.id.content), stringMessage, Snackbar.LENGTH_LONG)
            // Styling is applied before show() so the bar never appears in the default colour.
            config(snackbar,context)
            snackbar.show()
        }

        /** Styles a snackbar in the app's colours. */
        private fun config(snackbar: Snackbar, context: Activity) {
            snackbar.view.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
        }

        fun isValidEmail(email: String): Boolean {
            return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email)
                .matches())
        }

        /*Show Toast*/
        fun showToast(stringMsg: String) {
            // The application instance is used as the context, so a toast can be shown from code
            // that holds no activity.
            val toast = Toast.makeText(BaseApplication.instance, stringMsg, Toast.LENGTH_SHORT)
            toast.show()
        }

        /**
         * Shows the OTP prompt with the phone number appended and makes only that number
         * clickable.
         */
        fun spannableTextOtpScreen(viewT: TextView, text: String) {
            val strMsg = "Enter 4 digits OTP code  sent to your mobile number $text"
            val sText = SpannableString(strMsg)
            val clickableSpan = getClickable(sText)
            // Offset 52 is the length of the fixed prefix, the two spaces after "code" included,
            // so the span starts exactly at the first character of text and ends at the end of the
            // string.
            sText.setSpan(clickableSpan, 52, strMsg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewT.text = sText
            // LinkMovementMethod is what makes ClickableSpan regions react to touches; without it
            // the spans render but ignore taps.
            viewT.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight stops the text view from painting a coloured box over the
            // span when it is pressed.
            viewT.highlightColor = Color.TRANSPARENT
        }

        fun getClickable(sText: SpannableString): ClickableSpan {
            return object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }
        }

        /* spannable text for terms*/
        fun spannableTextTerms(viewT: TextView, text: String, acticity: Activity) {
            val sText = SpannableString("I agree to the Privacy Policy and Terms and Conditions")
            val privacyPolicySpan: ClickableSpan = getPrivacyPolicySpan(sText, acticity)
            val termsSpan: ClickableSpan = getTermsSpan(sText, acticity)
            // Indices 15 to 29 cover exactly "Privacy Policy" in the fixed sentence; 34 to the end
            // covers "Terms and Conditions", with " and " between them left plain. Editing the
            // sentence means recounting both ranges.
            sText.setSpan(privacyPolicySpan, 15, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sText.setSpan(termsSpan, 34, sText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewT.text = sText
            viewT.movementMethod = LinkMovementMethod.getInstance()
            viewT.highlightColor = Color.TRANSPARENT
        }

        fun getPrivacyPolicySpan(sText: SpannableString, acticity: Activity): ClickableSpan {
            return object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }
        }

        fun getTermsSpan(sText: SpannableString, acticity: Activity): ClickableSpan {
            return object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }
        }

        /* spannable text for terms end*/


        fun hideKeyboard(view: View?) {
            // The input method manager is fetched from the application context; the window token
            // of the passed view selects the window whose keyboard is closed.
            val imm =
                BaseApplication.instance.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view must not be null, since the double bang throws before the keyboard is
            // touched.
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)
        }

        fun showKeyboard(vw: View?) {
            // Focus is requested first because the input method shows the keyboard for a focused
            // view; on a view without focus the request can be ignored.
            vw!!.requestFocus()
            val imm = getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(vw, InputMethodManager.SHOW_FORCED)
        }

        /**
         * Builds the eleven side menu entries in the order they are added, each starting
         * unselected.
         */
        fun getHomeMenuItems(ctx: Activity): ArrayList<SideMenuModel> {

            val menuModelList = ArrayList<SideMenuModel>()
            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strTaggets),
                    false,
                    R.mipmap.ic_targets,
                    R.mipmap.ic_targets
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strExpenses),
                    false,
                    R.mipmap.ic_expenses,
                    R.mipmap.ic_expenses
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strAttendance),
                    false,
                    R.mipmap.ic_attendance,
                    R.mipmap.ic_attendance
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.str_records),
                    false,
                    R.mipmap.ic_records,
                    R.mipmap.ic_records
                )
            )

            // The stores entry is the one item whose two image resources differ.
            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strStores),
                    false,
                    R.mipmap.ic_store1,
                    R.mipmap.ic_launcher
                )
            )



            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strManual),
                    false,
                    R.mipmap.ic_manual,
                    R.mipmap.ic_manual
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strTourPlan),
                    false,
                    R.mipmap.ic_tour_plan,
                    R.mipmap.ic_tour_plan
                )
            )


            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.str_profile),
                    false,
                    R.mipmap.ic_profile,
                    R.mipmap.ic_profile
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strNotifications),
                    false,
                    R.mipmap.ic_notifications,
                    R.mipmap.ic_notifications
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strPerformance),
                    false,
                    R.mipmap.ic_performance,
                    R.mipmap.ic_performance
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.strAbouus),
                    false,
                    R.mipmap.ic_aboutus,
                    R.mipmap.ic_aboutus
                )
            )
            return menuModelList
        }

        /**
         * Builds three task tabs with colour resources in the two image slots; only the first,
         * incomplete, starts selected, so it is the default tab.
         */
        fun getTaskHeaders(ctx: Activity): ArrayList<SideMenuModel> {

            val menuModelList = ArrayList<SideMenuModel>()
            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.str_incomplete),
                    true,
                    R.color.colorWhite,
                    R.color.colorWhiteAlpha
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.str_completed),
                    false,
                    R.color.colorWhite,
                    R.color.colorWhiteAlpha
                )
            )

            menuModelList.add(
                SideMenuModel(
                    ctx.getString(R.string.str_onapproval),
                    false,
                    R.color.colorWhite,
                    R.color.colorWhiteAlpha
                )
            )
            return menuModelList
        }


        fun getMonthsArray(): ArrayList<DateModel> {
            // DateFormatSymbols.months follows the default locale and holds 13 entries for the
            // Gregorian calendar, the last one empty, which is left out. Each year block therefore
            // adds 12 models, 36 in all, ordered previous year, current year, next year.
            val months = DateFormatSymbols().months.filter { it.isNotEmpty() }
            // With twelve months per block, the month at index m of year block b sits at position
            // 12 * b + m, so the current year's months occupy positions 12 to 23.
            val dateModelList = ArrayList<DateModel>()
            for (i in months.indices) {
                val model = DateModel()
                model.month = months[i]
                // The year is re-read from DateUtilizer on each pass and parsed to Int, so the
                // year string it returns must be numeric; one less than it labels the
                // previous-year block.
                model.year = (DateUtilizer.getCurrentDate("yyyy").toInt() - 1).toString()
                model.monthYear =
                    months[i] + " " + (DateUtilizer.getCurrentDate("yyyy").toInt() - 1)
                model.isSelected = false
                dateModelList.add(model)

            }
            for (i in months.indices) {
                val model = DateModel()
                model.month = months[i]
                model.year = DateUtilizer.getCurrentDate("yyyy")
                model.monthYear = months[i] + " " + DateUtilizer.getCurrentDate("yyyy")
                model.isSelected = false
                dateModelList.add(model)
            }
            for (i in months.indices) {
                val model = DateModel()
                model.month = months[i]
                // The next-year block adds one to the parsed year; monthYear joins the month name
                // and the year with a single space.
                model.year = (DateUtilizer.getCurrentDate("yyyy").toInt() + 1).toString()
                model.monthYear =
                    months[i] + " " + (DateUtilizer.getCurrentDate("yyyy").toInt() + 1)
                model.isSelected = false
                dateModelList.add(model)
            }

            // The whole list is serialised with Gson just for the debug log, which costs a
            // conversion on each call.
            Log.d("getMonthsArray"," " + Gson().toJson(dateModelList))
            return dateModelList
        }

        /**
         * The color argument is a colour resource id that is resolved through resources, not an
         * ARGB value.
         */
        fun changeStatusBar(activity: Activity, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // LOLLIPOP = 21
                val window: Window = activity.window
                window.statusBarColor = activity.resources.getColor(color)
            }
        }

        fun hideStatusBar(ctx: Activity) {
            // Before Jelly Bean the window fullscreen flag is used; later versions set the view
            // flag, which replaces every other system UI flag on the decor view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ctx.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                val decorView: View = ctx.window.decorView
                // Hide the status bar.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }

        /**
         * FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, so content draws
         * under the status bar from KitKat on.
         */
        fun transparentStatusBar(ctx: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val window: Window = ctx.getWindow()
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        }


        /**
         * Walks the services reported by ActivityManager with no limit on count and matches on the
         * fully qualified class name; false comes back when none matches.
         */
        fun Context.isMyServiceRunning(serviceClass: Class<*>): Boolean {
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false

        }

        /**
         * Bundles the stored device id, the OS constant, a fixed app version string, the platform
         * release and the saved FCM token, with an empty string when no token is stored.
         */
        fun getCaptureInfoData(): CaptureInfoModel {
            return CaptureInfoModel(
                getDeviceid(), CommonValues.DEVICE_OS, "1.0.7.5", Build.VERSION.RELEASE, Prefs.getString(
                    CommonValues.FCM_TOKEN, ""
                )
            )
        }

        /**
         * Returns the stored device id, or the literal fallback when none is saved, and logs the
         * value.
         */
        fun getDeviceid(): String {
            val strDeviceId=Prefs.getString(
                CommonValues.DEVICE_ID,
                "fgj"
            )
            Log.d(
                "ANDROID ID ", " == " + strDeviceId
            )
            return strDeviceId!!
        }

        /**
         * Logs a Base64 SHA digest of each signing certificate of this package; with flag 0 the
         * Base64 output ends in a line break. Lookup and digest failures are printed, not
         * rethrown.
         */
        fun printHashKey(pContext: Context) {
            try {
                val info: PackageInfo = pContext.packageManager
                    .getPackageInfo(pContext.packageName, PackageManager.GET_SIGNATURES)
                for (signature in info.signatures) {
                    val md: MessageDigest = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    val hashKey: String = Base64.encodeToString(md.digest(), 0)
                    Log.d("KeyHash:", hashKey)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }

        /**
         * Builds a position from the saved latitude and longitude; when nothing is saved both
         * default to 0.0, giving (0.0, 0.0).
         */
        fun getMyLocation(): LatLng {
            return LatLng(
                Prefs.getDouble(CommonValues.LATITUDE, 0.0),
                Prefs.getDouble(CommonValues.LONGITUDE, 0.0)
            )
        }


        /**
         * Upper-cases only the first character of the whole string and lower-cases the rest, using
         * the default locale: "hELLO wORLD" becomes "Hello world". An empty string returns empty
         * since the loop never runs.
         */
        fun capWorldString(str: String): String {
            val sb = StringBuilder()
            for (i in 0 until str.length) {
                if (i == 0) {
                    val temp = str.subSequence(0, 1).toString().toUpperCase()
                    sb.append(temp)
                } else {
                    val temp = str.subSequence(i, i + 1).toString().toLowerCase()
                    sb.append(temp)
                }
            }
            return sb.toString()
        }

        fun statusBarIconTheme(ctx: Activity, shouldChangeStatusBarTintToDark: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView= ctx.window.decorView
                // Both branches assign systemUiVisibility instead of OR-ing, so flags set earlier,
                // such as fullscreen from hideStatusBar, are cleared here.
                if (shouldChangeStatusBarTintToDark) {
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    decorView.systemUiVisibility = 0
                }
            }

        }

        fun changeStatusBarColor(ctx: Activity, color: Int, shouldChangeStatusBarTintToDark: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window: Window = ctx.window
                // A status bar colour is drawn only when the window draws system bar backgrounds
                // and the translucent status flag is off, hence both flag changes before the
                // colour is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // As in changeStatusBar, color is a resource id; the icon tint call then runs only
                // from Marshmallow on.
                window.statusBarColor = ctx.resources.getColor(color)
                statusBarIconTheme(ctx, shouldChangeStatusBarTintToDark)
            }
        }

        fun enableFullScreen(ctx: Activity) {
            // Unlike hideStatusBar this sets the window flag with no version check.
            ctx.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        fun getSmallMarker(ctx: Context, intType: Int): Bitmap {
            // The resource must load as a BitmapDrawable, or the cast fails; the bitmap is scaled
            // to 80 by 90 pixels without filtering.
            val drawableNearBy = ctx.resources.getDrawable(intType) as BitmapDrawable
            return Bitmap.createScaledBitmap(drawableNearBy.bitmap, 80, 90, false)
        }

        fun handleonScreenBottomNavigation(contxt: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A translucent status bar is set, then the decor view flags are replaced by the
                // light navigation bar flag alone.
                contxt.window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                val decorView: View = contxt.getWindow().getDecorView()
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
        }

        fun removeLastCharOptional(str: String): String {
           // Drops the final character, so "abc" gives "ab"; the string must not be empty, since
           // an end index of -1 throws.
           return str.substring(0, str.length - 1)
        }

        /**
         * Seven short labels from Sunday to Saturday, all unselected; callers can rely on index 0
         * being Sunday.
         */
        fun getWeekDays(): ArrayList<WeekDaysModel> {
            val weekDaysModels = ArrayList<WeekDaysModel>()
            weekDaysModels.add(WeekDaysModel("Su", false))
            weekDaysModels.add(WeekDaysModel("M", false))
            weekDaysModels.add(WeekDaysModel("Tu", false))
            weekDaysModels.add(WeekDaysModel("W", false))
            weekDaysModels.add(WeekDaysModel("Th", false))
            weekDaysModels.add(WeekDaysModel("F", false))
            weekDaysModels.add(WeekDaysModel("Sa", false))
            return weekDaysModels
        }

        /**
         * The one-letter labels repeat, "S" and "T" twice each, so a day is told apart by its
         * position and not by its label.
         */
        fun getWeekDaysFromSunday(): ArrayList<WeekDaysModel> {
            val weekDaysModels = ArrayList<WeekDaysModel>()
            weekDaysModels.add(WeekDaysModel("S", false))
            weekDaysModels.add(WeekDaysModel("M", false))
            weekDaysModels.add(WeekDaysModel("T", false))
            weekDaysModels.add(WeekDaysModel("W", false))
            weekDaysModels.add(WeekDaysModel("T", false))
            weekDaysModels.add(WeekDaysModel("F", false))
            weekDaysModels.add(WeekDaysModel("S", false))
            return weekDaysModels
        }

        fun getWeekDaysFromSundayWithName(): ArrayList<WeekDaysModel> {
            val weekDaysModels = ArrayList<WeekDaysModel>()
            weekDaysModels.add(WeekDaysModel("Sun", false))
            weekDaysModels.add(WeekDaysModel("Mon", false))
            weekDaysModels.add(WeekDaysModel("Tue", false))
            weekDaysModels.add(WeekDaysModel("Wed", false))
            weekDaysModels.add(WeekDaysModel("Thu", false))
            weekDaysModels.add(WeekDaysModel("Fri", false))
            weekDaysModels.add(WeekDaysModel("Sat", false))
            return weekDaysModels
        }

        /**
         * Three preset amounts, unselected, with the rupee sign and a space in the label text.
         */
        fun getFixedAmountList(): ArrayList<AmountDataModel> {
            val amountModels = ArrayList<AmountDataModel>()
            amountModels.add(AmountDataModel(false, "₹ 200"))
            amountModels.add(AmountDataModel(false, "₹ 500"))
            amountModels.add(AmountDataModel(false, "₹ 1000"))
            return amountModels
        }

        /**
         * Set to true once hasImmersive has measured the display; it is never reset, so the first
         * result holds for the life of the process.
         */
        private var cached = false
        /**
         * Holds the measured result that hasImmersive returns while cached is true.
         */
        private var hasImmersive = false

        /**
         * Runs inside activity.run, so window refers to the activity's own window throughout.
         */
        fun makeStatusBarTransparent(activity: Activity): Unit = activity.run {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val w: Window = window
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // LAYOUT_NO_LIMITS together with the transparent colour set below lets content
                    // draw under the status bar.
                    w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the display reports hidden system space, the decor view gets light
                        // status icons, sticky immersive mode, a stable fullscreen layout and a
                        // hidden navigation bar, all in one assignment.
                        if (hasImmersive(w.getContext())) {
                            w.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Without a measured difference only the light status bar flag is set,
                            // so the navigation bar stays visible.
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val decorView: View = window.decorView
                                decorView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        }
                    } else {
                        // From Lollipop up to before Marshmallow only the fullscreen layout flag
                        // is set, since light status icons need Marshmallow.
                        w.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    // The colour is set last, after the flags, so the bar background is
                    // transparent whichever branch ran.
                    w.statusBarColor = Color.TRANSPARENT
                }
                // This call reads the cached result, so it logs the same value the branch above
                // used.
                Log.d("Has onscreen Navigation"," " + hasImmersive(getContext()))
            } catch (e: Exception) {
            }
        }

        fun shareOverWhatsapp(phone:String,msg:String){
            try {
                // The application context from getContext() is used, which is why the intent
                // carries FLAG_ACTIVITY_NEW_TASK.
                getContext() .startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://api.whatsapp.com/send?phone=" + phone.replace("+", "") +
                                    "&text=Hello Northfield.\nI have few queries?"
                        )
                    ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: java.lang.Exception) {
                // Failures such as no app handling the view intent are printed and the call
                // returns quietly.
                e.printStackTrace()
            }
        }

        fun shareIntent(activity: Activity) {
            // Sends a plain-text share with a fixed store message straight to startActivity,
            // without a chooser.
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } catch (e: Exception) {
            }
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out this app at: https://play.google.com/store/apps/details?id=com.example.app"
            )
            intent.type = "text/plain"
            activity.startActivity(intent)
        }

        /**
         * Compares the real display size with the size reported to the app; if the real height or
         * width is larger, system UI such as an on-screen navigation bar takes that space. For
         * example, real 1080x2340 against app 1080x2214 gives true.
         */
        fun hasImmersive(ctx: Context): Boolean {
            if (!cached) {
                // Before KitKat the result is fixed at false and cached, because getRealMetrics is
                // used only from there on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    hasImmersive = false
                    cached = true
                    return false
                }
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val d: Display = wm.getDefaultDisplay()
                val realDisplayMetrics = DisplayMetrics()
                d.getRealMetrics(realDisplayMetrics)
                val realWidth = realDisplayMetrics.widthPixels
                val realHeight = realDisplayMetrics.heightPixels
                val displayMetrics = DisplayMetrics()
                d.getMetrics(displayMetrics)
                val displayHeight = displayMetrics.heightPixels
                val displayWidth = displayMetrics.widthPixels
                // Either dimension counts, so a navigation bar on the side in landscape is
                // detected as well.
                hasImmersive = realWidth > displayWidth || realHeight > displayHeight
                cached = true
            }
            return hasImmersive
        }
    }
}
