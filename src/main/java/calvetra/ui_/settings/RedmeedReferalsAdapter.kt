/*
 * Fills RecyclerView rows with redeemed-referral entries: the amount after a rupee symbol, the
 * referred name, a reformatted date and a pending or redeemed label. The adapter keeps the
 * caller's ArrayList itself rather than a copy. updateAll and clear change that list in place, so
 * the caller sees the changes, and then redraw every row. A tap on a row goes to the supplied
 * listener with ITEM_CLICK, the row position and the matching entry.
 */
package calvetra.ui_.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.RedemedListResponse

import com.belnonor.setup.R

import kotlinx.android.synthetic.main.adapter_redemed_referrals_view.view.*

class RedmeedReferalsAdapter(internal var activity: Activity, val dataList: ArrayList<RedemedListResponse.ResponseObj.Data>, internal var listener: OnItemClickListener<Any>) : RecyclerView.Adapter<RedmeedReferalsAdapter.OptionViewHolder>() {

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val part = dataList[position]
        holder.bind(part, position, listener)

    }

    override fun getItemCount() = dataList.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val v = LayoutInflater.from(activity).inflate(
            R.layout.adapter_redemed_referrals_view,
            parent,
            false)
        return OptionViewHolder(v)
    }


    // The list is cleared before it is refilled. Passing the adapter's own dataList as posts
    // therefore leaves it empty.
    fun updateAll(posts: List<RedemedListResponse.ResponseObj.Data>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }


    inner class OptionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @SuppressLint("SetTextI18n")
        fun bind(part: RedemedListResponse.ResponseObj.Data, posit: Int, listener: OnItemClickListener<Any>) {

            itemView.amountTxtRefer.text =  activity.getString(R.string.str_rupeee_symbol) + part.amount
            itemView.refeeNameTxt.text = part.refer_name
            // The date is converted from the day-month-year numeric pattern to a pattern with the
            // full month name first, using DateUtilizer.
            itemView.refeeDateTxt.text = DateUtilizer.getFormatedDate("dd-MM-yyyy","MMMM dd, yyyy",part.date)
            // The match is exact and case-sensitive. Any other status, such as "pending" or null,
            // shows the redeemed label.
            if (part.status.equals("PENDING")) {
                itemView.pendingStatusText.visibility = View.VISIBLE
                itemView.pendingStatusText.setText(R.string.pending)

            }else{
                itemView.pendingStatusText.visibility = View.VISIBLE
                itemView.pendingStatusText.setText(R.string.redeemed)
            }

            itemView.setOnClickListener {
                // The entry is read from dataList at click time using the position captured at
                // bind. Every change made through updateAll or clear rebinds all rows, so the two
                // stay in step.
                listener.onItemClick(itemView, posit, CommonValues.ITEM_CLICK, dataList[posit])


            }



        }

    }

    fun addItem(posts: String) {}

}
