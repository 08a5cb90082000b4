/*
 * Renders the product catalogue in a RecyclerView of ResponseObj rows, using the
 * adapter_main_products_view layout. Each bind shows the image, name, quantity and prices. When
 * the item's purchased_obj carries a product id, the row also shows a status badge, a pattern line
 * from getPatternType and an edit icon; otherwise it shows an add icon. The list passed to the
 * constructor is kept and changed in place by updateAll, addAll and clear, each followed by a full
 * notifyDataSetChanged. isAlredayAdded copies a matching local plan record into one item's
 * purchased_obj, using getPatternDaysList and getDays, and then rebinds just that row.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.ui_.home.model.response.Product
import calvetra.ui_.home.model.response.ResponseObj

import com.belnonor.setup.R
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.adapter_main_products_view.view.*

class ProductsAdapter(
    activity: Activity,
    dataList: ArrayList<ResponseObj>,
    listener: OnItemClickListener<Any>
) :
    RecyclerView.Adapter<ProductsAdapter.OptionViewHolder>() {

    internal var activity: Activity
    internal var listener: OnItemClickListener<Any>
    // This is the caller's list object, and gelistItems hands it back directly. Changes made to it
    // from outside are not reported to RecyclerView until one of the notify calls runs.
    val dataList: ArrayList<ResponseObj>

    init {
        this.activity = activity
        this.dataList = dataList
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.adapter_main_products_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int = dataList.size

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(part: ResponseObj, posit: Int, listener: OnItemClickListener<Any>) {

            itemView.apply {

                Picasso.get().load(part.image).into(productImage)
                productName.text = part.name
                productQuantity.text = StringBuilder("${part.base_quantity} ${part.unit}")

                    productPriceTxt.text = StringBuilder(
                        "${activity.getString(R.string.str_rupeee_symbol)}${part.price}"
                    )
                    productCrossedPriceTxt.text = StringBuilder(
                        "${activity.getString(R.string.str_rupeee_symbol)}${part.mrp}"
                    )
                    productCrossedPriceTxt.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    // Show the crossed-out MRP only when it differs from the selling price
                    if (part.mrp != null && !part.mrp.isNullOrBlank() && part.mrp.toFloat() != part.price.toFloat())
                        productCrossedPriceTxt.visibility = View.VISIBLE
                    else productCrossedPriceTxt.visibility = View.GONE


                      // A product with a purchase record shows its plan badge and pattern
                      if (part.purchased_obj.product_id != null && part.purchased_obj.product_id != "") {

                        if (part.already_purchased) {
                            // The start date is compared as text against today's date formatted
                            // "MMMM dd, yyyy", so a date stored in any other format never matches.
                            // An already-purchased item starting today gets the pending badge.
                            // Items not yet purchased always get the pending badge.
                            if (part.temp_cart != null && !part.temp_cart!!.start_date.isNullOrEmpty() && part.temp_cart!!.start_date!! == DateUtilizer.getCurrentDate("MMMM dd, yyyy"))
                                prductAddedBatchImg.setImageResource(R.mipmap.ic_peding_add)
                            else
                                prductAddedBatchImg.setImageResource(R.mipmap.ic_added_)
                        } else {
                            prductAddedBatchImg.setImageResource(R.mipmap.ic_peding_add)
                        }

                          prductAddedBatchImg.visibility = View.VISIBLE
                          productPatternMyPlan.visibility = View.VISIBLE
                          // Here the quantity shown is purchased_obj.qty alone, not multiplied by
                          // base_quantity as in the plans list.
                          productPatternMyPlan.text =
                              StringBuilder("${getPatternType(part.purchased_obj.week_data, part.purchased_obj.type)}, ${part.purchased_obj.qty.toInt()} ${part.unit}")
                        prodectEditAddIcon.setImageResource(R.mipmap.ic_edit)

                    } else {
                          prductAddedBatchImg.visibility = View.GONE
                          // INVISIBLE keeps the pattern line's space in the row layout, while the
                          // badge set to GONE gives up its space.
                          productPatternMyPlan.visibility = View.INVISIBLE
                          prodectEditAddIcon.setImageResource(R.mipmap.ic_add_product)
                      }

                setOnClickListener {
                    // Every row forwards its taps, whether or not the product has a purchase
                    // record.
                    listener.onItemClick(this, posit, posit, Any())
                }
            }
        }


    }


    fun updateAll(posts: List<ResponseObj>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    // This builds the label the same way as in MyPlansAdapter. For example, a type that is neither
    // CUSTOM nor CommonValues.ALTERNATIVE is shown as its raw text plus "|" before
    // AppUtils.removeLastCharOptional is applied.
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

    // Returns false when MyPlanUtils.getCartItems gives null or an empty list. Otherwise it scans
    // the records in order and stops at the first productId match, so with duplicate records only
    // the first one is copied into the item at posit.
    private fun isAlredayAdded(productId: String, posit: Int) : Boolean{
        var list = MyPlanUtils.getCartItems(activity)
        if (list != null && list.isNotEmpty()) {
            for (i in list.indices){
                if (productId == list.get(i).productId) {
                    dataList.get(posit).purchased_obj.qty = list.get(i).productSelectedQuantity.toString()
                    dataList.get(posit).purchased_obj.type = list.get(i).productSelectedPattern.toString()
                    dataList.get(posit).purchased_obj.week_data = getPatternDaysList(list.get(i).productSelectedPattern,list.get(i).productSelectedPatternDays)
                    // Only this row is rebound, which makes bind pick up the purchased_obj fields
                    // just written.
                    notifyItemChanged(posit)
                    return true
                }
            }
        }
        return false
    }

    // Builds the seven per-day flags (1 = delivery day) for the selected pattern
    private fun getPatternDaysList(
        selectedPaternType: String?,
        productSelectedPatternDays: String?
    ) : List<Int>{
        var list = arrayListOf<Int>()
        if(selectedPaternType == CommonValues.DAILY){
            for (i in 0 until 7) {
                list.add(1)
            }
        } else if (selectedPaternType == CommonValues.ALTERNATIVE) {
            // Alternate days start at index 0, giving flags 1,0,1,0,1,0,1, which is four delivery
            // days out of seven.
            for (i in 0 until 7) {
                if (i % 2 == 0) {
                    list.add(1)
                } else list.add(0)
            }
        } else if (selectedPaternType == CommonValues.CUSTOM) {
            // Any other pattern value, including null, returns an empty list.
            list.addAll(getDays(productSelectedPatternDays))
        }
        Log.d("getPaternDays", " " + Gson().toJson(list))
        return list
    }

    // Parses a stored list such as "[1,0,1]" into integers
    fun getDays(productSelectedPatternDays: String?): ArrayList<Int> {
        val dayFlags = arrayListOf<Int>()
        Log.e("getDays ", "   " + productSelectedPatternDays)
        // The input must be non-null and must hold comma-separated integers with no spaces.
        // "[1,0,1]" splits into "1","0","1" and becomes [1,0,1]. "[1, 0]" leaves " 0", and "[]"
        // leaves one empty piece; toInt rejects both.
        val days = productSelectedPatternDays!!.replace("[", "").replace("]", "").split(",")
        Log.e("getDays ", "111   " + Gson().toJson(days))
        for (i in days.indices) {
            dayFlags.add(days[i].toInt())
        }
        Log.e("getDays ", "222   " + Gson().toJson(dayFlags))
        return dayFlags
    }

    private fun saveAndUpdateItemToCart(product: Product) {
        CartUtils.createCart(activity, product)
    }

    fun getPositionData(position: Int): ResponseObj = dataList[position]


    fun addAll(responseObj: List<ResponseObj>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    private fun addQuantity(posit: Int) {

    }

    private fun removeQuantity(posit: Int) {

    }

    // Returns the live backing list itself, not a copy.
    fun gelistItems(): ArrayList<ResponseObj> {
        return dataList
    }
}
