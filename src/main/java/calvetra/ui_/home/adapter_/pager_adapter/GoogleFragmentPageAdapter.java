/*
 * Supplies the four top-level pager pages: home, category, cart and account. It also holds a
 * FragmentsData list that callers replace, extend or trim, and each of those calls ends with
 * notifyDataSetChanged. getItem chooses its fragment from the position alone.
 */
package calvetra.ui_.home.adapter_.pager_adapter;

import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import calvetra.ui_.home.model.FragmentsData;
import calvetra.ui_.home.views.fragments_.AccountFragment;
import calvetra.ui_.home.views.fragments_.CartFragment;
import calvetra.ui_.home.views.fragments_.CategoryFragment;
import calvetra.ui_.home.views.fragments_.HomeFragment;

import java.util.ArrayList;

public class GoogleFragmentPageAdapter extends FragmentPagerAdapter {
    ArrayList<FragmentsData> viewList = new ArrayList<>();

    public GoogleFragmentPageAdapter(FragmentManager fm) {
        super(fm);

    }


    private int fraggmentId=4;
     Object dataObject="fdgd";
    @Override
    public Fragment getItem(int position) {
        Log.e("getItem 1", "  "+position);
        switch (position)
        {
            case 0:
                return HomeFragment.newInstance();

            case 1:
                return CategoryFragment.newInstance();

            case 2:
                return CartFragment.newInstance();

            case 3:
                return AccountFragment.newInstance();

            default:
                return HomeFragment.newInstance();
        }
    }


    public void setDataArg(int fraggmentId, Object dataObject) {
        this.fraggmentId = fraggmentId;
        this.dataObject=dataObject;
    }


    public void addItems(ArrayList<FragmentsData> viewList){
        // Keeps the caller's own list object, so changes the caller makes to it later also appear
        // here.
        this.viewList=viewList;
        notifyDataSetChanged();
    }
    public void addItem(FragmentsData viewist){
        this.viewList.add(viewist);
        notifyDataSetChanged();
    }
    public void removeItem(FragmentsData viewist){
        // Keeps the first four entries and drops the rest; with six entries, indices 4 and 5 are
        // removed. The argument is not consulted. If the list has fewer than four entries, subList
        // throws IndexOutOfBoundsException.
        viewList.subList(4,viewList.size()).clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return 4;
    }


    // Saved fragment state is deliberately not restored
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

}
