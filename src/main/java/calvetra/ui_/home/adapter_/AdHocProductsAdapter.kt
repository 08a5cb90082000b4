/*
 * Turns a list of ResponseObj products into RecyclerView rows, showing an image loaded with
 * Picasso, the name, the quantity with its unit, the selling price and a struck-through crossed
 * price. Each row's badge and edit or add icon come from the product's purchased_obj and
 * already_purchased flag. The adapter works on the very ArrayList passed in and hands that same
 * list back from gelistItems. As a result, updateAll, addAll, clear and refreshData change the
 * caller's list too. Every row click goes to the one shared listener along with the row position.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.Purchased_obj
import calvetra.ui_.home.model.response.ResponseObj
import com.belnonor.setup.R
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.adapter_main_products_view.view.*

class AdHocProductsAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<ResponseObj>,
    listener: OnItemClickListener<Any>
) :
    RecyclerView.Adapter<AdHocProductsAdapter.OptionViewHolder>() {
    // Passed to each bind, so every row reports clicks to this listener.
    internal var listener: OnItemClickListener<Any> = listener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_main_products_view, parent, false)
        return OptionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(part: ResponseObj, posit: Int, listener: OnItemClickListener<Any>) {
            with(itemView) {
                Picasso.get().load(part.image).into(productImage)
                productName.text = part.name
                // Kotlin string templates print a null field as the text null; for example,
                // base_quantity 500 and unit g give "500 g".
                productQuantity.text = "${part.base_quantity} ${part.unit}"
                // Builds the currency symbol from resources, then a space, then the price.
                productPriceTxt.text = "${activity.getString(R.string.str_rupeee_symbol)} ${part.price}"
                productCrossedPriceTxt.text = "${activity.getString(R.string.str_rupeee_symbol)} ${part.mrp}"
                // Plain assignment replaces every paint flag on this view with strike-through
                // alone.
                productCrossedPriceTxt.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                // The crossed price is shown only when it differs from the selling price
                if (!part.mrp.isNullOrBlank() && part.mrp!!.toFloat() != part.price!!.toFloat()) {
                    // Both values are compared as Floats, so mrp "100.0" and price "100" count as
                    // equal and the crossed price is hidden; text that is not a number throws
                    // NumberFormatException, and price must be non-null whenever mrp is non-blank.
                    productCrossedPriceTxt.visibility = View.VISIBLE
                } else {
                    productCrossedPriceTxt.visibility = View.GONE
                }
                // start_date is compared with the literal text "null", so a real null start_date
                // passes this check; in both branches the plan pattern view stays hidden.
                if (part.purchased_obj.product_id != null && part.purchased_obj.product_id != "" && part.purchased_obj.start_date != "null") {
                    prductAddedBatchImg.visibility = View.VISIBLE
                    productPatternMyPlan.visibility = View.GONE
                    prodectEditAddIcon.setImageResource(R.mipmap.ic_edit)
                    // The badge is already visible at this point; this choice decides only between
                    // the added icon and the pending icon.
                    if (part.already_purchased) {
                        prductAddedBatchImg.setImageResource(R.mipmap.ic_added_)
                    } else {
                        prductAddedBatchImg.setImageResource(R.mipmap.ic_peding_add)
                    }
                } else {
                    prductAddedBatchImg.visibility = View.GONE
                    productPatternMyPlan.visibility = View.GONE
                    prodectEditAddIcon.setImageResource(R.mipmap.ic_add_product)
                }
                setOnClickListener {
                    // The position is passed as both the position and the type arguments, together
                    // with a new empty Any payload.
                    listener.onItemClick(itemView, posit, posit, Any())
                }
            }
        }

    }

    fun updateAll(posts: List<ResponseObj>) {
        // The list is cleared before the new items are added, so passing dataList itself as posts
        // leaves the adapter empty.
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {
    }

    fun getPositionData(position: Int): ResponseObj {
        // An index outside 0 until dataList.size throws IndexOutOfBoundsException.
        return dataList[position]
    }

    fun addAll(responseObj: List<ResponseObj>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun gelistItems(): ArrayList<ResponseObj> {
        // Returns the live backing list, not a copy.
        return dataList
    }
    fun refreshData(updatedData : Purchased_obj){
        // Every item whose id equals product_id gets the new purchased_obj, so duplicate ids all
        // get updated; the notifyDataSetChanged that follows rebinds all rows, even when nothing
        // matched.
        for (i in 0 until dataList.size){
            if(dataList[i].id==updatedData.product_id){
                dataList[i].purchased_obj=updatedData
                notifyItemChanged(i)
            }
        }
        notifyDataSetChanged()
    }

}
