/*
 * Shows the user's payment cards as two vertical lists, credit and debit, under a toolbar restyled
 * to a white background with label-coloured title and back arrow. The back arrow calls
 * onBackPressed and the add-card button opens AddCardScreen through activitySwitcher. The views
 * are looked up straight after super.onCreate, so the layout from getScreenUi must already be in
 * place by then. Both lists are built in intAdapters.
 */
package calvetra.ui_.settings.views.payments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.adapter_.CardAdapter

import com.belnonor.setup.R

class PaymentMethodsScreen  : CoreActivity() {

    override fun getScreenUi(): Int = R.layout.layout_payment_methods_activity

    override fun onError(it: Throwable) {

    }

    override fun onActivityInject() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorTextLabel))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_payment_methods)
        AppUtils.statusBarIconTheme(this, true)
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener {
            onBackPressed()
        }

        intAdapters()

        findViewById<TextView>(R.id.addCardBtn).setOnClickListener {
            activitySwitcher(this,AddCardScreen::class.java, null)
        }
    }


    /**
     * Each list gets its own CardAdapter over a fresh empty ArrayList and a click listener whose
     * body is empty. Both lists therefore start with no rows, and tapping a row does nothing here.
     */
    private fun intAdapters(){

        findViewById<RecyclerView>(R.id.creditRecyclar).let {
            it.adapter  = CardAdapter(this, arrayListOf(), false, object: OnItemClickListener<Any>{
                override fun onItemClick(view: View, position: Int, type: Int, data: Any?) {

                }

            })
            // A RecyclerView draws nothing without a layout manager; this one stacks rows top to
            // bottom, not reversed.
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        findViewById<RecyclerView>(R.id.debittRecyclar).let {
            it.adapter  = CardAdapter(this, arrayListOf(), false, object: OnItemClickListener<Any>{
                override fun onItemClick(view: View, position: Int, type: Int, data: Any?) {

                }

            })
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

    }
}
