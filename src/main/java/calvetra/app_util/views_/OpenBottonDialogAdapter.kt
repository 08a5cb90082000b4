/*
 * Shows a list of names, with optional icons, as rows of a bottom dialog in a RecyclerView and
 * reports each tap to the given listener. Each row inflates view_bottom_dialog and is filled by
 * the view holder's bind, which also attaches the click handler. An empty icon array hides the
 * icon on every row. Otherwise each row reads the icon at its own position, so iconsList must be
 * at least as long as nameList.
 */
package calvetra.app_util.views_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnItemClickListener

import com.belnonor.setup.R

class OpenBottonDialogAdapter(internal var nameList: Array<String>, internal var iconsList: IntArray, internal var listener: OnItemClickListener<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_bottom_dialog, parent, false)
        return CommonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommonViewHolder).bind(nameList[position], position,listener)
    }

    override fun getItemCount(): Int {
        return nameList.size
    }
    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(s: String, position: Int, listener: OnItemClickListener<Any>) {
            // An empty icon array means name-only rows, so the icon view is removed from layout; a
            // non-empty array is indexed by position and would throw if shorter than nameList.
            if (iconsList.isEmpty()) {
                itemView.findViewById<TextView>(R.id.txt_name).text = nameList[position]
                itemView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.txt_name).text = nameList[position]
                itemView.findViewById<ImageView>(R.id.icon).setBackgroundResource(iconsList[position])
            }
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens rather than at bind time, so the
                // reported index and name follow any later shifts in the list.
                listener.onItemClick(itemView, adapterPosition, CommonValues.APAPTER_BOTTOM_DIALOG_CLICK, nameList[adapterPosition])
            }
        }
    }

}
