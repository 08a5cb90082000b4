/*
 * Shows a list of WeekDaysModel entries as day-name rows in a RecyclerView and lets a tap flip
 * that entry's selection flag. The adapter keeps the list it was given and changes it in place.
 * onCreateViewHolder inflates each row, and onBindViewHolder passes the entry, its position and
 * the listener to OptionViewHolder.bind. On a tap, the entry's flag is toggled and that row is
 * asked to rebind before the position is reported to the listener.
 */
package calvetra.app_util.calanderUtils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.WeekDaysModel

import com.belnonor.setup.R

class DaysAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<WeekDaysModel>,
    internal var listener: OnItemClickListener<Any>

) : RecyclerView.Adapter<DaysAdapter.OptionViewHolder>() {
    private var alphaOpcty = 255


    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Only the day-name text is set here. The position captured by the click lambda is the one
         * from bind time, and it is passed as both position arguments of onItemClick along with a
         * fresh placeholder object.
         */
        fun bind(part: WeekDaysModel, posit: Int, listener: OnItemClickListener<Any>) {
            with(itemView) {
                findViewById<TextView>(R.id.dayName).text = part.weekName

            }
            itemView.setOnClickListener {
                refreshView(posit)
                listener.onItemClick(itemView, posit, posit, Any())
            }
        }
    }



    /**
     * Toggles rather than sets, so tapping the same row twice leaves isSelected where it started.
     */
    fun refreshView(posit: Int) {
        dataList[posit].isSelected=!dataList[posit].isSelected
        notifyItemChanged(posit)
    }

    fun updateAll(posts: List<WeekDaysModel>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addAll(responseObj: List<WeekDaysModel>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
    fun setBackgroundAlpha(alpha: Int) {
        alphaOpcty = alpha
        notifyDataSetChanged()
    }
    fun getPositionData(position: Int): WeekDaysModel {
        return dataList[position]
    }
    fun addItem(posts: String) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_my_plan_week_days, parent, false)
        return OptionViewHolder(view)
    }


    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int = dataList.size
}
