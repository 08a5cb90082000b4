/*
 * Lists the products of one monthly delivery in a RecyclerView. Each row shows the name with pack
 * size, the total quantity and the price. The adapter keeps the caller's ArrayList and changes it
 * in place through updateAll, addAll and removeAll, each followed by a full refresh. Tapping
 * anywhere on a row hands its position and product to the listener.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.MonthlyDeliveriesResponseModel

import com.belnonor.setup.R

class DeliveriesItemsAdapter(activity: Activity, dataList: ArrayList<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>, listener: OnItemClickListener<Any>) :
        RecyclerView.Adapter<DeliveriesItemsAdapter.OptionViewHolder>() {
    internal var activity: Activity
    /**
     * This is the same list object the constructor received, so edits made here and edits made by
     * the caller affect each other.
     */
    private val dataList: ArrayList<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>
    internal var listener: OnItemClickListener<Any>

    init {
        this.dataList = dataList
        this.activity = activity
        this.listener = listener
    }

    fun getDataList(): ArrayList<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product> {
        return dataList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val directoryView = LayoutInflater.from(activity).inflate(R.layout.adapter_deliveries_items_view, parent, false)
        return OptionViewHolder(directoryView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateAll(posts: List<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>) {
        this.dataList.clear()
        this.dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }

    fun refreshView(posit: Int) {

    }

    fun getPositionData(position: Int): MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product {
        return dataList[position]
    }

    fun addAll(responseObj: List<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>) {
        this.dataList.addAll(responseObj)
        notifyDataSetChanged()
    }


    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(part: MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product, posit: Int, listener: OnItemClickListener<Any>) {
            // The name is joined to the pack size. For example, name Milk, unit_step 500 and unit
            // ml show as "Milk-500ml".
            itemView.findViewById<TextView>(R.id.productNameTxtDelivery).setText(part.name + "-" + part.unit_step + part.unit)
            // qty and unit_step are converted with toInt before multiplying, and nothing here
            // catches a failed conversion. qty 2 and unit_step 500 give "1000ml".
            itemView.findViewById<TextView>(R.id.productQuantityTxtDelivery).setText((part.qty.toInt() * part.unit_step.toInt()).toString() + part.unit)
            // The price follows the str_rupeee_symbol resource string, read from the activity's
            // resources.
            itemView.findViewById<TextView>(R.id.productPriceTxtDelivery).setText(activity.getString(R.string.str_rupeee_symbol) + part.price.toString())

            itemView.setOnClickListener {
                // The third argument carries the position again rather than an action code like
                // the ones DateProductAdapter sends.
                listener.onItemClick(itemView, posit, posit, part)
            }
        }
    }

    /**
     * Also empties the caller's list, since it is the same object passed in.
     */
    fun removeAll() {
        this.dataList.clear()
        notifyDataSetChanged()
    }
}
