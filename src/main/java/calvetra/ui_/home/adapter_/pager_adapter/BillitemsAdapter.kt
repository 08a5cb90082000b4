/*
 * Shows the line items of a bill in a RecyclerView, one row per product, with name, unit size,
 * quantity and a computed line total. The adapter holds the caller's list itself, not a copy, so
 * updateAll, addAll and clear change that same list before redrawing every row. The click listener
 * is handed to each bind, but rows install an empty click handler.
 */
package calvetra.ui_.home.adapter_.pager_adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.ui_.home.model.response.DateDetailBillResponse
import calvetra.ui_.home.model.response.Product

import com.belnonor.setup.R

class BillitemsAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<DateDetailBillResponse.ResponseObj.Product>,
    internal var listener: OnItemClickListener<Any>
) :
    RecyclerView.Adapter<BillitemsAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.adapter_bill_item_view,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: OptionViewHolder,
        position: Int
    ) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Replaces the whole contents in place, so the caller's list reference stays valid;
     * notifyDataSetChanged rebinds every visible row rather than animating changes.
     */
    fun updateAll(posts: List<DateDetailBillResponse.ResponseObj.Product>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    private fun saveAndUpdateItemToCart(product: Product) {
        CartUtils.createCart(activity,product)
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            part: DateDetailBillResponse.ResponseObj.Product,
            posit: Int,
            listener: OnItemClickListener<Any>
        ) {
            itemView.findViewById<TextView>(R.id.productNameBill).text = part.name
            // Unit step and unit are joined with no space, so 500 and "g" show as "500g".
            itemView.findViewById<TextView>(R.id.productWghtBill).text = "${part.unit_step}${part.unit}"
            itemView.findViewById<TextView>(R.id.productQutyBill).text = part.qty
            // The line total is quantity times price, both parsed from strings as floats. For
            // example, "2" and "45.5" show as the rupee symbol followed by 91.0. A non-numeric
            // string throws NumberFormatException during bind.
            itemView.findViewById<TextView>(R.id.productPriceBill).text = "${activity.getString(R.string.str_rupeee_symbol)}${(part.qty.toFloat() * part.price.toFloat())}"
            itemView.setOnClickListener { }
        }
    }

    /**
     * Reads straight from the backing list, so a position outside 0 until getItemCount() throws
     * IndexOutOfBoundsException.
     */
    fun getPositionData(position: Int): DateDetailBillResponse.ResponseObj.Product {
        return dataList[position]
    }

    /**
     * Appends without clearing, so calling it twice with the same data duplicates every row.
     */
    fun addAll(responseObj: List<DateDetailBillResponse.ResponseObj.Product>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }


}
