/*
 * Lists promotion entries, each showing its description and a start date that DateUtilizer
 * converts from the "dd-MM-yyyy" pattern to "MMMM dd". The adapter keeps the caller's ArrayList
 * and changes it in place through updateAll and addAll. Row taps send the row position to the
 * OnItemClickListener, and the last row hides its divider line. setBackgroundAlpha and
 * setselactable store their value and then rebind every row.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.request.PromotionsResponseModel

import com.belnonor.setup.R

class CurrentSchemaAdapter(internal var activity: Activity,val dataList: ArrayList<PromotionsResponseModel.ResponseObj>, internal var listener: OnItemClickListener<Any>) : RecyclerView.Adapter<CurrentSchemaAdapter.OptionViewHolder>() {

    /**
     * Starts at 255 until setBackgroundAlpha replaces it.
     */
    private var alphaOpcty:Int=255
    var isSelectable=false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        var view: View = LayoutInflater.from(activity).inflate(R.layout.adapter_schma_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position],position,listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Clears and refills the list passed to the constructor, so the caller's reference reflects
     * the new promotions.
     */
    fun updateAll(posts: List<PromotionsResponseModel.ResponseObj>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun getPositionData(position: Int):PromotionsResponseModel.ResponseObj
    {
        return dataList.get(position)
    }
    fun addItem(posts: String) {
    }

    fun addAll(responseObj: List<PromotionsResponseModel.ResponseObj>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    /**
     * Stores the value and calls notifyDataSetChanged, so every visible row is bound again.
     */
    fun  setBackgroundAlpha(i:Int){
        alphaOpcty=i
        notifyDataSetChanged()
    }
    fun setselactable(b: Boolean)
    {
        isSelectable=b
        notifyDataSetChanged()
    }


    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind( part: PromotionsResponseModel.ResponseObj,posit:Int,listener: OnItemClickListener<Any>) {

            itemView.findViewById<TextView>(R.id.schemaDescTxt).text = part.description
            // If start_date is blank or the conversion throws, schemaDateTxt stays empty rather
            // than keep a recycled row's date.
            itemView.findViewById<TextView>(R.id.schemaDateTxt).text = ""
            try {
                if (!part.start_date.isNullOrBlank()) {
                    // A start_date in day-month-year form is shown as the full month name followed
                    // by the day; any exception from a malformed value is caught and ignored.
                    itemView.findViewById<TextView>(R.id.schemaDateTxt).text = DateUtilizer.getFormatedDate("dd-MM-yyyy","MMMM dd",part.start_date)
                }
            }catch (ex:Exception)
            {

            }
            // Both branches set visibility, so a recycled row does not keep the divider state of
            // the row it showed before.
            if( posit==dataList.size-1){
                itemView.findViewById<View>(R.id.itemDividerLine).visibility = View.GONE
            }else{
                itemView.findViewById<View>(R.id.itemDividerLine).visibility = View.VISIBLE
            }


           // Passes the position twice and a new Any as the payload, matching how the other
           // adapters here call onItemClick.
           itemView.setOnClickListener {
               listener.onItemClick(itemView,posit,posit,Any())
            }

        }

    }
}
