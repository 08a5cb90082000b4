/*
 * Shows one tab of a custom tab strip. newInstance stores the tab position in the fragment
 * arguments; onCreate reads the position, title and selected flag back from them; onCreateView
 * inflates the tab layout and styles it by position. Position 0 shows its title on a rounded
 * background, and any other position hides the title on a white background.
 */
package calvetra.ui_.home.views.fragments_.tab_;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnonor.setup.R;

public class TabFragment extends Fragment {

    private int tabNumber;
    private String tabName;
    private Boolean tabSelected;
    LinearLayout tabHolderVw;
    TextView tanNameTxt;
    ImageView tabImageVw;


    public static TabFragment newInstance(int page) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt("tabInt", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when arguments were set, as newInstance does.
        // newInstance stores only tabInt, so tabTitle reads as null and isSelected as false unless
        // a caller adds those keys.
        tabNumber = getArguments().getInt( "tabInt", 0 );
        tabName = getArguments().getString("tabTitle");
        tabSelected = getArguments().getBoolean("isSelected");

        Log.e("onCreate", "  "+tabNumber+" "+tabName+" "+tabSelected);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.custome_tab_view,container,false);

        tanNameTxt = view.findViewById(com.belnonor.setup.R.id.tabText);
        tabImageVw = view.findViewById(com.belnonor.setup.R.id.tabImage);
        tabHolderVw = view.findViewById(R.id.tabHolderView);

        // Styling goes by position alone, and tabSelected is not consulted; for example, tabNumber
        // 2 gets a hidden title and a white background.
        if (tabNumber == 0){
            tanNameTxt.setText(tabName);
            tanNameTxt.setVisibility(View.VISIBLE);
            tabHolderVw.setBackgroundResource(R.drawable.rounded_background);
        }else {
            tanNameTxt.setText(tabName);
            tanNameTxt.setVisibility(View.GONE);
            tabHolderVw.setBackgroundResource(R.color.colorWhite);
        }
        return view;
    }
}
