/*
 * Turns category entries into RecyclerView rows, showing an image, the name, a count of purchased
 * products and a status badge. The badge starts from categoryProductAdded and is then forced to
 * the pending icon if the category id appears in one of two shared id lists on BaseApplication.
 * The isForAdHoc flag decides which of those lists is checked. Both the flag and the shared lists
 * are read only while a row binds, so changes to them show only after the rows are bound again.
 * Like the product adapter, this one works on the caller's own ArrayList, and both image clicks
 * and row clicks go to a single listener.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_core.BaseApplication
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.CategoryListResponse
import com.belnonor.setup.R
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.adapter_main_category_item_view.view.*

class AvailbleCategoriesAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<CategoryListResponse.ResponseObj.Category>,
    listener: OnItemClickListener<Any>
) :
    RecyclerView.Adapter<AvailbleCategoriesAdapter.OptionViewHolder>() {
    // Passed to each bind, so both the image click and the row click report to this listener.
    internal var listener: OnItemClickListener<Any> = listener
    // The default false means the regular categoryPendingStatusArray is checked unless the flag is
    // set before binding.
    var isForAdHoc: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val itemView = LayoutInflater.from(activity)
            .inflate(R.layout.adapter_main_category_item_view, parent, false)
        return OptionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(part: CategoryListResponse.ResponseObj.Category, posit: Int, listener: OnItemClickListener<Any>) {
            with(itemView) {
                Picasso.get().load(part.image).into(categoryImage)
                categoryName.text = part.name
                // For example, total_purchased 3 shows "Product added: 3".
                productCountTxt.text = "Product added: ${part.total_purchased}"
                // The image has its own click listener, so taps on it report categoryImage as the
                // view instead of the whole row, which lets the listener tell the two apart.
                categoryImage.setOnClickListener {
                    listener.onItemClick(categoryImage, posit, posit, Any())
                }
                // Sets the base visibility and the added icon from categoryProductAdded. A pending
                // match below can still force the badge visible with the pending icon.
                isCategoryItemAdded.setImageResource(R.mipmap.ic_added_)
                if (part.categoryProductAdded) {
                    isCategoryItemAdded.visibility = View.VISIBLE
                } else {
                    isCategoryItemAdded.visibility = View.GONE
                }
                // The flag decides which shared pending list is searched; a match only ever turns
                // the badge on, and no match leaves the result of categoryProductAdded as it was.
                if (isForAdHoc) {
                    if (showAdHocPendingStatus(part.id)) {
                        isCategoryItemAdded.visibility = View.VISIBLE
                        isCategoryItemAdded.setImageResource(R.mipmap.ic_peding_add)
                    }
                } else {
                    if (showPendingStatus(part.id)) {
                        isCategoryItemAdded.visibility = View.VISIBLE
                        isCategoryItemAdded.setImageResource(R.mipmap.ic_peding_add)
                    }
                }
                // The row listener reports the position as both the position and the type
                // arguments.
                setOnClickListener {
                    listener.onItemClick(itemView, posit, posit, Any())
                }
            }
        }

    }

    fun updateAll(posts: List<CategoryListResponse.ResponseObj.Category>) {
        // The list is cleared before the new items are added, so passing dataList itself as posts
        // leaves the adapter empty.
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {
    }

    private fun showPendingStatus(categoryID: String): Boolean {
        // A linear scan using string equality; an empty shared list returns false.
        for (categoryIDs: String in BaseApplication.categoryPendingStatusArray) {
            if (categoryIDs == categoryID) return true
        }
        return false
    }

    private fun showAdHocPendingStatus(categoryID: String): Boolean {
        // Works the same way as showPendingStatus, but searches the ad-hoc pending list.
        for (categoryIDs: String in BaseApplication.adHocCategoryPendingStatusArray) {
            if (categoryIDs == categoryID) return true
        }
        return false
    }

    fun getPositionData(position: Int): CategoryListResponse.ResponseObj.Category {
        // An index outside 0 until dataList.size throws IndexOutOfBoundsException.
        return dataList[position]
    }

    fun addAll(responseObj: List<CategoryListResponse.ResponseObj.Category>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun gelistItems(): ArrayList<CategoryListResponse.ResponseObj.Category> {
        // Returns the live backing list, not a copy.
        return dataList
    }

    fun isForAdHoc(isTrue: Boolean) {
        // Only sets the flag and does not notify the adapter, so rows already on screen keep their
        // old badge until they are bound again.
        this.isForAdHoc = isTrue
    }
}
