/*
 * Shows a set of amount choices as a single-select list, with the chosen amount drawn filled and
 * the rest outlined. Selection lives in each AmountDataModel's isSelected flag, so bind draws from
 * that flag and refreshView or unselectAll change it before redrawing. A tap first moves the
 * selection to that row and then tells the listener, which can read the chosen value back through
 * getpositionData.
 */
package calvetra.ui_.settings.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.AmountDataModel

import com.belnonor.setup.R
import kotlinx.android.synthetic.main.adapter_amount_to_add_view.view.*

class AmountsAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<AmountDataModel>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<AmountsAdapter.OptionViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_amount_to_add_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data, position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
    fun updateAll(posts: List<AmountDataModel>){
        dataList.clear();
        dataList.addAll(posts);
        notifyDataSetChanged()
    }

    fun addItem(posts: String){
    }

    inner class OptionViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(part: AmountDataModel, posit: Int, listener: OnItemClickListener<Any>) {
            with(itemView) {
                amountText.text = part.amount

                // Both branches set background and text colour, so a recycled row never keeps the
                // look of the amount it showed before.
                if(part.isSelected){
                    amountText.setBackgroundResource(R.drawable.rectangle_background)
                    amountText.setTextColor(activity.resources.getColor(R.color.colorWhite))
                }else{
                    amountText.setBackgroundResource(R.drawable.rectangle_bg_with_grey_border)
                    amountText.setTextColor(activity.resources.getColor(R.color.colorTextGrey1))
                }

                itemView.setOnClickListener {
                    refreshView(posit)
                    // The listener gets code 0 and a blank object; the amount itself is fetched by
                    // position.
                    listener.onItemClick(itemView, posit, 0, Any())
                }
            }
        }
    }


    // Marks only posit as selected and clears the flag on every other row; tapping position 2 of 4
    // leaves rows 0, 1 and 3 false and row 2 true.
    fun refreshView(posit: Int) {
       for(i in 0..(dataList.size-1)){
            if(i == posit){
                dataList[posit].isSelected = true
            }else{
                dataList[i].isSelected = false
            }
            notifyItemChanged(posit)
        }
        notifyDataSetChanged()
    }



    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
    }

    fun getpositionData(position: Int) : String{
        return  dataList[position].amount
    }

    fun unselectAll(){
        for(i in 0..(dataList.size-1)){
                dataList[i].isSelected = false
            }
        notifyDataSetChanged()
    }

}
