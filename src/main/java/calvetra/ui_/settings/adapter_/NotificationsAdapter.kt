package calvetra.ui_.settings.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_util.AppUtils
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.NotificationResponseModel
import com.belnonor.setup.R
import kotlinx.android.synthetic.main.adappter_notifications_view.view.*

class NotificationsAdapter(internal var activity: Activity, val dataList: ArrayList<NotificationResponseModel.ResponseObj>,
                           internal var listener: OnItemClickListener<Any>) :
        RecyclerView.Adapter<NotificationsAdapter.OptionViewHolder>() {

    override fun onBindViewHolder(holder: OptionViewHolder, pos: Int) {
        val part = dataList[pos]
        holder.bind(part, pos, listener)
    }
  

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.adappter_notifications_view, parent, false)
        return OptionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateAll(posts: List<NotificationResponseModel.ResponseObj>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }
    // The full refresh after notifyItemRemoved rebinds the remaining rows, so their click
    // listeners get positions that match the list again.
    private fun removeItem(pos: Int) {
        dataList.removeAt(pos)
        notifyItemRemoved(pos)
        notifyDataSetChanged()
    }
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
    
    // Only the removed row is notified. Rows below are not rebound, so their clicks read the
    // holder's current adapter position rather than the one from their last bind.
    fun remoovePostion(posit: Int)
    {
        dataList.removeAt(posit)
        notifyItemRemoved(posit)
    }
    // Throws IndexOutOfBoundsException for any position outside 0 until dataList.size.
    fun getPositionData(position: Int): NotificationResponseModel.ResponseObj {
        return dataList[position]
    }
    // Appends after the existing entries, unlike updateAll, which replaces them.
    fun addall(responseObj: List<NotificationResponseModel.ResponseObj>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
    fun addItem(posts: String) {
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun  bind(part: NotificationResponseModel.ResponseObj,  posit: Int, listener: OnItemClickListener<Any>)
        {
            with(itemView)
            {
                this.run {

                    // A null title reaches capWorldString as the text "null", because toString()
                    // on a null receiver returns that.
                    this.title.text=AppUtils.capWorldString(part.title.toString())
                    this.description.text=part.body
                    // Leaves the time text unchanged if the date is missing or malformed
                    try {
                        this.notificatioTime.text=DateUtilizer.getFormatedDate("dd-MM-yyyy","dd MMM yyyy",part.date!!)
                    }catch (e:java.lang.Exception)
                    {

                    }


                    // The click reports the row's current adapter position, not the one captured
                    // at bind time; a row whose position is not known yet ignores the tap.
                    this@OptionViewHolder.itemView.setOnClickListener {
                        if (adapterPosition != RecyclerView.NO_POSITION)
                            listener.onItemClick(this@OptionViewHolder.itemView, adapterPosition, 0, Any())
                    }

                }
            }
        }}

}
