/*
 * Shows place predictions in a RecyclerView and narrows them by a text query through the
 * Filterable contract. Every read goes through listFiltered, which starts as the same list object
 * as dataList. getFilter swaps listFiltered for either dataList or a fresh list of matches, and
 * updateAll refills whatever list it references at that moment. A click reports the row's place_id
 * to the listener.
 */
package calvetra.ui_.home.adapter_

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.home.model.response.GooglePlaceResponseModel
import com.belnonor.setup.R

class GooglePlaceAdapter(
    internal var activity: FragmentActivity,
    val dataList: ArrayList<GooglePlaceResponseModel.Prediction>,
    internal var listener: OnItemClickListener<Any>
) : RecyclerView.Adapter<GooglePlaceAdapter.OptionViewHolder>(), Filterable {
    
    /**
     * Nullable, but only ever assigned non-null values here, which is why reads use !!. Until a
     * filter result is published it is the very same ArrayList as dataList, so a change made
     * through one name shows through the other.
     */
    private var listFiltered: ArrayList<GooglePlaceResponseModel.Prediction>? = dataList
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val v = LayoutInflater.from(activity).inflate(R.layout.adapter_google_place_view, parent, false)
        return OptionViewHolder(v)
    }
    
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(listFiltered!![position], position, listener)
        
    }
    
    override fun getItemCount(): Int {
        return listFiltered!!.size
    }
    
    @SuppressLint("NotifyDataSetChanged")
    fun updateAll(posts: List<GooglePlaceResponseModel.Prediction>) {
        // Clears and refills the list listFiltered points to. Before any filtering, or after an
        // empty query, that list is dataList itself; after a non-empty query it is the last
        // filtered copy, and dataList stays unchanged.
        listFiltered!!.clear()
        listFiltered!!.addAll(posts)
        notifyDataSetChanged()
    }
    
    fun getPositionData(position: Int): GooglePlaceResponseModel.Prediction {
        return listFiltered!![position]
    }
    
    
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query restores the full dataList. Otherwise a prediction matches if the
                // query is a case-insensitive substring of its description, or an exact-case one.
                // The result is kept local: listFiltered changes only in publishResults, on the UI
                // thread.
                val result = if (charString.isEmpty()) {
                    dataList
                } else {
                    val filteredList = ArrayList<GooglePlaceResponseModel.Prediction>()
                    dataList
                        .filter {
                            (it.description.lowercase().contains(charString.lowercase()) || it.description.contains(charSequence))
                        }
                        .forEach { filteredList.add(it) }
                    filteredList
                }
                
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }
            
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast holds because performFiltering stores an ArrayList of predictions in
                // both branches, either dataList or filteredList. A full refresh follows because
                // the set of rows can change in any way.
                listFiltered = filterResults.values as ArrayList<GooglePlaceResponseModel.Prediction>
                notifyDataSetChanged()
            }
        }
    }
    
    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        
        @SuppressLint("NotifyDataSetChanged")
        fun bind(part: GooglePlaceResponseModel.Prediction, posit: Int, listener: OnItemClickListener<Any>) {
            
            
            try {
                // split always returns at least one element, so a description "A, B" gives the
                // title "A" and a description without a comma is shown whole. The second text view
                // below shows the full description.
                itemView.findViewById<TextView>(R.id.placeName).text = part.description.split(",")[0]
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.placeName).text = part.description
            }
            
            itemView.findViewById<TextView>(R.id.placeName2).text = part.description
            
            // Holders are recycled, so visibility is set in both branches. The footer image shows
            // only under the last row of the current filtered list.
            if (posit == listFiltered!!.size - 1) {
                itemView.findViewById<ImageView>(R.id.footerImageView).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.footerImageView).visibility = View.GONE
            }
            
            
            itemView.setOnClickListener {
                // place_id is read from listFiltered when the click happens, at the position
                // captured when the row was bound.
                listener.onItemClick(itemView, posit, 0, listFiltered!![posit].place_id)
            }
            
        }
    }
    
    fun addItem(posts: String) {
        
        
    }
}
