/*
 * Shows the home screen's bottom tabs from a list of HomeTabsModel, each row with a label and an
 * icon picked by the entry's isSelected flag. A tap first makes refreshView mark that tab as the
 * only selected one and rebind every row, then reports the position to the OnItemClickListener 200
 * ms later. The adapter keeps the caller's ArrayList and changes it in place through updateAll and
 * addAll, so the caller and the adapter share that list.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_models.other_.HomeTabsModel
import calvetra.app_util.callback_iface.OnItemClickListener

import com.belnonor.setup.R

class BottomTabsAdapter(internal var activity: Activity,val dataList: ArrayList<HomeTabsModel>,internal var listener: OnItemClickListener<Any>) : RecyclerView.Adapter<BottomTabsAdapter.OptionViewHolder>() {
    var itemView:View?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        var view: View = LayoutInflater.from(activity).inflate(R.layout.custome_tab_view, parent, false)
        return OptionViewHolder(view)
    }
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(dataList[position],position,listener)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }
    /**
     * Clears and refills the list passed to the constructor rather than swapping it, so any other
     * holder of that list sees the new tabs too.
     */
    fun updateAll(posts: List<HomeTabsModel>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }
    /**
     * Leaves exactly one entry selected when posit is in range: with 4 tabs and posit 2, entries
     * 0, 1 and 3 get false and entry 2 gets true. The final notifyDataSetChanged rebinds every row
     * so all icons match the flags.
     */
    fun  refreshView(posit:Int){
        dataList.indices.forEach {
            if (it==posit){
                dataList[posit].isSelected = true
            }else{
                dataList[it].isSelected = false
            }
            notifyItemChanged(posit)
        }
        notifyDataSetChanged()
    }
    fun getPositionData(position: Int):HomeTabsModel
    {
        return dataList.get(position)
    }
    fun addItem(posts: String) {
    }
    fun addAll(responseObj: List<HomeTabsModel>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }
    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind( part: HomeTabsModel,posit:Int,listener: OnItemClickListener<Any>) {
            itemView.findViewById<TextView>(R.id.tabText).text = part.typeName
            // Both branches set the image, so a recycled row never keeps the icon of the tab it
            // showed before.
            if (part.isSelected){
                itemView.findViewById<ImageView>(R.id.tabImage).setImageResource(part.iconSelected)
            }else{
                itemView.findViewById<ImageView>(R.id.tabImage).setImageResource(part.iconUnselected)
            }

           // Selection is updated before the delayed callback, so the new icon is drawn before the
           // listener acts on the tap.
           itemView.setOnClickListener {
                refreshView(posit)
               // Notify the listener after a short delay
               Handler().postDelayed({
                 listener.onItemClick(itemView,posit,posit,Any())
             },200)
            }
        }
    }
}
