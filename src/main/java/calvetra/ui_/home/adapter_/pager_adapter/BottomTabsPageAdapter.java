/*
 * Supplies the pages of a fragment pager. Each page is a TabFragment built with its own position
 * as the argument.
 */
package calvetra.ui_.home.adapter_.pager_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import calvetra.ui_.home.views.fragments_.tab_.TabFragment;

public class BottomTabsPageAdapter extends FragmentPagerAdapter {

    public BottomTabsPageAdapter(FragmentManager fm) {
        super(fm);

    }




    @Override
    public Fragment getItem(int i)
    {
        // Because this starts as null, any position outside 0 to 3 is returned as null.
        Fragment fragment = null;

        switch (i){
            case 0:
                fragment = TabFragment.newInstance(i);
                break;
            case 1:
                fragment = TabFragment.newInstance(i);
                break;
            case 2:
                fragment = TabFragment.newInstance(i);
                break;
            case 3:
                fragment = TabFragment.newInstance(i);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Under this count the pager asks only for positions 0, 1 and 2.
        return 3;
    }
}
