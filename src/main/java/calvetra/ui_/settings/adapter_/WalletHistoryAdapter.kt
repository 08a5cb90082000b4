/*
 * Feeds wallet history entries to a RecyclerView, inflating one row layout per entry and writing
 * its amount, type and date into it. The adapter edits the list the caller passed in, in place,
 * and each method that changes that list then calls a notify method so the view keeps up.
 */
package calvetra.ui_.settings.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.WalletHistoryResponse.ResponseObj

import com.belnonor.setup.R

class WalletHistoryAdapter (internal var activity: Activity,
                                 val dataList: ArrayList<ResponseObj>,
                                 internal var listener: OnItemClickListener<Any>)
    : RecyclerView.Adapter<WalletHistoryAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_wallet_history_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Replaces everything: clear runs before addAll, so passing dataList itself as posts leaves it
     * empty.
     */
    fun updateAll(posts: List<ResponseObj>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {
    }

    private fun removeItem(posit: Int) {
        dataList.removeAt(posit)
        notifyItemRemoved(posit)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException when posit is outside 0 until dataList.size.
     */
    fun remoovePostion(posit: Int) {

        dataList.removeAt(posit)
        notifyItemRemoved(posit)

    }

    fun getPositionData(position: Int): ResponseObj {
        return dataList[position]
    }


    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(part: ResponseObj, posit: Int, listener: OnItemClickListener<Any>) {

            // The text is the rupee symbol string resource followed directly by the amount, with
            // no space between them.
            itemView.findViewById<TextView>(R.id.transactionAmount).text = activity.getString(R.string.str_rupeee_symbol)+part.amount
            itemView.findViewById<TextView>(R.id.transactionType).text = part.type
            // A null date throws at the !! and is swallowed here, like any formatting failure, so
            // a recycled row keeps the date text it showed before.
            try {
                val timetext = itemView.findViewById<TextView>(R.id.transactionData)
                timetext.text = DateUtilizer.getFormatedDate("dd-MM-yyyy", "MMMM dd yyyy", part.date!!)
            }catch (e:Exception){
            }
            itemView.setOnClickListener {
                // Sends the row's current adapter position, plus 0 and a fresh Any; a row whose
                // position is not known yet ignores the tap.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    listener.onItemClick(itemView, adapterPosition, 0, Any())
            }
        }
    }

    /**
     * Appends after the existing rows without clearing them, so calling it twice with the same
     * entries shows each entry twice.
     */
    fun addall(responseObj: List<ResponseObj>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
}
