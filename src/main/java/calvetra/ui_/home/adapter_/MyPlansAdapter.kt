/*
 * Renders the user's plans in a RecyclerView, one ResponseObj per row, using the
 * adapter_my_plans_view_updated layout. The adapter keeps the list it was given. updateAll, addAll
 * and clear change that same list in place and then call notifyDataSetChanged, so every row is
 * rebound. onBindViewHolder passes each item, its position and the shared listener to
 * OptionViewHolder.bind. bind fills in the image, name, quantity and price, and uses
 * getPatternType to build a delivery-pattern label. Taps reach the listener only for plans that
 * are not trials.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.ui_.home.model.response.Product
import calvetra.ui_.home.model.response.ResponseObj

import com.belnonor.setup.R
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.adapter_my_plans_view_updated.view.*

class MyPlansAdapter(
    activity: Activity,
    dataList: ArrayList<ResponseObj>?,
    listener: OnItemClickListener<Any>
) :
    RecyclerView.Adapter<MyPlansAdapter.OptionViewHolder>() {

    internal var activity: Activity
    internal var listener: OnItemClickListener<Any>
    // This is the caller's own list object, and the adapter mutates it directly. It must be
    // non-null before the adapter is attached, because every access uses !!.
    val dataList: ArrayList<ResponseObj>?

    init {
        this.activity = activity
        this.dataList = dataList
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.adapter_my_plans_view_updated, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList!!.get(position), position, listener)
    }

    override fun getItemCount(): Int = dataList!!.size

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(part: ResponseObj, posit: Int, listener: OnItemClickListener<Any>) {

            itemView.apply {


                Picasso.get().load(part.image).into(productImage)
                productName.text = part.name
                productQuantity.text = StringBuilder("${part.base_quantity} ${part.unit}")
                if (part.is_trial) {
                    productPriceTxt.setText(R.string.free)
                    productPatternMyPlan.text = ""
                    // Trial plans show no crossed-out MRP beside the free label.
                    productCuttedPriceTxt.visibility = View.GONE
                    editImgePlan.visibility = View.INVISIBLE
                } else {
                    editImgePlan.visibility = View.VISIBLE
                    // The quantity shown is qty times base_quantity, and both must parse as whole
                    // numbers. For example, qty "2", base_quantity "500" and unit "ml" give
                    // "<pattern>, 1000 ml".
                    productPatternMyPlan.text =
                        StringBuilder("${getPatternType(part.week_data, part.type)}, ${part.qty.toInt() * part.base_quantity.toInt()} ${part.unit}")

                    productPriceTxt.text = StringBuilder(
                        "${activity.getString(R.string.str_rupeee_symbol)}${part.price}"
                    )
                    productCuttedPriceTxt.text = StringBuilder(
                        "${activity.getString(R.string.str_rupeee_symbol)}${part.mrp}"
                    )
                    // Assigning paintFlags replaces every existing paint flag on this view with
                    // strike-through alone.
                    productCuttedPriceTxt.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    // Show the crossed-out MRP only when it differs from the selling price
                    if (part.mrp != null && !part.mrp.isNullOrBlank() && part.mrp.toFloat() != part.price.toFloat())
                        productCuttedPriceTxt.visibility = View.VISIBLE
                    else productCuttedPriceTxt.visibility = View.GONE

                }
                setOnClickListener {
                    // Trial plans cannot be edited
                    if (!part.is_trial)
                        // The listener receives the row view, the position in both index arguments
                        // and a fresh placeholder object.
                        listener.onItemClick(this, posit, posit, Any())
                }
            }
        }


    }


    // If posts is the very same object as dataList, clear() empties it before addAll runs, and the
    // list ends up empty.
    fun updateAll(posts: List<ResponseObj>) {
        dataList!!.clear()
        dataList!!.addAll(posts)
        notifyDataSetChanged()
    }

    // CUSTOM walks the flags by index and appends the matching weekday name plus "," for each 1.
    // For example, [1,0,1,0,0,0,0] appends the names at indices 0 and 2, so week_data must not be
    // longer than AppUtils.getWeekDays(). ALTERNATIVE becomes "ALTERNATE|", and any other type is
    // written as its raw text plus "|". The result goes through AppUtils.removeLastCharOptional.
    // If that call throws, the unmodified string is returned with its trailing separator.
    private fun getPatternType(part: List<Int>, type: String): String {
        val list = part as ArrayList<Int>
        val weekDays = AppUtils.getWeekDays()
        val stringBuilder = StringBuilder()
        if (type == "CUSTOM") {
            list.forEachIndexed { index, element ->
                if (element == 1)
                    stringBuilder.append("${weekDays.get(index).weekName},")
            }
        } else if (type == CommonValues.ALTERNATIVE) {
            stringBuilder.append("ALTERNATE")
            stringBuilder.append("|")
        } else {
            stringBuilder.append("${type}")
            stringBuilder.append("|")
        }
        try {
            return AppUtils.removeLastCharOptional(stringBuilder.toString())
        } catch (e: Exception) {
            return stringBuilder.toString()
        }
    }

    fun addItem(posts: String) {

    }

    private fun saveAndUpdateItemToCart(product: Product) {
        CartUtils.createCart(activity, product)
    }

    // Reads the live list, so the position must be in range for its current contents.
    fun getPositionData(position: Int): ResponseObj = dataList!!.get(position)


    fun addAll(responseObj: List<ResponseObj>) {
        dataList!!.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList!!.clear()
        notifyDataSetChanged()
    }

}
