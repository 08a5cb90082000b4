/*
 * Lists products with prices, a discount label and a quantity stepper, and can insert one
 * promotion banner at adapter index 3. getItemViewType, getItemCount and onBindViewHolder all
 * follow the same rule, and later indexes map back to dataList by subtracting one. That rule holds
 * when promotionsList is non-empty and dataList has more than three products. A quantity tap
 * changes currentSelectedUnit on the Product inside dataList, redraws the list and passes that
 * Product to CartUtils.createCart. updatePromotions and updateItemValue let outside code swap the
 * banner or reset a product's count to zero.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.ui_.home.model.response.Product
import calvetra.ui_.home.model.response.Promotion

import com.belnonor.setup.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * dataList is mutated in place and handed out by getList, so callers share the live list.
 */
class HomeFeaturedAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<Product>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids; onCreateViewHolder inflates the promotion layout only for TYPE_PERMOTION and
     * the product layout for any other value.
     */
    private var TYPE_PERMOTION: Int = 0
    private var TYPE_PRODUCT: Int = 1
    /**
     * Only element 0 is ever bound; any further promotions are kept but not shown.
     */
    private var promotionsList = ArrayList<Promotion>()

    override fun getItemViewType(position: Int): Int {
        // Index 3 uses the promotion layout once a promotion is loaded. onBindViewHolder has to
        // treat the same index the same way, or the holder casts there fail.
        if (position == 3 && promotionsList.isNotEmpty()) {
            return TYPE_PERMOTION
        }
        return TYPE_PRODUCT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == TYPE_PERMOTION) {
            val view =
                LayoutInflater.from(activity).inflate(
                    R.layout.adapter_home_permotion_items_view,
                    parent,
                    false
                )
            holder = PermotionViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(activity).inflate(
                    R.layout.adapter_home_featured_items_view,
                    parent,
                    false
                )
            holder = OptionViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // One more row for the promotion at index 3, when there is one and products follow it.
        return if (promotionsList.isNotEmpty() && dataList.size > 3) dataList.size + 1 else dataList.size
    }

    fun updateAll(posts: List<Product>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: Product) {
        dataList.add(posts)
        notifyDataSetChanged()
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(part: Product, posit: Int, listener: OnItemClickListener<Any>) {
            itemView.apply {

                findViewById<TextView>(R.id.productName).text = part.name

                // productPrice shows list_price and productActualPrice shows price, each with the
                // same currency prefix.
                findViewById<TextView>(R.id.productPrice).text = "\u20B9 "+part.list_price

                findViewById<TextView>(R.id.productActualPrice).text = "\u20B9 "+part.price
                // parseFloat throws on non-numeric text, so both price fields must hold numbers.
                // With price "120" and list_price "100" the struck-through price stays visible,
                // but with equal values it is hidden.
                if (java.lang.Float.parseFloat(part.price) == java.lang.Float.parseFloat(part.list_price)) {
                    findViewById<TextView>(R.id.productActualPrice).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.productActualPrice).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.productUnit).text = part.unit

                // The strike flag is OR-ed into the existing flags, so it stays set on a recycled
                // view across rebinds.
                findViewById<TextView>(R.id.productActualPrice).paintFlags=(findViewById<TextView>(R.id.productActualPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

                findViewById<TextView>(R.id.productCategory).text = part.label

                findViewById<SimpleDraweeView>(R.id.productImage).setImageURI(part.image)
                findViewById<TextView>(R.id.itemCountTxt).text = "${part.currentSelectedUnit}"

                if (part.discount.isNotBlank()) {
                    findViewById<TextView>(R.id.productDiscountLable).text = part.discount
                    findViewById<TextView>(R.id.productDiscountLable).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.productDiscountLable).visibility = View.GONE
                }

                // A count above zero swaps the initial add view for the stepper view holding the
                // plus and minus controls.
                if (part.currentSelectedUnit > 0) {
                    findViewById<View>(R.id.addItemViewbefore).visibility = View.GONE
                    findViewById<View>(R.id.addItemViewAfter).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.addItemViewbefore).visibility = View.VISIBLE
                    findViewById<View>(R.id.addItemViewAfter).visibility = View.GONE
                }

                findViewById<View>(R.id.addItemViewbefore).setOnClickListener {

                    // Adding to the cart is blocked while an order is still in progress
                    val orderId =
                        Prefs.getString(CommonValues.RECENT_ORDER_ID, "")!!
                    if (orderId.isNullOrEmpty()) {
                        // At max_quantity this button does nothing, whereas the plus button shows
                        // a snackbar instead.
                        if (part.currentSelectedUnit < part.max_quantity) {
                            addQuantity(posit)
                        }
                    } else {
                        AppUtils.showSnackBar(activity, activity.getString(R.string.strOrderInprogress))
                    }

                }

                findViewById<TextView>(R.id.plusCountTxt).setOnClickListener {
                    if (part.currentSelectedUnit < part.max_quantity) {
                        addQuantity(posit)
                    } else {
                        AppUtils.showSnackBar(activity, activity.getString(R.string.str_max_quantity_added))
                    }

                }

                findViewById<TextView>(R.id.minusCountTxt).setOnClickListener {
                    removeQuantity(posit)
                }

                setOnClickListener {
                    // The payload is a new Any(), so the listener only learns the dataList index,
                    // which is already shifted past any promotion row.
                    listener.onItemClick(this, posit, posit, Any())
                }
            }
        }
    }

    /**
     * Raises the count by one, redraws, then saves the Product with its new count. For example, a
     * count of 2 becomes 3 before createCart sees it.
     */
    private fun addQuantity(posit: Int) {

        dataList[posit].currentSelectedUnit = dataList[posit].currentSelectedUnit + 1
        this.notifyItemChanged(posit)
        notifyDataSetChanged()
        saveAndUpdateItemToCart(dataList[posit])
    }

    /**
     * Every quantity change goes through createCart with the whole Product, including its updated
     * currentSelectedUnit.
     */
    private fun saveAndUpdateItemToCart(product: Product) {

        CartUtils.createCart(activity, product)
    }


    /**
     * Mirrors addQuantity with a decrement, and also ends by passing the updated Product to
     * createCart.
     */
    private fun removeQuantity(posit: Int) {

        dataList[posit].currentSelectedUnit = dataList[posit].currentSelectedUnit - 1
        this.notifyItemChanged(posit)
        notifyDataSetChanged()
        saveAndUpdateItemToCart(dataList[posit])

    }

    /**
     * Toggles isOneItemAdded on the product and redraws the list.
     */
    private fun updateItemView( posit: Int) {

        dataList[posit].isOneItemAdded = !dataList[posit].isOneItemAdded
        this.notifyItemChanged(posit)
        notifyDataSetChanged()
    }

    /**
     * Takes a dataList index, not an adapter index; while a promotion is shown, adapter index 5
     * corresponds to dataList[4].
     */
    fun getPositionData(position: Int): Product {
        return dataList[position]
    }

    fun addAll(responseObj: List<Product>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Position 3 shows the first promotion, if any; products after it are shifted by one
        if (position == 3 && promotionsList.isNotEmpty()) {
            (holder as PermotionViewHolder).bind(promotionsList[0], position, listener)

        } else if (position > 3 && promotionsList.isNotEmpty()) {
            // For example, adapter index 4 binds dataList[3], and the product's handlers then use
            // 3.
            var posit = position - 1
            (holder as OptionViewHolder).bind(dataList[posit], posit, listener)
        } else {
            (holder as OptionViewHolder).bind(dataList[position], position, listener)
        }


    }

    /**
     * Passing an empty list removes the banner and brings the adapter indexes back in line with
     * dataList indexes.
     */
    fun updatePromotions(promotions: List<Promotion>) {

        promotionsList.clear()
        promotionsList.addAll(promotions)
        notifyDataSetChanged()
    }

    inner class PermotionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(part: Promotion, posit: Int, listener: OnItemClickListener<Any>) {
            itemView.apply {

                findViewById<SimpleDraweeView>(R.id.permotionVoucherImage).setImageURI(part.image)

                setOnClickListener {
                    // A promotion tap reports adapter index 3 and Any(), not the Promotion, so the
                    // listener must use promotionsList order to identify it.
                    listener.onItemClick(this, posit, posit, Any())
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so edits by the caller show up on the next redraw.
     */
    fun getList():ArrayList<Product>
    {
        return  dataList;
    }


    /**
     * Sets currentSelectedUnit to 0 on every product whose _id matches, so duplicates are all
     * reset. Unlike the stepper, this path does not call CartUtils.
     */
    fun updateItemValue(productId: String) {

        for(i in 0 until dataList.size){
            if(dataList[i]._id==productId)
            {
                dataList[i].currentSelectedUnit=0
            }
        }
        notifyDataSetChanged()
    }
}
