/*
 * Shows card choices as radio buttons in a RecyclerView. Only the selected card's row shows its
 * detail area and a black label; the others hide it and use grey. Selection lives in the
 * isSelected flag of each AddCard in the caller's list. Tapping a radio button calls refreshView,
 * which sets exactly one flag and redraws all rows, and bind then reads the flags back into the
 * views. updateAll and clear change the caller's list in place.
 */
package calvetra.ui_.settings.adapter_

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.card.AddCard

import com.belnonor.setup.R

import kotlinx.android.synthetic.main.add_card_detail_view.view.*

class AddCardAdapter(internal var activity: Activity, val dataList: ArrayList<AddCard>, var isFromManageAccount:Boolean, internal var listener: OnItemClickListener<Any>) : RecyclerView.Adapter<AddCardAdapter.OptionViewHolder>() {

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)

    }

    override fun getItemCount() = dataList.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val v = LayoutInflater.from(activity).inflate(
                R.layout.add_card_detail_view,
                parent,
                false)
        return OptionViewHolder(v)
    }


    // The list is cleared before it is refilled. Passing dataList itself as posts therefore
    // empties it.
    fun updateAll(posts: List<AddCard>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    // Selects only the card at posit and deselects all others
    fun refreshView(posit: Int) {

        // Example with three cards and posit 1: the flags become false, true, false. If posit
        // matches no index, every flag becomes false and no card is selected.
        for (pos in dataList.indices) {

            if (pos == posit)
            {
                dataList[posit].isSelected = true
            }
            else
            {
                dataList[pos].isSelected = false

            }
            notifyItemChanged(posit)
        }
        // This rebinds every row, so rows that were just deselected also collapse their details
        // and turn grey.
        notifyDataSetChanged()


    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }


    inner class OptionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @SuppressLint("SetTextI18n")
        fun bind(part: AddCard, posit: Int, listener: OnItemClickListener<Any>) {

            // The checked state comes only from the model flag, so a recycled row never keeps the
            // checked state of the card it showed before.
            itemView.radioBtnCard.isChecked = part.isSelected
            itemView.radioBtnCard.text =  part.cartType

            if (itemView.radioBtnCard.isChecked) {
                itemView.cardDetailHolder.visibility = View.VISIBLE
                itemView.radioBtnCard.setTextColor(activity.resources.getColor(R.color.colorBlack))
            } else {
                itemView.cardDetailHolder.visibility = View.GONE
                itemView.radioBtnCard.setTextColor(activity.resources.getColor(R.color.colorTextGrey1))
            }


            itemView.radioBtnCard.setOnClickListener {
                // Tapping the card that is already selected sets its flag to true again, so it
                // stays selected. A selection can only move to another card, never be cleared.
                refreshView(posit)
            }
        }

    }

    fun addItem(posts: String) {}

}
