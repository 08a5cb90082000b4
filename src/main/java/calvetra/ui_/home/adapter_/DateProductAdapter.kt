/*
 * Shows the products scheduled for one selected date in a RecyclerView. Each row has a name, a
 * quantity, a delivery pattern, a coloured status label and an underlined action text. Which of
 * these appear is chosen per row from the adapter-wide typeStr, the item's status and flags, and
 * how selectedDate compares with today's and tomorrow's date strings. Tapping the action sends one
 * of three action codes, with the row's position and item, to the listener. The list given to the
 * constructor is the one kept, and updateAll, addAll and clear change it in place, each followed
 * by a full refresh.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.ui_.home.model.response.DateDetailResonseModel
import calvetra.ui_.home.model.response.Product

import com.belnonor.setup.R

class DateProductAdapter(activity: Activity, val typeStr: String, dataList: ArrayList<DateDetailResonseModel.ResponseObj.Product>, listener: OnItemClickListener<Any>, selectedDate: String) :
        RecyclerView.Adapter<DateProductAdapter.OptionViewHolder>() {
    internal var activity: Activity
    /**
     * Holds the caller's ArrayList itself rather than a copy. Changes made here are therefore seen
     * by whoever passed it in, and the caller's changes show up here without any notify call.
     */
    private val dataList: ArrayList<DateDetailResonseModel.ResponseObj.Product>
    internal var listener: OnItemClickListener<Any>
    /**
     * Compared as a plain string with "yyyy-MM-dd" dates, so it must use that format. Any other
     * form never equals today or tomorrow, so the row is treated as a later day and the action is
     * shown.
     */
    var selectedDate: String

    init {
        this.dataList = dataList
        this.activity = activity
        this.listener = listener
        this.selectedDate = selectedDate
    }

    fun getDataList(): ArrayList<DateDetailResonseModel.ResponseObj.Product> {
        return dataList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val directoryView = LayoutInflater.from(activity).inflate(R.layout.adapter_date_detail_view, parent, false)
        return OptionViewHolder(directoryView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Replaces the contents in place instead of assigning a new list, so the shared reference from
     * the constructor stays valid.
     */
    fun updateAll(posts: List<DateDetailResonseModel.ResponseObj.Product>) {
        this.dataList.clear()
        this.dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String) {

    }

    private fun saveAndUpdateItemToCart(part: Product) {
        CartUtils.createCart(activity, part)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount.
     */
    fun getPositionData(position: Int): DateDetailResonseModel.ResponseObj.Product {
        return dataList[position]
    }

    fun addAll(responseObj: List<DateDetailResonseModel.ResponseObj.Product>) {
        this.dataList.addAll(responseObj)
        notifyDataSetChanged()
    }


    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(part: DateDetailResonseModel.ResponseObj.Product, posit: Int, listener: OnItemClickListener<Any>) {
            itemView.findViewById<TextView>(R.id.dateProductNameTxt).setText(part.product_name)
            try {
                // The total is qty times unit_step, both parsed as floats and then truncated
                // toward zero. For example, qty 3 and unit_step 0.5 with unit "L" give 1.5, shown
                // as "1L". If either conversion throws, the quantity view is left untouched.
                itemView.findViewById<TextView>(R.id.dateQuantityTxt).setText((part.qty.toFloat() * part.unit_step.toFloat()).toInt().toString() + part.unit)
            } catch (e: Exception) {
            }
            itemView.findViewById<TextView>(R.id.datePatternTxt).setText(part.delivery_type)
            // ORing the flag is idempotent, so binding a recycled row again changes nothing
            // further.
            itemView.findViewById<TextView>(R.id.skipDayTxt).setPaintFlags(itemView.findViewById<TextView>(R.id.skipDayTxt).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)

            // The branch order decides the row state. VACATION wins first, then a SKIPPED status
            // under DELIVERED or SKIPPED, then UNDELIVERED, then DELIVERED. Everything else
            // reaches the final branch, including typeStr SKIPPED with a status other than
            // SKIPPED. Only that final branch sets statusPausedText, so the other branches leave
            // it as the recycled row had it.
            if (typeStr == "VACATION") {
                itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.INVISIBLE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setVisibility(View.GONE)
            } else if ((typeStr == "DELIVERED" || typeStr == "SKIPPED") && part.status == "SKIPPED") {
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setText("Skipped")
                itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.GONE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setTextColor(itemView.getResources().getColor(R.color.colorRedText))
                // Rows in a completed state show part.name, replacing the product_name set at the
                // top of bind.
                itemView.findViewById<TextView>(R.id.dateProductNameTxt).setText(part.name)
            } else if (typeStr == "UNDELIVERED") {
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setText("Undelivered")
                itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.GONE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setTextColor(itemView.getResources().getColor(R.color.colorRed))
                itemView.findViewById<TextView>(R.id.dateProductNameTxt).setText(part.name)
            } else if (typeStr == "DELIVERED") {
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setText("Delivered")
                itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.GONE)
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setTextColor(itemView.getResources().getColor(R.color.colorDeliveredGreen))
                itemView.findViewById<TextView>(R.id.dateProductNameTxt).setText(part.name)
            } else {
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setVisibility(View.GONE)
                // Today cannot be skipped; tomorrow only while the time difference is at least 3
                if (selectedDate != DateUtilizer.getCurrentDate("yyyy-MM-dd")) {
                    if (selectedDate == DateUtilizer.getTomorrowsDateFixed("yyyy-MM-dd")) {
                        // INVISIBLE, unlike GONE, keeps the action's space in the layout while
                        // hiding it.
                        if (DateUtilizer.getCurrentTimeDifference() >= 3) {
                            itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.VISIBLE)
                        } else {
                            itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.INVISIBLE)
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.VISIBLE)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.skipDayTxt).setVisibility(View.INVISIBLE)
                }
                itemView.findViewById<TextView>(R.id.dateStatusTxt).setTextColor(itemView.getResources().getColor(R.color.colorBlack))
                // A null is_skipped counts as not skipped. A paused day shows the paused label and
                // turns the action into resume with its own icon.
                if (part.is_skipped ?: false) {
                    itemView.findViewById<TextView>(R.id.statusPausedText).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.skipDayTxt).setText(R.string.resume_)
                    itemView.findViewById<TextView>(R.id.skipDayTxt).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_resume_, 0, 0, 0)
                } else {
                    itemView.findViewById<TextView>(R.id.statusPausedText).setVisibility(View.GONE)
                    itemView.findViewById<TextView>(R.id.skipDayTxt).setText(R.string.skip_this_day)
                    itemView.findViewById<TextView>(R.id.skipDayTxt).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pause_ico, 0, 0, 0)
                }
            }

            // This runs after the state branches, so an ad hoc item shows remove even when it is
            // also skipped. In the VACATION and delivered states the action view is already
            // hidden, so only its text changes.
            if (part.is_adhoc ?: false) {
                itemView.findViewById<TextView>(R.id.skipDayTxt).setText(R.string.str_remove)
                itemView.findViewById<TextView>(R.id.skipDayTxt).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pause_ico, 0, 0, 0)
            }
            itemView.findViewById<TextView>(R.id.skipDayTxt).setOnClickListener {
                // The checks follow the same priority as the label, ad hoc first and then skipped,
                // so the code sent matches the text the row displays.
                if (part.is_adhoc ?: false) {
                    // The item passed is read from the list at the bound position when the tap
                    // happens, not taken from the part captured at bind time.
                    listener.onItemClick(itemView.findViewById<TextView>(R.id.skipDayTxt), posit, CommonValues.REMOVE_THIS_OT, this@DateProductAdapter.dataList[posit])
                } else if (part.is_skipped ?: false) {
                    listener.onItemClick(itemView.findViewById<TextView>(R.id.skipDayTxt), posit, CommonValues.RESUME_THIS_DAY, this@DateProductAdapter.dataList[posit])
                } else {
                    listener.onItemClick(itemView.findViewById<TextView>(R.id.skipDayTxt), posit, CommonValues.SKIP_THIS_DAY, this@DateProductAdapter.dataList[posit])
                }
            }

            itemView.setOnClickListener {
            }
        }
    }

    fun clear() {
        this.dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Only stores the date without notifying. Rows already bound keep their action visibility
     * until they are bound again.
     */
    fun selectedDateIs(selectedDate: String) {
        this.selectedDate = selectedDate
    }
}
