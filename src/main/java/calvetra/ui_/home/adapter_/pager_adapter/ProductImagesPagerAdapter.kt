/*
 * Shows a product's images as ViewPager pages, loading each string into an ImageView through
 * Picasso. Tapping any page opens a full-screen image dialog over the whole list. Each inflated
 * page view doubles as its own page key, so destroyItem removes it by cast and isViewFromObject
 * checks identity. updateAll copies new strings into promotions and notifies the pager so getCount
 * matches.
 */
package calvetra.ui_.home.adapter_.pager_adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import calvetra.app_util.AppDialogs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener

import com.belnonor.setup.R
import com.squareup.picasso.Picasso

class ProductImagesPagerAdapter(private val context: Activity) : PagerAdapter() {

    /**
     * Replacing this list directly bypasses notifyDataSetChanged, which can leave the pager's page
     * count out of step with the data.
     */
    var promotions: ArrayList<String> = arrayListOf()


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mLayoutInflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams") val itemView =
            mLayoutInflater.inflate(R.layout.adapter_product_images_view, null)
        val imageView = itemView.findViewById<ImageView>(R.id.productImageView)
        Picasso.get().load(getImageAt(position)).into(imageView) //load image into imageView

        val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
        // Applies 10-pixel side margins to the image, then requestLayout so the new params are
        // measured.
        params.setMargins(10, 0, 10, 0)
        imageView.requestLayout()
        imageView.setOnClickListener {
           // Passes the full promotions list with a fixed 0, whichever page was tapped, and an
           // item callback whose body is empty.
           AppDialogs.openDialogFullScreenImages(context, 0,promotions,object  :OnBottomDialogItemListener<Any>{
               override fun onItemClick(
                   view: View,
                   position: Int,
                   type: Int,
                   t: Any
               ) {

               }
           })
        }
        container.addView(itemView)


        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return promotions.size
    }

    private fun getImageAt(position: Int): String {
        return promotions[position]
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }


    /**
     * Copies the given strings into the existing list rather than keeping the caller's reference,
     * so later changes to the argument do not reach the pager.
     */
    fun updateAll(promotions: ArrayList<String>) {
        this.promotions.clear()
        this.promotions.addAll(promotions)
        notifyDataSetChanged()
    }
}
