/*
 * Shows a list of saved addresses in a RecyclerView and reports taps on a row back through a
 * single OnItemClickListener. The adapter owns dataList and each view holder reads from it, so
 * updateAll and clear change the shown rows by mutating that list and then redrawing every row.
 * isFromManageAccount switches rows between a pick mode, where tapping the row selects it, and a
 * manage mode, which shows the edit panel.
 */
package calvetra.ui_.settings.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.settings.model.AddressListResponse.ResponseObj

import com.belnonor.setup.R
import kotlinx.android.synthetic.main.adappter_address_view.view.*

class AddressAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<ResponseObj>,
    var isFromManageAccount: Boolean,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<AddressAdapter.OptionViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adappter_address_view, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data, position, listener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
    fun updateAll(posts: List<ResponseObj>){
        dataList.clear();
        dataList.addAll(posts);
        notifyDataSetChanged()
    }

    fun addItem(posts: String){
    }

    inner class OptionViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(part: ResponseObj, posit: Int, listener: OnItemClickListener<Any>) {
            with(itemView) {
                // The address type string drives both the label and the icon; a type equal to
                // CommonValues.HOME_ADDRESS gets the home icon, WORK_ADDRESS the work icon and
                // OTHER_ADDRESS the other icon.
                addessTypetext.text = AppUtils.capWorldString(part.type)
                addessName.text = part.address2
                if(part.type.equals(CommonValues.HOME_ADDRESS)){
                    addtessTypeIocn.setImageResource(R.mipmap.ic_save_as_home_selected)
                }else if(part.type.equals(CommonValues.WORK_ADDRESS)){
                    addtessTypeIocn.setImageResource(R.mipmap.ic_work_saveaddress)
                }
                if(part.type.equals(CommonValues.OTHER_ADDRESS)){
                    addtessTypeIocn.setImageResource(R.mipmap.ic_other_saveadress)
                }
                // Tints whichever icon was set with the same grey.
                addtessTypeIocn.setColorFilter(resources.getColor(R.color.colorTextGrey1))

                if(isFromManageAccount){
                    editAddressViewHolder.visibility=View.VISIBLE
                }

                // The name text reports ITEM_CLICK in both modes, while the whole row below does
                // so only outside manage mode.
                addessName.setOnClickListener {
                    listener.onItemClick(itemView, posit, CommonValues.ITEM_CLICK, dataList[posit])
                }
                // Delete passes only the address id, whereas edit and item clicks pass the whole
                // ResponseObj.
                deleteBtnTxt.setOnClickListener {
                    listener.onItemClick(deleteBtnTxt, posit, CommonValues.DELETE, dataList[posit].id)
                }

                editBtnTxt.setOnClickListener {
                    listener.onItemClick(editBtnTxt, posit, CommonValues.EDIT, dataList[posit])
                }

                itemView.setOnClickListener {
                    if(!isFromManageAccount){
                        listener.onItemClick(itemView, posit, CommonValues.ITEM_CLICK, dataList[posit])
                    }
                }
            }
        }
    }





    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
    }

}
