/*
 * Shows side-menu tabs in a RecyclerView, one row per SideMenuModel, with its icon loaded by
 * Picasso and its name. The adapter works on the very list passed to its constructor, so
 * updateAll, addAll and refreshView change the caller's list as well. refreshView moves the
 * isSelected flag to a single entry. A tap on a row goes to the shared OnItemClickListener.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_models.other_.SideMenuModel
import calvetra.app_util.callback_iface.OnItemClickListener

import com.belnonor.setup.R
import com.squareup.picasso.Picasso

class MenuTabsAdapter(
    internal var activity: Activity,
    val dataList : ArrayList<SideMenuModel>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<MenuTabsAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.adapter_side_menu_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    /**
     * Clearing comes before adding, so posts must not be dataList itself, or the list ends up
     * empty.
     */
    fun updateAll(posts: List<SideMenuModel>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()

    }

    /**
     * Sets isSelected on the entry at posit and clears it on every other entry, then rebinds all
     * rows; with three entries and posit 1 the flags become false, true, false.
     */
    fun refreshView(posit: Int) {
        val size = dataList.size
        for (i in 0 until size) {
            if (i == posit) {
                dataList.get(posit).isSelected = true
            } else {
                dataList.get(i).isSelected = false
            }
            notifyItemChanged(posit)
        }
        notifyDataSetChanged()
        notifyDataSetChanged()
    }

    fun getPositionData(position: Int): SideMenuModel {
        return dataList.get(position)
    }

    /**
     * Each row always loads selectedIcon, whatever the entry's isSelected flag holds.
     */
    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            part: SideMenuModel,
            posit: Int,
            listener: OnItemClickListener<Any>
        ) {
            itemView.run {
                Picasso.get().load(part.selectedIcon).into(findViewById<ImageView>(R.id.tabIcon))
                findViewById<TextView>(R.id.tabName).text = part.strName
                // The position captured at bind time is sent as both rowPosition and
                // currentPosition, with a new empty Any as data.
                setOnClickListener{
                    listener.onItemClick(
                        this,
                        posit,
                        posit,
                        Any()
                    )
                }

            }
        }

    }

    /**
     * Appends after the current entries instead of replacing them.
     */
    fun addAll(responseObj: List<SideMenuModel>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }
}
