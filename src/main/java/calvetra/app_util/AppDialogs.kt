/*
 * Builds and shows the app's modal dialogs and bottom sheets, one stateless helper per need, all
 * reached through the companion object. Most helpers inflate a layout into a Dialog, size its
 * window to full width, pin it to the bottom or the centre, wire click listeners, show it and
 * return the Dialog so the caller can dismiss it later. Results go back through
 * OnBottomDialogItemListener.onItemClick, where the type argument carries the choice; in the
 * confirm-style sheets 0 means close or cancel and 1 means the main action. Views are looked up by
 * id and cast, so each inflated layout must contain every id the helper uses, or the cast throws.
 * showDatePicker instead wraps a DatePickerDialog and formats the picked date through
 * DateUtilizer.
 */
package calvetra.app_util

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.views_.OpenBottonDialogAdapter
import calvetra.ui_.home.adapter_.pager_adapter.FullScreenImagesPagerAdapter
import com.belnonor.setup.R
import com.facebook.appevents.AppEventsLogger
import com.facebook.drawee.view.SimpleDraweeView
import com.rd.PageIndicatorView
import java.util.Calendar

/**
 * Holds no instance state; each helper lives in the companion object, so callers write
 * AppDialogs.openDialog(...) and the like without creating an AppDialogs, and every call builds a
 * new Dialog.
 */
class AppDialogs {
    companion object {

        /**
         * Bottom list sheet: OpenBottonDialogAdapter shows the entries of name with the matching
         * entries of icons in the RecyclerView. A row tap is forwarded to listener with the
         * adapter's view, position, type and item, and then the sheet closes. The dialog is
         * cancelable, so back closes it without any call to listener.
         */
        fun openDialog(
            activity: Activity,
            name: Array<String>,
            icons: IntArray,
            listener: OnBottomDialogItemListener<Any>
        ) {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.view_image_pick_dialog, null))
            dialog.setCancelable(true)
            // Full width, content height and bottom gravity make the dialog sit like a bottom
            // sheet; the same window calls recur in most helpers below. The !! here throws if the
            // dialog has no window, while the later helpers use ?. and skip the call.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.show()

            val listView = dialog.findViewById(R.id.list_view) as RecyclerView
            listView.layoutManager = LinearLayoutManager(activity)
            // Bridges the adapter's OnItemClickListener to the caller's
            // OnBottomDialogItemListener, so the sheet can close itself after forwarding each
            // choice.
            val adapter = OpenBottonDialogAdapter(name, icons, object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                    listener.onItemClick(view, position, type, t)
                    // The callback runs while the sheet is still showing; if the listener throws,
                    // dismiss is never reached and the sheet stays open.
                    dialog.dismiss()
                }
            })
            listView.adapter = adapter

        }


        /**
         * Shows the sort layout, with due-date and assign-date radio buttons and a reset view, as
         * a cancelable bottom sheet. Nothing is returned, so the caller cannot dismiss it; it
         * closes by user action only.
         */
        fun openBottomSortDialog(
            activity: Activity,
            asf: Any,
            tText: Any,
            listener: OnBottomDialogItemListener<Any>
        ) {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_sort_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val resetBtn = dialog.findViewById(R.id.resetBtn) as TextView
            val dueDateRadioBtn = dialog.findViewById(R.id.dueDateRadioBtn) as RadioButton
            val assignDateRadioBtn = dialog.findViewById(R.id.assignDateRadioBtn) as RadioButton
            dueDateRadioBtn.setOnClickListener {


            }
            assignDateRadioBtn.setOnClickListener {


            }
            dialog.show()
        }


        /**
         * Centred message dialog with a single button. strTitle and steMsg are cast to String, so
         * any other type throws ClassCastException before the dialog is shown. The button closes
         * the dialog and then calls listener with position 0, type 0 and a new Any() as the item.
         */
        fun openDialogOneButton(
            activity: Activity,
            strTitle: Any,
            steMsg: Any,
            listener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.view_one_button_dialog, null))
            // Not cancelable: back does not close it, so the button or a dismiss() on the returned
            // Dialog are the only ways out.
            dialog.setCancelable(false)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER)

            val titleTxt = dialog.findViewById(R.id.dialogMessagTitls) as TextView
            val messageTxt = dialog.findViewById(R.id.dialogMessageText) as TextView

            titleTxt.text = strTitle as String
            messageTxt.text = steMsg as String

            val dialogBtn = dialog.findViewById(R.id.dialogBtn) as TextView
            dialogBtn.setOnClickListener {
                // Dismissing before the callback lets the listener open another dialog without the
                // two showing at once.
                dialog.dismiss()
                listener.onItemClick(dialogBtn, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }


        /**
         * Centred confirm dialog for deletion. The OK button's label is set to the delete string,
         * whatever the layout holds, and a tap reports type CommonValues.DELETE; the cancel button
         * only dismisses and never calls listener. Not cancelable, so these two buttons or the
         * caller's dismiss() on the returned Dialog are the only exits. strTitle and steMsg must
         * be Strings or the casts throw.
         */
        fun openDialogTwoButton(
            activity: Activity,
            strTitle: Any,
            steMsg: Any,
            listener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.view_two_button_dialog, null))
            dialog.setCancelable(false)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER)

            val titleTxt = dialog.findViewById(R.id.dialogMessagTitls) as TextView
            val messageTxt = dialog.findViewById(R.id.dialogMessageText) as TextView

            val cancelBtn = dialog.findViewById(R.id.dialogCancelBtn) as TextView
            val okBtn = dialog.findViewById(R.id.dialogOkBtn) as TextView
            okBtn.setText(R.string.str_delete)

            titleTxt.text = strTitle as String
            messageTxt.text = steMsg as String

            cancelBtn.setOnClickListener {
                dialog.dismiss()
            }
            okBtn.setOnClickListener {
                dialog.dismiss()
                // The type is CommonValues.DELETE rather than the 1 that the bottom sheets below
                // use, so callers of this helper compare against that constant.
                listener.onItemClick(okBtn, 0, CommonValues.DELETE, Any())
            }

            dialog.show()
            return dialog
        }


        /**
         * Full-screen single-image viewer using the platform no-title full-screen theme, with a
         * window that fills both width and height. Only the close icon gets a listener, and it
         * dismisses without calling listener.
         */
        fun openDialogFullScreenImage(
            activity: Activity,
            asf: Any,
            tText: Any,
            listener: OnBottomDialogItemListener<Any>
        ) {
            val dialog = Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.view_full_image_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.setGravity(Gravity.CENTER)
            val closeImage = dialog.findViewById(R.id.closeImage) as ImageView
            // bringToFront moves the close icon last in its parent's child order, so it draws
            // above the image and receives touches before it.
            closeImage.bringToFront()


            val fullImageView = dialog.findViewById(R.id.fullImageView) as SimpleDraweeView

            closeImage.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Full-screen swipeable gallery over imageUrls that opens on the given position.
         */
        fun openDialogFullScreenImages(
            activity: Activity,
            position: Int,
            imageUrls: ArrayList<String>,
            listener: OnBottomDialogItemListener<Any>
        ) {
            // Unlike the single-image viewer this uses the app's MaterialDialog style, yet still
            // sizes the window to fill the screen. It reuses the single-image layout and switches
            // it into gallery mode.
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.view_full_image_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.setGravity(Gravity.CENTER)
            val closeImage = dialog.findViewById<View>(R.id.closeImage) as ImageView
            closeImage.bringToFront()

            // images views
            val fullImageView = dialog.findViewById<View>(R.id.fullImageView) as SimpleDraweeView
            // The shared layout holds both the single image view and the pager holder; gallery
            // mode hides the first and shows the second.
            fullImageView.visibility = View.GONE

            val pager = dialog.findViewById<View>(R.id.fullImageViewPager) as ViewPager
            val layout = dialog.findViewById<View>(R.id.pagerHolderView) as RelativeLayout
            val pageIndicator = dialog.findViewById<View>(R.id.pageIndicatorView) as PageIndicatorView
            layout.visibility = View.VISIBLE

            // The adapter gets the full URL list before it is attached to the pager, so the pager
            // can read its page count on the first layout.
            val adapter = FullScreenImagesPagerAdapter(activity)
            adapter.updateAll(imageUrls)

            // Raising the pager first and the indicator second leaves the indicator drawn above
            // the pager within their parent.
            pager.bringToFront()
            pageIndicator.bringToFront()
            pager.adapter = adapter
            // currentItem is set after the adapter is attached, because ViewPager needs pages to
            // move to. ViewPager clamps an out-of-range index: if the adapter reports 3 pages,
            // position 7 opens the last image and a negative position opens the first.
            pager.currentItem = position


            closeImage.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }


        /**
         * Builds the mock-location layout as a non-cancelable bottom sheet but does not call
         * show(); the returned Dialog appears only when the caller shows it. Its settings button
         * just dismisses it.
         */
        fun openMockLocationAlert(
                activity: Activity,
                any: Any,
                any1: Any,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_mock_location_dialog, null))
            dialog.setCancelable(false)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)
            val settingButton = dialog.findViewById(R.id.settingButtonDialog) as Button
            settingButton.setOnClickListener {
                dialog.dismiss()
            }
            return dialog
        }

        /**
         * Cancelable bottom sheet whose settings button closes it and then opens the system
         * app-details screen. The intent uses ACTION_APPLICATION_DETAILS_SETTINGS with a package:
         * URI built by Uri.fromParts, so the page shown is the details page of the package named
         * in that URI.
         */
        fun openLocationPermissionAlert(
                activity: Activity,
                any: Any,
                any1: Any,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_location_permission_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val settingButton = dialog.findViewById(R.id.settingButtonDialog) as Button
            settingButton.setOnClickListener {
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", "com.example.dairyapp", null)
                intent.data = uri
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task instead of on
                // this activity's back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
            dialog.show()
            return dialog
        }


        /**
         * Bottom sheet with three sort radio buttons. A tap unchecks the other two buttons and
         * reports through the listener with the inflated root view, position 0, type 0, 1 or 2 for
         * the first, second or third button, and an empty string as the item; then the sheet
         * closes. The close icon and a cancel close it without a callback.
         */
        fun openBottomSortAlert(
                activity: Activity,
                any: Any,
                any1: Any,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            val child = activity.layoutInflater.inflate(R.layout.layout_view_bottom_sort_dialog, null)
            dialog.setContentView(child)
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val populartyRadioBtn = dialog.findViewById(R.id.populartyRadioBtn) as RadioButton
            val lowToHighRadioBtn = dialog.findViewById(R.id.lowToHighRadioBtn) as RadioButton
            val highToLowRadioBtn = dialog.findViewById(R.id.highToLowRadioBtn) as RadioButton
            val closeImageBtn = dialog.findViewById(R.id.closeImageBtnDialog) as ImageView

            populartyRadioBtn.setOnClickListener {
                // Radio buttons outside a RadioGroup do not clear each other, so exclusivity is
                // kept by hand. A tapped RadioButton stays checked, so this branch runs on every
                // tap.
                if (populartyRadioBtn.isChecked) {
                    lowToHighRadioBtn.isChecked = false
                    highToLowRadioBtn.isChecked = false
                }
                onBottomDialogItemListener.onItemClick(child, 0, 0, "")
                dialog.dismiss()

            }
            lowToHighRadioBtn.setOnClickListener {
                if (lowToHighRadioBtn.isChecked) {
                    populartyRadioBtn.isChecked = false
                    highToLowRadioBtn.isChecked = false
                }
                onBottomDialogItemListener.onItemClick(child, 0, 1, "")
                dialog.dismiss()

            }
            highToLowRadioBtn.setOnClickListener {
                if (highToLowRadioBtn.isChecked) {
                    lowToHighRadioBtn.isChecked = false
                    populartyRadioBtn.isChecked = false
                }
                onBottomDialogItemListener.onItemClick(child, 0, 2, "")

                dialog.dismiss()
            }
            closeImageBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
            return dialog
        }

        /**
         * Bottom sheet listing three concern rows. A tap reports type 0, 1 or 2 for the first,
         * second or third row, with that row's displayed text as the item, so the caller gets both
         * the index and the exact wording shown; then the sheet closes. The close icon and a
         * cancel close it without a callback.
         */
        fun openSelectConcernAlert(
                activity: Activity,
                any: Any,
                any1: Any,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            val child = activity.layoutInflater.inflate(R.layout.layout_view_bottom_concern_options_dialog, null)
            dialog.setContentView(child)
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val concernOne = dialog.findViewById(R.id.concernOne) as TextView
            val concernTwo = dialog.findViewById(R.id.concernTwo) as TextView
            val concernThree = dialog.findViewById(R.id.concernThree) as TextView
            val closeImageBtn = dialog.findViewById(R.id.closeImageBtnDialog) as ImageView

            concernOne.setOnClickListener {
                onBottomDialogItemListener.onItemClick(child, 0, 0, concernOne.text.toString())
                dialog.dismiss()

            }
            concernTwo.setOnClickListener {
                onBottomDialogItemListener.onItemClick(child, 0, 1, concernTwo.text.toString())
                dialog.dismiss()

            }
            concernThree.setOnClickListener {
                onBottomDialogItemListener.onItemClick(child, 0, 2, concernThree.text.toString())
                dialog.dismiss()
            }
            closeImageBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
            return dialog
        }

        /**
         * Contact sheet whose rows start outside actions without closing it: each number is passed
         * to AppUtils.shareOverWhatsapp with an empty message, the email row opens a mail chooser
         * and the share row opens a plain-text share. These rows, the close icon and a cancel all
         * call the listener with type 0 and a new Any(), so the caller cannot tell which one
         * fired. Only the close icon or a cancel closes the sheet.
         */
        fun openContactUsAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            val child = activity.layoutInflater.inflate(R.layout.layout_view_contact_us_dialog, null)
            dialog.setContentView(child)
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)
            // Tints the system navigation bar with colorPrimary while this dialog's window is in
            // front.
            dialog.window?.setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val contactEmailTxt = dialog.findViewById(R.id.contactEmailTxtDialog) as TextView
            val numberTxt = dialog.findViewById(R.id.numberTxtDialog) as TextView
            val number2Txt = dialog.findViewById(R.id.number2TxtDialog) as TextView
            val shareTxtBtn = dialog.findViewById(R.id.shareTxtBtnDialog) as TextView

            // OR-ing the underline flag into the existing paint flags keeps the other flags; the
            // second number gets the first number's flags plus the underline.
            numberTxt.paintFlags = numberTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            number2Txt.paintFlags = numberTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            numberTxt.setOnClickListener {
                AppUtils.shareOverWhatsapp(numberTxt.text.toString(), "")
                onBottomDialogItemListener.onItemClick(child, 0, 0, Any())

            }
            number2Txt.setOnClickListener {
                AppUtils.shareOverWhatsapp(number2Txt.text.toString(), "")
                onBottomDialogItemListener.onItemClick(child, 0, 0, Any())

            }
            contactEmailTxt.setOnClickListener {
                emailIntent(activity)
                onBottomDialogItemListener.onItemClick(child, 0, 0, Any())
            }

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(child, 0, 0, Any())

            }
            shareTxtBtn.setOnClickListener {
                shareIntent(activity)
                onBottomDialogItemListener.onItemClick(child, 0, 0, Any())
            }
            // A cancel reports the same type 0 as the close icon. The close icon's own dismiss()
            // does not fire the cancel listener, so either way out reports once.
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(child, 0, 0, Any())

            }
            dialog.show()

            // The analytics event is logged right after show(), once per call, whether or not the
            // user then uses any contact option.
            val logger = AppEventsLogger.newLogger(activity)
            logger.logEvent("Contact")

            return dialog
        }

        /**
         * Opens a chooser of mail apps with the recipient preset and an empty subject and body.
         * The message/rfc822 type limits the targets to apps that accept mail.
         */
        private fun emailIntent(activity: Activity) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@dairyapp.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            // An ActivityNotFoundException from startActivity is turned into a short toast, so the
            // tap does not crash the screen.
            try {
                activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Starts a plain-text ACTION_SEND with a fixed message and no chooser wrapped around it,
         * so the system resolves the receiving app.
         */
        private fun shareIntent(activity: Activity) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out this app at: https://play.google.com/store/apps/details?id=com.example.dairyapp"
            )
            sendIntent.type = "text/plain"
            activity.startActivity(sendIntent)
        }


        /**
         * Full-width bottom view with a refresh button, styled with HomeAppTheme. Refresh calls
         * the listener but does not dismiss, so the caller decides when to close the returned
         * Dialog. A cancel makes the same call, also passing refreshBtn as the view, so back and
         * refresh look identical to the caller.
         */
        fun openDialogNoInternet(
            activity: Activity,
            asf: Any,
            tText: Any,
            listener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.HomeAppTheme)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.view_full_success_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val refreshBtn = dialog.findViewById(R.id.refreshBtn) as TextView

            refreshBtn.setOnClickListener {
                listener.onItemClick(refreshBtn, 0, 0, Any())
            }
            dialog.setOnCancelListener {
                listener.onItemClick(refreshBtn, 0, 0, Any())
            }

            dialog.show()
            return dialog


        }


        /**
         * Thank-you sheet. The close icon dismisses and reports type 0, and a cancel reports the
         * same. The share button opens the plain-text share without closing the sheet or calling
         * the listener, so the user comes back to the sheet afterwards.
         */
        fun openThankYouAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_thank_you_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val shareTxtBtn = dialog.findViewById(R.id.shareTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            shareTxtBtn.setOnClickListener {
                shareIntent(activity)

            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Date picker that starts on today's date. The chosen date is written into datePickerTxt
         * and passed to listner in "MMMM dd, yyyy" form; a cancel or dismiss without a date reports
         * "" once.
         */
        fun showDatePicker(activity: Activity, datePickerTxt: TextView, listner: OnBottomDialogItemListener<Any>): String {
            // Starting value of the result, and also what this function returns: the method
            // returns right after show(), before the user picks anything, so a picked date reaches
            // the caller only through listner.
            var selectedDate = DateUtilizer.getCurrentDate("MMMM dd, yyyy")
            // Today's year, month and day give the picker its initial selection; Calendar.MONTH is
            // zero-based, which is the form DatePickerDialog expects.
            val calendar: Calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Set by both the date callback and the cancel listener, so the dismiss listener,
            // which runs after either of them, can tell whether a report was already made.
            var reported = false


            // The lambda's year, month and dayOfMonth parameters shadow the outer values and hold
            // the picked date.
            val dialog = DatePickerDialog(activity, { view, year, month, dayOfMonth ->
                selectedDate = "$dayOfMonth/" + (month + 1) + "/$year"
                reported = true

                Log.e("showDatePicker ", "-----  " + selectedDate)
                // The text view and the listener get the same reformatted value, computed twice
                // from the same input string.
                datePickerTxt.text = DateUtilizer.getFormatedDate("dd/MM/yyyy", "MMMM dd, yyyy", selectedDate)
                listner.onItemClick(datePickerTxt, 0, 0, DateUtilizer.getFormatedDate("dd/MM/yyyy", "MMMM dd, yyyy", selectedDate))
            }, year, month, day)
            // A cancel is reported once with an empty item; setting reported keeps the dismiss
            // listener, which fires after the cancel, from reporting again.
            dialog.setOnCancelListener {
                reported = true
                listner.onItemClick(datePickerTxt, 0, 0, "")
            }
            // Reports "" for any close that is neither a picked date nor a cancel, such as a
            // dismiss() called on the dialog.
            dialog.setOnDismissListener {
                if (!reported) listner.onItemClick(datePickerTxt, 0, 0, "")
            }


            // The lower bound comes from DateUtilizer.setMinToTomorrow() and is set before show(),
            // so days before it are not selectable from the first frame.
            dialog.datePicker.minDate = DateUtilizer.setMinToTomorrow()

            dialog.show()
            return selectedDate
        }

        /**
         * Add-address bottom sheet in the confirm-sheet pattern that most helpers below share: the
         * close icon dismisses and reports type 0, the action button dismisses and reports type 1,
         * and a cancel reports type 0 with closeIcon as the view, so callers treat back and close
         * alike. Each report passes a new Any() as the item.
         */
        fun openAddAddressAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_add_address_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val adAddressTxtBtnDialog = dialog.findViewById(R.id.adAddressTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            adAddressTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(adAddressTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Result sheet whose image, title and message depend on sttausTxt. The share button
         * dismisses and reports type 1; the close icon and a cancel report type 0.
         */
        fun openBalanceUpdatedAlert(
                activity: Activity,
                sttausTxt: Any,
                any1: Any,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_balance_updated_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val shareTxtBtn = dialog.findViewById(R.id.shareTxtBtnDialog) as TextView
            val statusTitle = dialog.findViewById(R.id.statusTitle) as TextView
            val statusCowImage = dialog.findViewById(R.id.statusCowImage) as ImageView
            val statusMessageTxt = dialog.findViewById(R.id.statusMessageTxt) as TextView
            // sttausTxt must be a String, or the cast throws. An empty string keeps the layout's
            // own image and texts; exactly "Success" shows the success set; any other text,
            // including "success" in lower case, shows the failure set.
            when {
                (sttausTxt as String).isNullOrEmpty() -> {
                }
                sttausTxt == "Success" -> {
                    statusCowImage.setImageResource(R.mipmap.ic_cow)
                    statusTitle.setText(R.string.success)
                    statusMessageTxt.setText(R.string.your_balance_update)
                }
                else -> {
                    statusCowImage.setImageResource(R.mipmap.ic_oops_cow)
                    statusTitle.setText(R.string.faliur)
                    statusMessageTxt.setText(R.string.error__balance_update)
                }
            }
            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            shareTxtBtn.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(shareTxtBtn, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Version sheet in the confirm-sheet pattern: the update button dismisses and reports type
         * 1, while the close icon and a cancel report type 0.
         */
        fun openVersionAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_version_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val updateTxtBtnDialog = dialog.findViewById(R.id.updateTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            updateTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(updateTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Confirm-sheet pattern over the not-servable layout; its change button reports type 1
         * after dismissing, and the close icon and a cancel report type 0.
         */
        fun openLocationNotServableAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_location_not_servable_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Confirm-sheet pattern over the change-payment layout, with the layout's texts kept as
         * they are; change reports type 1, and the close icon and a cancel report type 0.
         */
        fun openChangePaymentAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_change_payment_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Uses the change-delivery layout. When isForTime is true the title and message are
         * replaced with the time-preference strings; when false the layout's own texts stay.
         * Change reports type 1, and the close icon and a cancel report type 0.
         */
        fun openChangeDeliveryPrefrenceAlert(
                activity: Activity,
                isForTime: Boolean,
                any1: Any,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_change_delivery_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            if (isForTime) {
                titleTxt.text = activity.getString(R.string.change_delivery_time_prefrence)
                messageTxt.text = activity.getString(R.string.chnge_time_pref_msg)
            }

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Same layout as openChangeDeliveryPrefrenceAlert, but both texts are replaced in either
         * case: isPauseAlert true shows the pause strings, false the resume strings. Change
         * reports type 1, and the close icon and a cancel report type 0.
         */
        fun openVacationAlert(
            activity: Activity,
            isPauseAlert: Boolean,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_change_delivery_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            if (isPauseAlert) {
                titleTxt.text = activity.getString(R.string.going_to_vaction_mode)
                messageTxt.text = activity.getString(R.string.delivery_will_be_paused)
            } else {
                titleTxt.text = activity.getString(R.string.going_to_resume)
                messageTxt.text = activity.getString(R.string.delivery_will_be_resumed)
            }

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }


        /**
         * Same change-delivery layout again. isPauseAlert picks only the title, pause or resume,
         * while the message is msgTxt in both branches. Change reports type 1, and the close icon
         * and a cancel report type 0.
         */
        fun openSkipAlert(
            activity: Activity,
            isPauseAlert: Boolean,
            msgTxt: String,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_change_delivery_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            if (isPauseAlert) {
                titleTxt.text = activity.getString(R.string.going_to_vaction_mode)
                messageTxt.text = msgTxt
            } else {
                titleTxt.text = activity.getString(R.string.going_to_resume)
                messageTxt.text = msgTxt
            }

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }


        /**
         * Coupon result on the change-delivery layout, with its button relabelled to the okay
         * string. isWrongCoupn wins over isApplied: when true the sheet shows ic_oops_cow, the
         * invalid-coupon title and a fixed error message, and msgTxt is not shown. Otherwise
         * isApplied true shows ic_cow with the applied title, and false shows ic_oops_cow with the
         * not-applied title, both with msgTxt as the message.
         */
        fun openCouponAppliedAlert(
            activity: Activity,
            isApplied: Boolean,
            isWrongCoupn: Boolean,
            msgTxt: String,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_change_delivery_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val cowImageDialog = dialog.findViewById(R.id.cowImageDialog) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            changeTxtBtnDialog.setText(R.string.str_okay)
            if (isWrongCoupn) {
                cowImageDialog.setImageResource(R.mipmap.ic_oops_cow)
                titleTxt.text = activity.getString(R.string.invalid_coupon)
                messageTxt.setText(R.string.msg_error)
            } else {
                if (isApplied) {
                    cowImageDialog.setImageResource(R.mipmap.ic_cow)
                    titleTxt.text = activity.getString(R.string.coupon_applied)
                    messageTxt.text = msgTxt

                } else {
                    cowImageDialog.setImageResource(R.mipmap.ic_oops_cow)
                    titleTxt.text = activity.getString(R.string.coupon_not_applied)
                    messageTxt.text = msgTxt
                }
            }

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Update-plan sheet; its title and message views are looked up but keep the layout's text.
         * Change reports type 1, and the close icon and a cancel report type 0.
         */
        fun openUpdatePlanAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_update_plan_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Low-balance sheet whose message is msgTxt; the change button reports type 1, and the
         * close icon and a cancel report type 0.
         */
        fun openLowBalanceAlert(
            activity: Activity,
            anyTxt: String,
            msgTxt: String,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_low_wallet__dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            messageTxt.text = msgTxt
            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Error sheet. message is the message. title optionally replaces the layout's title.
         */
        fun openErrorAlert(
            activity: Activity,
            message: String,
            title: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_time_error__dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            try {
                // title replaces the layout's title only when it is a non-blank String. A null or non-String
                // title makes the cast throw; the exception is caught and the layout's title is
                // kept.
                if ((title as String).isNotBlank()) {
                    titleTxt.text = title
                }
            } catch (ex: java.lang.Exception) {
            }
            // The message is set in every case, so an empty message clears the layout's default
            // text.
            messageTxt.text = message

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            // The close icon and this button both dismiss; the caller tells them apart only by
            // type, 0 versus 1.
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }


        /**
         * Remove-ad-hoc sheet on its own layout; only the message is set, from msgTxt. Change
         * reports type 1, and the close icon and a cancel report type 0.
         */
        fun openRemoveAdHocAlert(
            activity: Activity,
            isPauseAlert: Boolean,
            msgTxt: String,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_remove_adhoc_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            messageTxt.text = msgTxt

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Cancel-plan sheet that shows its layout's texts unchanged; change reports type 1, and
         * the close icon and a cancel report type 0.
         */
        fun openCancelPlanAlert(
            activity: Activity,
            isPauseAlert: Any,
            msgTxt: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_cancel_plan_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Remove-product sheet whose message is the remove_product_msg resource formatted with
         * name, so the string's format argument receives the product name. Change reports type 1,
         * and the close icon and a cancel report type 0.
         */
        fun openRemoveProductAlert(
                activity: Activity,
                isPauseAlert: Any,
                name: String,
                onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_remove_product_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val titleTxt = dialog.findViewById(R.id.titleTxtDialog) as TextView
            val messageTxt = dialog.findViewById(R.id.messageTxtDialog) as TextView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView
            messageTxt.text = activity.getString(R.string.remove_product_msg, name)

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

        /**
         * Max-quantity sheet in the confirm-sheet pattern: change reports type 1, and the close
         * icon and a cancel report type 0, each after the sheet closes.
         */
        fun openMaxQuantityAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_max_quantity_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }


        /**
         * Disclosure sheet that is not cancelable, so back cannot close it and the user must tap a
         * button. Cancel reports type 0 and accept reports type 1, both after dismissing; both
         * calls pass acceptBtn as the view, so callers must branch on type, not on the view.
         */
        fun openDisclosureAlertLocation(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_disclosure_dialog, null))
            dialog.setCancelable(false)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val acceptBtn = dialog.findViewById(R.id.acceptBtn) as TextView
            val cancelBtn = dialog.findViewById(R.id.cancelBtn) as TextView
            // Adds the underline to the cancel text while keeping its other paint flags.
            cancelBtn.paintFlags = cancelBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            cancelBtn.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(acceptBtn, 0, 0, Any())
            }
            acceptBtn.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(acceptBtn, 0, 1, Any())
            }

            dialog.show()
            return dialog
        }

        /**
         * Delete-account sheet in the confirm-sheet pattern: the action button reports type 1, and
         * the close icon and a cancel report type 0, with the sheet dismissed first on each
         * button.
         */
        fun openDeleteAccountAlert(
            activity: Activity,
            any: Any,
            any1: Any,
            onBottomDialogItemListener: OnBottomDialogItemListener<Any>
        ): Dialog {
            val dialog = Dialog(activity, R.style.MaterialDialog)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.layout_view_delete_account_dialog, null))
            dialog.setCancelable(true)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)

            val closeIcon = dialog.findViewById(com.belnonor.setup.R.id.closeIcon) as ImageView
            val changeTxtBtnDialog = dialog.findViewById(R.id.changeTxtBtnDialog) as TextView

            closeIcon.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }

            changeTxtBtnDialog.setOnClickListener {
                dialog.dismiss()
                onBottomDialogItemListener.onItemClick(changeTxtBtnDialog, 0, 1, Any())
            }
            dialog.setOnCancelListener {
                onBottomDialogItemListener.onItemClick(closeIcon, 0, 0, Any())
            }
            dialog.show()
            return dialog
        }

    }


}
