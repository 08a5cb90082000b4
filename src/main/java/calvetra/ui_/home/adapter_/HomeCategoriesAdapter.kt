/*
 * Shows categories as rows, each with an image loaded from the category's image URI and its name
 * passed through AppUtils.capWorldString. A tap on a row goes to the listener together with the
 * tapped Category. The adapter reads dataList directly, so updateAll and addAll change that list
 * in place and then redraw every row.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.Category

import com.belnonor.setup.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * dataList is the caller's own ArrayList, not a copy, so updateAll and addAll also change the list
 * the caller holds.
 */
class HomeCategoriesAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<Category>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<HomeCategoriesAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(
                R.layout.adapter_home_categories_view,
                parent,
                false
            )
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Clears and refills the same list object rather than swapping it, so getItemCount and bind
     * keep reading the list the adapter was built with.
     */
    fun updateAll(posts: List<Category>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(part: Category, posit: Int, listener: OnItemClickListener<Any>) {
            itemView.apply {

                findViewById<SimpleDraweeView>(R.id.categoryIconHomeAdapter).setImageURI(part.image)
                findViewById<TextView>(R.id.categoryNameHomeAdapter).text = AppUtils.capWorldString(part.name)

                setOnClickListener {
                    // Both position arguments get the same bound index, and the Category is read
                    // from dataList at tap time rather than captured at bind time.
                    listener.onItemClick(this, posit, posit, dataList[posit])
                }
            }
        }
    }

    fun getPositionData(position: Int): Category {
        return dataList[position]
    }

    /**
     * Appends without clearing and then redraws every row instead of only the inserted range.
     */
    fun addAll(responseObj: List<Category>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }
}
