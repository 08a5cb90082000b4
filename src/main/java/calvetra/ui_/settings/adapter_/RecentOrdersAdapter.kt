/*
 * Shows recent orders, one row per dataList entry, with order number, product summary, rupee
 * total, rating and delivery time. onBindViewHolder takes the entry at the bound position and
 * hands it to bind, which fills the row's synthetic views and wires its click. updateAll and clear
 * change dataList, the same ArrayList the constructor received, and redraw every row.
 */
package calvetra.ui_.settings.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_util.AppUtils
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.RecentOrdersResponse
import com.belnonor.setup.R
import kotlinx.android.synthetic.main.adapter_recent_items.view.*

class RecentOrdersAdapter(internal var activity: Activity, val dataList: ArrayList<RecentOrdersResponse.ResponseObj>,
                          internal var listener: OnItemClickListener<Any>) : 
        RecyclerView.Adapter<RecentOrdersAdapter.OptionViewHolder>() {

    override fun onBindViewHolder(holder: OptionViewHolder, pos: Int) {
        val part = dataList[pos]
        holder.bind(part, pos, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_recent_items, parent, false)
        return OptionViewHolder(itemView)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateAll(posts: List<RecentOrdersResponse.ResponseObj>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
    
    fun addItem(posts: String) {
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun  bind(part: RecentOrdersResponse.ResponseObj,  posit: Int, listener: OnItemClickListener<Any>)
        {
            with(itemView)
            {
                this.run {

                    // The order label comes from a string resource, and order_no is appended
                    // directly with no separator added here.
                    this.recentOrderId.text=activity.getString(R.string.strOrder)+part.order_no
                    this.recentOrderItemName.text=getItemsNames(part)
                    this.recentOrderPrice.text=activity.getString(R.string.str_rupeee_symbol)+" "+part.amount.total
                    this.recentOrderRating.text=("Your Ratings "+part.ratings.rating)
                    // Of the two patterns handed to DateUtilizer, the second keeps only the time
                    // of day. The !! throws if deliver_date is null, and nothing in bind catches
                    // it.
                    this.recentOrderDate.text=""+activity.getString(R.string.strOrderdDeleiveredon)+DateUtilizer.getFormatedDate("dd-MM-yyyy, HH:mm","hh:mm a",part.deliver_date!!)


                    this@OptionViewHolder.itemView.setOnClickListener {
                        // Uses posit captured at bind time and reads dataList[posit] at tap time.
                        // That index stays right because in this adapter the list changes only
                        // through updateAll and clear, which rebind every row.
                        listener.onItemClick(this@OptionViewHolder.itemView, posit, 0, dataList[posit])
                    }
                }
            }
        }

        // Builds "name x quantity, ..." for all products of the order
        internal fun getItemsNames(part: RecentOrdersResponse.ResponseObj): String {
            // For products [("Tea", 2), ("Bun", 1)] the loop builds "Tea x 2, Bun x 1, ". An order
            // with no products yields an empty string. Either result goes through
            // AppUtils.removeLastCharOptional before it is returned.
            val builder = StringBuilder()
            for (i in 0 until part.products.size) {
                var entry=part.products[i].name +" x "+part.products[i].quantity
                builder.append(entry).append(", ")
            }
            return AppUtils.removeLastCharOptional(builder.toString())

        }
    }

}
