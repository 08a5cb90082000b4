/*
 * Lays out calendar date cells in a RecyclerView, colouring each by its planStatus and whether it
 * is the selected date. The adapter keeps the caller's list and changes it in place. bind styles
 * one cell, and a tap calls refreshView so that only that entry is marked selected. The listener
 * then gets the tapped model after the delay set up in the click handler. updateAll and addAll
 * replace or extend the list and trigger a full rebind.
 */
package calvetra.app_util.calanderUtils

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.CalanderEventsStatusModel

import com.belnonor.setup.R

class MonthsDaysAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<CalanderEventsStatusModel>,
    internal var listener: OnItemClickListener<CalanderEventsStatusModel>

) : RecyclerView.Adapter<MonthsDaysAdapter.OptionViewHolder>() {
    private var alphaOpcty = 255


    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(part: CalanderEventsStatusModel, posit: Int, listener: OnItemClickListener<CalanderEventsStatusModel>) {
            with(itemView) {

                // A cell with a null or empty date is blank padding, drawn with a white
                // background, black text and no status or selection styling.
                if (part.calanderDate.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.dateTxtMonth).text = ""
                    findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.color.colorWhite)
                    findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorBlack))
                } else {
                    findViewById<TextView>(R.id.dateTxtMonth).text = part.calanderDate
                    // planStatus picks the colour family by equals against fixed literals:
                    // DELIVERY uses the plain rectangle drawables, VACATION orange, DELIVERED
                    // green and UNDELIVERED red. Within each family, a selected cell gets a filled
                    // background with white text, and an unselected cell gets a bordered
                    // background with black text.
                    if (part.planStatus != null && part.planStatus.equals("DELIVERY")) {
                        if (part.isSelectedDate) {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_background)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorWhite))

                        } else {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_bg_with_app_color_border)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorBlack))

                        }

                    } else if (part.planStatus != null && part.planStatus.equals("VACATION")) {
                        if (part.isSelectedDate) {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_background_orange)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorWhite))
                        } else {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_bg_with_orange_border)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorBlack))

                        }
                    }else if (part.planStatus != null && part.planStatus.equals("DELIVERED")) {
                        if (part.isSelectedDate) {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_background_green)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorWhite))
                        } else {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_bg_with_green_border)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorBlack))

                        }
                    }else if (part.planStatus != null && part.planStatus.equals("UNDELIVERED")) {
                        if (part.isSelectedDate) {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_background_red)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorWhite))
                        } else {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_bg_with_red_border)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorBlack))

                        }
                    }else{
                        if (part.isSelectedDate) {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.drawable.rectangle_background)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorWhite))

                        } else {
                            findViewById<TextView>(R.id.dateTxtMonth).setBackgroundResource(R.color.colorWhite)
                            findViewById<TextView>(R.id.dateTxtMonth).setTextColor(activity.resources.getColor(R.color.colorBlack))

                        }

                    }
                }

            }
            // The click handler is attached to every cell, blank padding ones included, so a
            // padding cell can also become the selected entry and be reported.
            itemView.setOnClickListener {
                refreshView(posit)
                // The no-argument Handler posts to the current thread's looper, so the listener
                // runs 100 ms after the selection has been updated, with the cell's model.
                Handler().postDelayed({
                    listener.onItemClick(itemView, posit, posit, part)
                }, 100)


            }
        }
    }


    /**
     * Makes selection exclusive: afterwards only index posit has isSelectedDate true. For example,
     * with 35 cells and posit 10, entries 0–9 and 11–34 are cleared and entry 10 is set. The
     * closing notifyDataSetChanged rebinds every cell, so the previously selected cell drops its
     * filled style.
     */
    fun refreshView(posit: Int) {
        for (i in 0 until dataList.size) {
            if (posit == i) {
                dataList[i].isSelectedDate = true
            } else {
                dataList[i].isSelectedDate = false
            }
            notifyItemChanged(posit)
        }
        notifyDataSetChanged()
    }
    /**
     * Clears and refills the same list object, so a caller holding dataList sees the new entries.
     * Selection state now comes only from the flags on the new models.
     */
    fun updateAll(posts: List<CalanderEventsStatusModel>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so the positions of existing cells stay the same, but every cell
     * is still rebound.
     */
    fun addAll(responseObj:  List<CalanderEventsStatusModel>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
    fun setBackgroundAlpha(alpha: Int) {
        alphaOpcty = alpha
        notifyDataSetChanged()
    }
    /**
     * Indexes straight into the list, so a position outside 0 until getItemCount() throws
     * IndexOutOfBoundsException.
     */
    fun getPositionData(position: Int): CalanderEventsStatusModel {
        return dataList[position]
    }
    fun addItem(posts: String) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_my_plan_dates, parent, false)
        return OptionViewHolder(view)
    }


    /**
     * Every bind passes the current position, so after a full rebind the click handlers report
     * up-to-date positions.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }
    override fun getItemCount(): Int = dataList.size
}
