/*
 * Shows the add-card screen, a vertical list of two card-type entries. onCreate styles the shared
 * toolbar with a white background, label-coloured title and back icon, sets the add-new-card title
 * and makes the back icon call onBackPressed. It then fills the list with getAddCardList's entries
 * through AddCardAdapter, which also gets a false flag and a click listener.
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
import calvetra.ui_.settings.adapter_.AddCardAdapter
import calvetra.ui_.settings.model.card.AddCard
import com.belnonor.setup.R

class AddCardScreen : CoreActivity() {
    override fun onActivityInject() {

    }

    /**
     * Supplies the layout resource id for this screen to CoreActivity.
     */
    override fun getScreenUi(): Int {
        return R.layout.layout_add_card_activity
    }

    override fun onError(it: Throwable) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorTextLabel))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_add_new_card)
        AppUtils.statusBarIconTheme(this, true)
        // The back icon behaves the same as the system back button.
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        initAddCardsAdapter()
    }

    private fun initAddCardsAdapter() {
        val addCrdAdapter = findViewById<RecyclerView>(R.id.addCrdAdapter)
        addCrdAdapter.adapter = AddCardAdapter(
                this,
                getAddCardList(),
                false,
                object : OnItemClickListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {
                        TODO("not implemented")
                    }

                })
        // Vertical and not reversed, so the credit entry is shown above the debit entry.
        addCrdAdapter.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /*dummy data*/
    private fun getAddCardList(): ArrayList<AddCard> {
        // Both entries carry blank card details, and only their title and boolean differ: the
        // credit entry gets true and the debit entry gets false.
        val list = ArrayList<AddCard>()
        val ccardDetail = AddCard.CardDetail("", "", "", "", "")
        list.add(AddCard(ccardDetail, getString(R.string.str_credit_cards), true))
        val dcardDetail = AddCard.CardDetail("", "", "", "", "")
        list.add(AddCard(dcardDetail, getString(R.string.str_debit_cards), false))
        return list
    }
}
