/*
 * Lists monthly deliveries, one row per Delivery, with a date from DateUtilizer, a nested list of
 * that delivery's products and the sum of their prices. Each bind builds a fresh nested
 * DeliveriesItemsAdapter for the row's inner RecyclerView. The outer list is the caller's own
 * ArrayList, so updateAll, addAll and removeAll change it in place. A row tap hands the whole
 * Delivery to the listener.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.MonthlyDeliveriesResponseModel

import com.belnonor.setup.R

class MontlyDeliveriesAdapter(
    internal var activity: Activity,
    val dataList : ArrayList<MonthlyDeliveriesResponseModel.ResponseObj.Delivery>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<MontlyDeliveriesAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.adapter_deliveries_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    fun updateAll(posts: List<MonthlyDeliveriesResponseModel.ResponseObj.Delivery>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()

    }

    /**
     * Adds each product's price as a Double; prices 20.0 and 25.5 give 45.5, and an empty list
     * gives 0.0. The Any return type means the caller sees the Double's default toString text, not
     * a formatted amount.
     */
    private fun getTotalAmount(products: List<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>): Any {

        var toTalAmount = 0.0;
        for(i in 0 until products.size){
            toTalAmount += products.get(i).price

        }

        return toTalAmount
    }

    fun refreshView(posit: Int) {

    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            part: MonthlyDeliveriesResponseModel.ResponseObj.Delivery,
            posit: Int,
            listener: OnItemClickListener<Any>
        ) {
            itemView.run {

                // DateUtilizer.getFormatedDate gets both pattern strings and the raw date, and its
                // result is put into the date text as given.
                findViewById<TextView>(R.id.dateTxtDeliveries).text = DateUtilizer.getFormatedDate("dd-MM-yyyy","dd\nMMM",part.date)

                // The nested list has to be rebuilt here, because recycled rows would otherwise
                // keep the products of an earlier delivery.
                setAdapter(findViewById<RecyclerView>(R.id.itemsRecyclarView),part.products)
                // The amount text is the rupee string resource directly followed by the sum, for
                // example the symbol then "45.5".
                findViewById<TextView>(R.id.totalAmountDeliveriesTxt).text = activity.getString(R.string.str_rupeee_symbol)+getTotalAmount(part.products).toString()

                // Unlike the menu adapter, the data passed on a tap is the bound Delivery, so the
                // listener can read its fields directly.
                setOnClickListener{
                    listener.onItemClick(
                        this,
                        posit,
                        posit,
                        part
                    )
                }
            }
        }

    }

    /**
     * A new nested adapter is built on every bind. With an empty product list the nested adapter is
     * removed, so a recycled row does not keep the items of the delivery it showed before.
     */
    private fun setAdapter(
        itemsRecyclarView: RecyclerView?,
        products: List<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>
    ){

        if(products.isNotEmpty()){
            // The cast requires the products list to be an ArrayList at runtime, or a
            // ClassCastException is thrown while binding.
            val mainAdapter = DeliveriesItemsAdapter(

                activity,
                products as ArrayList<MonthlyDeliveriesResponseModel.ResponseObj.Delivery.Product>,
                object : OnItemClickListener<Any> {

                    // Taps on individual product lines trigger nothing; only a tap on the whole
                    // row reaches the outer listener.
                    override fun onItemClick(
                        view: View,
                        rowPosition: Int,
                        currentPosition: Int,
                        data: Any
                    ) {

                    }

                }
            )
            itemsRecyclarView?.adapter = mainAdapter
            // A new vertical LinearLayoutManager is assigned on every bind together with the
            // adapter.
            itemsRecyclarView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        } else {
            itemsRecyclarView?.adapter = null
        }
    }

    fun getPositionData(position: Int): MonthlyDeliveriesResponseModel.ResponseObj.Delivery {
        return dataList.get(position)
    }

    fun addAll(responseObj: List<MonthlyDeliveriesResponseModel.ResponseObj.Delivery>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }

    /**
     * Empties the caller's list and redraws, leaving no rows.
     */
    fun removeAll() {
        dataList.clear()
        notifyDataSetChanged()
    }

}
