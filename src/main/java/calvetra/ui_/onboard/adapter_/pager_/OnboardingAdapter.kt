/*
 * Feeds a view pager with tutorial pages. getItem creates a Page that carries its index in a
 * Bundle, and each Page draws a centred TextView that reads the index back.
 */
package calvetra.ui_.onboard.adapter_.pager_

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Tutorial pager: five pages, the last (index 4) offers login.
 */
class OnboardingAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * The index goes in the arguments, not a constructor, because the framework recreates
     * fragments through their no-argument constructor and restores their arguments.
     */
    override fun getItem(position: Int): Fragment =
        Page().apply { arguments = Bundle().apply { putInt(POSITION, position) } }

    override fun getCount(): Int = PAGES

    /** One tutorial page: its number out of the total. */
    class Page : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply {
                gravity = Gravity.CENTER
                // Indices start at 0, so position 4 shows "5 / 5".
                text = "${requireArguments().getInt(POSITION) + 1} / $PAGES"
            }
    }

    companion object {
        private const val PAGES = 5
        private const val POSITION = "position"
    }

}
