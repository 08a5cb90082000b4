/*
 * Shows a row of day cells from WeekDaysModel entries whose isSelected flags form a day pattern.
 * Cells respond to taps only while isSelectable is true, and a tap toggles the flag through
 * refreshView and then notifies the listener. getselectedDays reads the pattern back as a 1/0 list
 * and refreshSelection restores it from one, while isDaySelected, isAlldaysSelected and
 * unselectAll query or reset it. setBackgroundAlpha and setselactable change how every cell is
 * drawn and trigger a full rebind.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.WeekDaysModel

import com.belnonor.setup.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.adapter_day_txt_view.view.*

class WeekDaysAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<WeekDaysModel>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<WeekDaysAdapter.OptionViewHolder>() {

    // Alpha applied to each cell's background drawable in bind, in the 0 to 255 range of Drawable
    // alpha, where 255 is fully opaque.
    private var alphaOpcty: Int = 255
    // Assigning this directly does not rebind rows, so cells that are already bound keep their old
    // click behavior until setselactable or another refresh runs.
    var isSelectable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.adapter_day_txt_view,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(
            dataList.get(position),
            position,
            listener
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateAll(posts: List<WeekDaysModel>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {
    }

    // Only the toggled row is redrawn here, unlike the bulk methods, which refresh every row.
    fun refreshView(posit: Int) {
        dataList.get(posit).isSelected = !(dataList.get(posit).isSelected)
        this.notifyItemChanged(posit)
    }

    fun getPositionData(position: Int): WeekDaysModel {
        return dataList.get(position)
    }

    fun addAll(responseObj: List<WeekDaysModel>) {
        dataList.addAll(responseObj)

        notifyDataSetChanged()
    }

    fun setBackgroundAlpha(i: Int) {
        alphaOpcty = i
        notifyDataSetChanged()
    }

    fun setselactable(isSelectable: Boolean) {
        this.isSelectable = isSelectable
        notifyDataSetChanged()
    }

    // Produces one entry per day in list order, 1 for selected and 0 otherwise: seven days with
    // only the first and last selected give [1,0,0,0,0,0,1].
    fun getselectedDays(): ArrayList<Int> {
        val selectedDays = ArrayList<Int>()
        (0..dataList.size - 1).forEach {
            if (dataList[it].isSelected) selectedDays.add(1) else selectedDays.add(0)
        }
        Log.d("getPaternDays", " " + Gson().toJson(selectedDays))
        return selectedDays
    }

    fun refreshSelection(selectedPatternDays: ArrayList<Int?>) {
        (0..selectedPatternDays.size - 1).forEach {
            // Only sets flags and never clears them, so earlier selections survive unless
            // unselectAll runs first. Null or any value other than 1 is skipped, and the input
            // must not be longer than dataList or the indexing throws.
            if (selectedPatternDays[it] == 1) dataList[it].isSelected = true
        }
        notifyDataSetChanged()

    }

    fun isDaySelected(): Boolean {
        (0..dataList.size - 1).forEach {
            if (dataList[it].isSelected) return true
        }
        return false
    }

    // An empty list has no unselected day, so this returns true for it while isDaySelected returns
    // false.
    fun isAlldaysSelected(): Boolean {
        (0..dataList.size - 1).forEach {
            if (!dataList[it].isSelected) return false
        }
        return true
    }

    fun unselectAll() {
        (0..dataList.size - 1).forEach {
            dataList[it].isSelected = false
        }
        notifyDataSetChanged()
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            part: WeekDaysModel, posit: Int, listener: OnItemClickListener<Any>
        ) {
            itemView.apply {

                if (part.isSelected) {
                    weekTxt
                        .setTextColor(
                            activity.resources.getColor
                                (
                                R.color.colorWhite
                            )
                        )
                    weekTxt.setBackgroundResource(R.drawable.rectangle_background)

                } else {
                    weekTxt
                        .setTextColor(
                            activity.resources.getColor
                                (
                                R.color.colorTextGrey
                            )
                        )
                    weekTxt.setBackgroundResource(R.drawable.rectangle_bg_with_grey_border)
                }
                // Set after the background resource is chosen, so the alpha is reapplied on every
                // bind to whichever drawable the cell now uses.
                weekTxt.background.alpha = alphaOpcty

                weekTxt.text = part.weekName


            }

            if (isSelectable) {
                this.itemView.setOnClickListener {
                    refreshView(posit)

                    listener.onItemClick(
                        itemView,
                        posit,
                        posit,
                        Any()
                    )
                }
            } else {
                // a recycled holder may still carry the listener from a selectable state
                this.itemView.setOnClickListener(null)
            }
        }
    }
}
