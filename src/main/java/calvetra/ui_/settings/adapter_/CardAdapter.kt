/*
 * A RecyclerView adapter that inflates adapter_card_view rows and always reports two of them,
 * whatever dataList holds. onBindViewHolder and bind leave each row's views as inflated. updateAll
 * and clear change dataList, which is the same ArrayList the caller passed in, so the caller's
 * list changes too.
 */
package calvetra.ui_.settings.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.AddressListResponse
import com.belnonor.setup.R

class CardAdapter(internal var activity: Activity,
                  val dataList: ArrayList<AddressListResponse.ResponseObj>,var isFromManageAccount:Boolean,
                      internal var listener: OnItemClickListener<Any>) :
        RecyclerView.Adapter<CardAdapter.OptionViewHolder>() {
   
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        val itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_card_view, parent, false)
        return OptionViewHolder(itemView)
        
    }

    // Always shows a fixed number of card rows, independent of dataList
    override fun getItemCount(): Int {
        return 2
    }

 
    /**
     * Replaces the contents in place, then redraws every row, though the row count stays at two.
     */
    fun updateAll(posts: List<AddressListResponse.ResponseObj>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }
    
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
    
    fun addItem(posts: String) {
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun  bind(part: AddressListResponse.ResponseObj,  posit: Int, listener: OnItemClickListener<Any>)
        {
            with(itemView)
            {
                this.run {
                }
            }
        }}

}
