/*
 * Renders home-screen banners in a RecyclerView backed only by dataList. updateAll replaces the
 * list's contents in place and addAll appends to it, and both then redraw every row. Each bound
 * row loads the banner image. For the type values DELIVERY, VACATION and LOW_BALANCE, the row
 * shows a greeting with the user's name plus a message for that type; other types hide the message
 * block. A row click hands the listener the position and the Banner.
 */
package calvetra.ui_.home.adapter_

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_core.BaseApplication
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.home.model.response.HomeDataResponseModel
import com.belnonor.setup.R
import com.facebook.drawee.view.SimpleDraweeView

class HomeBannersAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<HomeDataResponseModel.ResponseObj.Banner>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<HomeBannersAdapter.OptionViewHolder>() {
    
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val v = LayoutInflater.from(activity).inflate(R.layout.adapter_home_top_banners_view, parent, false)
        return OptionViewHolder(v)
    }
    
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position], position, listener)
        
    }
    
    override fun getItemCount(): Int {
        return dataList.size
    }
    
    /**
     * Replaces the contents of the list object passed in at construction, so any caller holding
     * that reference sees the new items too.
     */
    fun updateAll(posts: List<HomeDataResponseModel.ResponseObj.Banner>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }
    
    fun getPositionData(position: Int): HomeDataResponseModel.ResponseObj.Banner {
        return dataList[position]
    }
    
    /**
     * Unlike updateAll, this keeps the existing banners and appends after them, then redraws every
     * row rather than only the added range.
     */
    fun addAll(responseObj: List<HomeDataResponseModel.ResponseObj.Banner>) {
        
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
    
    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        
        @SuppressLint("NotifyDataSetChanged")
        fun bind(part: HomeDataResponseModel.ResponseObj.Banner, posit: Int, listener: OnItemClickListener<Any>) {
            
            
            // A local mipmap image is set first, then the view is given the URI in part.banner.
            itemView.findViewById<SimpleDraweeView>(R.id.bannerImageView).setImageResource(R.mipmap.crousel_graident)
            itemView.findViewById<SimpleDraweeView>(R.id.bannerImageView).setImageURI(part.banner)
            
            
            // OR-ing the flag keeps the existing paint flags, and repeating it on a recycled view
            // changes nothing, so the resume text stays underlined.
            itemView.findViewById<TextView>(R.id.resumeDeliveryTxt).paintFlags =
                itemView.findViewById<TextView>(R.id.resumeDeliveryTxt).paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // Types match by exact, case-sensitive string. Any other value falls to the final else
            // branch, which changes only the message block's visibility.
            if (part.type == "DELIVERY") {
                itemView.findViewById<LinearLayout>(R.id.bannerMessageHolder).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.resumeDeliveryTxt).visibility = View.GONE
                // The text is the Hello string, the name and "!" on one line, then the
                // next-delivery string on the next. The cast requires
                // BaseApplication.instance.userData to be a ResponseObj whenever a banner of these
                // types is bound.
                itemView.findViewById<TextView>(R.id.bannerMsgTxt).text = activity.getString(R.string.str_Hello).plus(" ").plus((BaseApplication.instance.userData as ResponseObj).name).plus("!").plus("\n").plus(
                    activity.getString(
                        R.string.str_your_next_delivery_is
                    )
                )
                // part.date is parsed as yyyy-MM-dd and printed twice: first as the full weekday
                // name, then, after a comma and a line break, as the full month name with a
                // two-digit day.
                itemView.findViewById<TextView>(R.id.dateTxtBanner).text =
                    DateUtilizer.getFormatedDate("yyyy-MM-dd", "EEEE", part.date) +
                            ",\n" +
                            DateUtilizer.getFormatedDate("yyyy-MM-dd", "MMMM dd", part.date)
            } else if (part.type == "VACATION") {
                itemView.findViewById<LinearLayout>(R.id.bannerMessageHolder).visibility = View.VISIBLE
    
                // Vacation and low-balance banners both show the underlined resume text, which the
                // delivery branch hides.
                itemView.findViewById<TextView>(R.id.resumeDeliveryTxt).visibility = View.VISIBLE
                
                itemView.findViewById<TextView>(R.id.bannerMsgTxt).text = activity.getString(R.string.str_Hello).plus(" ").plus((BaseApplication.instance.userData as ResponseObj).name).plus("!").plus("\n").plus(
                    activity.getString(
                        R.string.str_your_are_on_vacation_mode
                    )
                )
                itemView.findViewById<TextView>(R.id.dateTxtBanner).text =
                    DateUtilizer.getFormatedDate("yyyy-MM-dd", "EEEE", part.date) +
                            ",\n" +
                            DateUtilizer.getFormatedDate("yyyy-MM-dd", "MMMM dd", part.date)
                
            } else if (part.type == "LOW_BALANCE") {
                itemView.findViewById<LinearLayout>(R.id.bannerMessageHolder).visibility = View.VISIBLE
    
                itemView.findViewById<TextView>(R.id.resumeDeliveryTxt).visibility = View.VISIBLE
    
                itemView.findViewById<TextView>(R.id.bannerMsgTxt).text = activity.getString(R.string.str_Hello).plus(" ").plus((BaseApplication.instance.userData as ResponseObj).name).plus("!").plus("\n").plus(
                    activity.getString(
                        R.string.str_your_delivery_paused
                    )
                )
    
                // Low-balance banners show a fixed string instead of a formatted date, so
                // part.date is not read in this branch.
                itemView.findViewById<TextView>(R.id.dateTxtBanner).text = activity.getString(R.string.str_low_balance)
                
            } else itemView.findViewById<LinearLayout>(R.id.bannerMessageHolder).visibility = View.GONE
            
            itemView.setOnClickListener {
                // posit is passed as both position arguments and the bound Banner as the payload,
                // with both values fixed when the row was bound.
                listener.onItemClick(itemView, posit, posit, part)
            }
            
        }
    }
    
    fun addItem(posts: String) {
        
        
    }
    
    fun refreshView(posit: Int) {
        
        
    }
}
