/*
 * Displays a list of Tag objects as toggleable text labels in a RecyclerView. Tapping a label
 * flips its Tag's is_selected flag through refreshView, redraws it, and then notifies the
 * OnItemClickListener. getallSelectedTags later reads the flags back as tag names. The adapter
 * works on the same ArrayList it was given, so updateAll and addAll change the caller's list too.
 */
package calvetra.ui_.home.adapter_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.Tag

import com.belnonor.setup.R
import kotlinx.android.synthetic.main.adapter_sub_categories_label_view.view.*

class SubCategoriesLableAdapter(
    internal var activity: Activity,
    val dataList: ArrayList<Tag>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<SubCategoriesLableAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.adapter_sub_categories_label_view,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(
            dataList.get(position),
            position,
            listener
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // Clears and refills the shared dataList in place instead of swapping the reference, then
    // redraws every row.
    fun updateAll(posts: List<Tag>) {
        dataList.clear()
        dataList.addAll(posts)
        notifyDataSetChanged()
    }

    fun addItem(posts: String){
    }

    // Inverts the stored flag of the tag at posit, so two taps return it to its earlier state;
    // posit must be inside dataList or get throws.
    fun refreshView(posit: Int) {
        dataList.get(posit).is_selected = !(dataList.get(posit).is_selected)
        this.notifyItemChanged(posit)
        notifyDataSetChanged()
    }

    fun getPositionData(position: Int): Tag {
        return dataList.get(position)
    }

    fun addAll(responseObj: List<Tag>) {
        dataList.addAll(responseObj)
        notifyDataSetChanged()
    }

    //here Tag Strings...
    fun getallSelectedTags():List<String>{
        // Collects the names of selected tags in list order: tags A, B and C with only A and C
        // selected give [A, C], and an empty or unselected list gives an empty list.
        val tags = ArrayList<String>()
        (0..dataList.size-1).forEach{
            if(dataList.get(it).is_selected)tags.add(dataList.get(it).name)
        }
        return  tags
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            part: Tag, posit: Int, listener: OnItemClickListener<Any>
        ) {
            itemView.apply {

                this.subCatLableName.setText(part.name)
                // Both branches set the background and text color, so a recycled view never keeps
                // the colors of the tag it showed before.
                if (part.is_selected) {
                    this.subCatLableName
                        .setBackgroundColor(
                            activity.resources.getColor
                                (
                                R.color.colorPrimary
                            )
                        )
                    this.subCatLableName
                        .setTextColor(
                            activity.resources.getColor
                                (
                                R.color.colorWhite
                            )
                        )
                } else {
                    this.subCatLableName
                        .setBackgroundColor(
                            activity.resources.getColor
                                (
                                R.color.colorWhite
                            )
                        )
                    this.subCatLableName
                        .setTextColor(activity.resources.getColor(R.color.colorBlack))
                }
            }


            // The position is captured at bind time, and the flag is toggled before the listener
            // runs, so the listener sees the new is_selected value; it gets posit in both position
            // arguments and a blank Any as payload.
            this.itemView.setOnClickListener {
                refreshView(posit)

                listener.onItemClick(
                    itemView,
                    posit,
                    posit,
                    Any()
                )

            }
        }
    }
}
