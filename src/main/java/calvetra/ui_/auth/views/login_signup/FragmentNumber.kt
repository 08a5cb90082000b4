/*
 * Collects a phone number on a login screen, masks it as it is typed, checks its length and, after
 * a fixed delay, hands the digits to MobileLoginActivity and asks it to show fragment 1. Once the
 * layout exists, onViewCreated wires the views. The send button validates the input, shows a
 * loader, then posts a two-second callback on a handler that onDestroyView clears. Validation
 * shows the error label, and any later edit hides it again.
 */
package calvetra.ui_.auth.views.login_signup

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import calvetra.app_core.CoreFragment
import calvetra.app_util.AppUtils
import calvetra.app_util.views_.MaskWatcher
import calvetra.ui_.auth.auth_mvp.AuthView
import calvetra.ui_.auth.views.AppDemoActivity

import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.wang.avi.AVLoadingIndicatorView

class FragmentNumber : CoreFragment(), View.OnClickListener, AuthView {
    override fun onActivityInject() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_mobile_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers call requireView(), which throws until onCreateView has returned a view, so
        // they must run here rather than earlier in the lifecycle.
        initViews()
        addTextWatcher()
    }

    private fun addTextWatcher() {
        // The mask has ten # placeholders and two dashes, and both validated() and the send
        // callback strip the dashes before using the text.
        requireView().findViewById<EditText>(R.id.mobileFieldEdTxt)
            .addTextChangedListener(MaskWatcher("#####-##-###"))

        requireView().findViewById<EditText>(R.id.mobileFieldEdTxt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Hiding the label on every edit stops a stale validation message from staying up
                // while the user corrects the number, and INVISIBLE keeps its space so the layout
                // does not shift.
                requireView().findViewById<TextView>(R.id.errorTxtView).visibility = View.INVISIBLE
            }

        })

        // Blocks the copy/paste selection menu on the number field
        requireView().findViewById<EditText>(R.id.mobileFieldEdTxt).customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Returning false from onCreateActionMode cancels the action mode, so no selection
                // toolbar is ever built.
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }

        }

    }

    /**
     * Initiate views
     */
    private fun initViews() {
        // OR-ing in the underline flag keeps the paint flags already set on the label instead of
        // replacing them.
        requireView().findViewById<TextView>(R.id.seeHowTxt).paintFlags =
            requireView().findViewById<TextView>(R.id.seeHowTxt).paintFlags or Paint.UNDERLINE_TEXT_FLAG;
        requireView().findViewById<TextView>(R.id.seeHowTxt).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.sendOtpBtn).setSafeOnClickListener {
            if (validated()) {
                showProgress()
                AppUtils.hideKeyboard(requireView().findViewById<TextView>(R.id.sendOtpBtn))
                // Two seconds later the loader is hidden and the number is passed on with its
                // dashes removed, so "12345-67-890" arrives as "1234567890" before the switch to
                // fragment 1.
                handler.postDelayed({
                    hideProgress()
                    MobileLoginActivity.activityInstance.mobleNumber(
                            requireView().findViewById<EditText>(R.id.mobileFieldEdTxt).text.toString()
                                    .replace("-", ""))
                    MobileLoginActivity.activityInstance.changeFragment(1)
                }, 2000)
            }
        }

    }


    /**
     * Holds the delayed hand-over, which onDestroyView drops so it never reaches a destroyed view.
     */
    private val handler = Handler()

    override fun onDestroyView() {
        // A null token removes every pending callback and message on this handler. This runs
        // before super so the delayed block cannot call requireView() on a view that no longer
        // exists.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun showProgress() {
        // The loader and the send button swap places. GONE removes the button from layout, so it
        // cannot be tapped again while the loader shows, and hideProgress reverses the swap.
        requireView().findViewById<AVLoadingIndicatorView>(R.id.otpLoaderViewLogin).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.sendOtpBtn).visibility = View.GONE
    }

    override fun hideProgress() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.otpLoaderViewLogin).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.sendOtpBtn).visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.belnonor.setup.R.id.sendOtpBtn -> {

            }
            com.belnonor.setup.R.id.seeHowTxt -> {
                // The "see how" label opens AppDemoActivity, passing the tapped label and an empty
                // Bundle to the shared transition helper.
                activitySwitcherWitAnimation(
                    requireActivity(),
                    AppDemoActivity::class.java,
                    requireView().findViewById<TextView>(R.id.seeHowTxt),
                    Bundle())
            }
        }
    }

    /**
     * Validate Mobile Field
     */
    private fun validated(): Boolean {
        // Both failure branches set the same message and show the label. An empty field fails
        // first. Otherwise the dash-stripped text needs at least 10 characters, so "12345-67-89"
        // (9 left) fails and "12345-67-890" (10 left) passes. Only the length is checked here, not
        // whether the characters are digits.
        if (requireView().findViewById<EditText>(R.id.mobileFieldEdTxt).text.toString().isEmpty()) {
            requireView().findViewById<TextView>(R.id.errorTxtView).setText(R.string.error_please_check_the_numbre)
            requireView().findViewById<TextView>(R.id.errorTxtView).visibility = View.VISIBLE
            return false
        } else {
            if (requireView().findViewById<EditText>(R.id.mobileFieldEdTxt).text.toString().replace("-", "").length <= 9) {
                requireView().findViewById<TextView>(R.id.errorTxtView).setText(R.string.error_please_check_the_numbre)
                requireView().findViewById<TextView>(R.id.errorTxtView).visibility = View.VISIBLE
                return false
            }
        }
        return true
    }

    override fun setPresenter(presenter: BasePresenter<*>) {
    }

    override fun refreshView(string: String) {

    }

    override fun onError(it: Throwable) {

    }

    override fun onResponse(response: Any, reqCode: Int) {

    }

    override fun noResult() {

    }

}
