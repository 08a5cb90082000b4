/*
 * Shows cart lines with name, unit price, line total, unit and quantity, plus buttons that raise
 * or lower the quantity. Raising is allowed only while quantity is below productAvailableUnits.
 * Either change recomputes totalPrice as price times quantity and writes it through
 * CartUtils.updateProductQuantity. When a decrement reaches zero or below, a sticky
 * NOTIFY_CART_ITEM_REMOVED event with the product id goes to the default EventBus and CartUtils
 * deletes the stored item instead. Row taps go to the OnItemClickListener, and the last row hides
 * its dashed divider.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.Cart
import calvetra.db_.cart_record.CartUtils

import com.belnonor.setup.R

import org.greenrobot.eventbus.EventBus

class CartItemsAdapter(internal var activity: Activity,val dataList: ArrayList<Cart>, internal var listener: OnItemClickListener<Any>) : RecyclerView.Adapter<CartItemsAdapter.OptionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        var view: View = LayoutInflater.from(activity).inflate(R.layout.adapter_order_items_view, parent, false)
        return OptionViewHolder(view)
    }
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position],position,listener)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }
    fun updateAll(posts: List<Cart>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    /**
     * Has no stock check of its own; the plus handler in bind checks productAvailableUnits before
     * calling it. The list entry is changed first, the rows are redrawn, and then the new quantity
     * and total are saved.
     */
    fun  addQuantity(posit:Int)
    {
        dataList.get(posit).productQuantity=dataList.get(posit).productQuantity+1
        notifyItemChanged(posit)
        notifyDataSetChanged()
        saveAndUpdateItemToCart(dataList.get(posit))
    }
    fun  removeQuantity(posit: Int)
    {
        dataList.get(posit).productQuantity=dataList.get(posit).productQuantity-1
        notifyItemChanged(posit)
        notifyDataSetChanged()
        // With quantity 1, a tap on minus gives 0, so the removal event is posted and the stored
        // record is deleted; at 3 it gives 2, and the new quantity and total are saved instead.
        if (dataList.get(posit).productQuantity<=0)
        {
            // postSticky keeps this event as the last of its type, so a subscriber that registers
            // later still receives it.
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_ITEM_REMOVED,""+dataList.get(posit).productId.toString()))
            dataList.get(posit).productId?.let { CartUtils.removeItemIfAlredayExist(activity,it) }
        }else{
            saveAndUpdateItemToCart(dataList.get(posit))
        }
    }

    /**
     * Stores the total as the string form of a Float: price "45.5" with quantity 3 gives 136.5,
     * saved as "136.5". productId and the computed totalPrice are asserted non-null with !!.
     */
    private fun saveAndUpdateItemToCart(product: Cart) {
        product.totalPrice = getTotalPrice(product).toString()
        CartUtils.updateProductQuantity(activity,product.productId!!,product.productQuantity,product.totalPrice!!)
    }
    /**
     * Parses productPrice as text, so a null price throws NullPointerException and a non-numeric
     * one throws NumberFormatException.
     */
    private fun getTotalPrice(product: Cart): Float {
        return product.productPrice!!.toFloat()*product.productQuantity
    }

    fun getPositionData(position: Int):Cart
    {
        return dataList.get(position)
    }
    fun addItem(posts: String) {
    }
    fun addAll(responseObj: List<Cart>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind( part: Cart,posit:Int,listener: OnItemClickListener<Any>) {

            itemView.findViewById<TextView>(R.id.productNameCartAdapter).text = part.productName
            // Both price fields start with the rupee-symbol string resource and a space; the
            // second shows totalPrice as it was last stored on the entry.
            itemView.findViewById<TextView>(R.id.productPriceCartAdapter).text =activity.getString(R.string.str_rupeee_symbol)+" "+ part.productPrice.toString()
            itemView.findViewById<TextView>(R.id.productPrice1CartAdapter).text =
                activity.getString(R.string.str_rupeee_symbol)+
                        " "+
                        part.totalPrice.toString()
            itemView.findViewById<TextView>(R.id.productUnitsCartAdapter).text = ""+ part.productUnit
            itemView.findViewById<TextView>(R.id.itemCountTxt).text = ""+ part.productQuantity
            itemView.findViewById<TextView>(R.id.plusCountTxt).setOnClickListener {
              // With 5 units available, quantity 4 goes up to 5, while quantity 5 shows the
              // str_max_quantity_added snackbar and is left unchanged.
              if (part.productQuantity<part.productAvailableUnits)
              {
                  addQuantity(posit)
              }else{
                  AppUtils.showSnackBar(activity,activity.getString(R.string.str_max_quantity_added))
            }
            }
            itemView.findViewById<TextView>(R.id.minusCountTxt).setOnClickListener {
                removeQuantity(posit)
            }
           itemView.setOnClickListener {
               listener.onItemClick(itemView,posit,posit,Any())
            }
            // Both branches set visibility, so a recycled row that was once last gets its divider
            // back.
            if( posit==dataList.size-1){
                itemView.findViewById<View>(R.id.dashLineItems).visibility = View.GONE
            }else{
                itemView.findViewById<View>(R.id.dashLineItems).visibility = View.VISIBLE
            }

        }
    }
}
