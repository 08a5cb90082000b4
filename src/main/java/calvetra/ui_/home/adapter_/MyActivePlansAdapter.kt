/*
 * Shows the user's subscribed plans, one row per MyPlansObj, with name, price, quantity, delivery
 * pattern and monthly cost. Trial plans get fixed "free" texts, and other plans build their
 * pattern text from week_data through getPatternType. The constructor list may be declared null,
 * yet every member dereferences it with !!, so it has to be non-null before the adapter is first
 * used. The remove button sends CommonValues.REMOVE to the listener, and it is hidden while only
 * one plan is listed.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.ui_.home.model.response.MyPlansObj
import calvetra.ui_.home.model.response.Product

import com.belnonor.setup.R

class MyActivePlansAdapter(
    internal var activity: Activity,
    val dataList : ArrayList<MyPlansObj>?,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<MyActivePlansAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view =
            LayoutInflater.from(activity)
                .inflate(R.layout.adapter_my_plans_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList!![position], position, listener)
    }

    fun updateAll(posts: List<MyPlansObj>) {
        dataList!!.clear()
        dataList!!.addAll(posts)
        notifyDataSetChanged()

    }

    /**
     * For CUSTOM, index i of week_data goes with index i of AppUtils.getWeekDays, and only entries
     * equal to 1 count; [1,0,1] gives the names of days 0 and 2, each followed by a comma. Null
     * entries never equal 1, so they are skipped. week_data must not be longer than the week-day
     * list, since this loop is outside the try.
     */
    private fun getPatternType(part: List<Int?>, type: String):String {
        val weekList = part as ArrayList<Int?>
        val weekDays = AppUtils.getWeekDays()
        val typeQuantity = StringBuilder()
        if(type=="CUSTOM") {
            for(i in 0 until weekList.size){
                if(weekList.get(i)==1){
                    typeQuantity.append(weekDays.get(i).weekName).append(",")
                }
            }
        }
        else if(type==CommonValues.ALTERNATIVE){
            // The ALTERNATIVE constant is shown as the word ALTERNATE, not as the stored type
            // value.
            typeQuantity.append("ALTERNATE").append("|")
        }
        else{
            typeQuantity.append(type).append("|")
        }
        // Drop the trailing separator
        try {
            // If removeLastCharOptional throws, for example with nothing built for a CUSTOM plan
            // without marked days, the text is returned with its separator still there.
            return AppUtils.removeLastCharOptional(typeQuantity.toString());

        }catch (e:Exception){
            return typeQuantity.toString()
        }

    }

    private fun saveAndUpdateItemToCart(
        product: Product
    ) {
        CartUtils.createCart(activity, product)

    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            part: MyPlansObj,
            posit: Int,
            listener: OnItemClickListener<Any>
        ) {
            itemView.run {
                findViewById<TextView>(R.id.productNameMyPlan).text = part.name
                if(part.is_trial){
                    findViewById<TextView>(R.id.productPriceMyPlan).setText(R.string.free)
                    findViewById<TextView>(R.id.productMonthlyCostMyPlan).setText(R.string.free)
                    findViewById<TextView>(R.id.productPatternMyPlan).text = "For 3 days"
                    // Quantity is qty times base_quantity, each converted with toInt first; qty 2
                    // and base_quantity 500 with unit ml shows "1000 ml".
                    findViewById<TextView>(R.id.productQuantityMyPlan).text = ""+(part.qty.toInt()*part.base_quantity.toInt()) +" "+ part.unit
                }else{

                    // There is no space between base_quantity and unit, so price 40, base 500,
                    // unit ml reads as the symbol then "40/500ml".
                    findViewById<TextView>(R.id.productPriceMyPlan).text = activity.getString(R.string.str_rupeee_symbol)+part.price+"/"+part.base_quantity + ""+part.unit
                    findViewById<TextView>(R.id.productPatternMyPlan).text = getPatternType(part.week_data,part.type)
                    findViewById<TextView>(R.id.productQuantityMyPlan).text = ""+(part.qty.toInt()*part.base_quantity.toInt()) +" "+ part.unit
                    findViewById<TextView>(R.id.productMonthlyCostMyPlan).text = activity.getString(R.string.str_rupeee_symbol) + part.monthly_price +"/ month"
                }

                // INVISIBLE rather than GONE keeps the button's space in the row layout, so rows
                // keep one shape whatever the list size. Visibility is set again on every bind, so
                // a recycled row never keeps the state of an earlier plan.
                if(dataList!!.size == 1){
                    findViewById<TextView>(R.id.removeProductMyPlan).visibility = View.INVISIBLE
                }else{
                    findViewById<TextView>(R.id.removeProductMyPlan).visibility = View.VISIBLE
                }

                findViewById<TextView>(R.id.removeProductMyPlan).setOnClickListener{
                   // currentPosition carries the REMOVE constant instead of a position, which lets
                   // the listener tell a removal tap apart from other clicks.
                   listener.onItemClick(findViewById<TextView>(R.id.removeProductMyPlan),posit, CommonValues.REMOVE,Any())
                }

            }
        }

    }

    fun getPositionData(position: Int): MyPlansObj {
        return dataList!!.get(position)
    }

    fun addAll(responseObj: List<MyPlansObj>) {
        dataList!!.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }

    /**
     * Empties the caller's list, the same as updateAll with an empty list.
     */
    fun clear() {
        dataList!!.clear()
        notifyDataSetChanged()
    }

}
