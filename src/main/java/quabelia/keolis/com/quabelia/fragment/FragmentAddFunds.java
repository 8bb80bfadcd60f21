/*
 * Hosts the add-funds section as a tabbed pager. setupViewPager fills an adapter with one page,
 * the add-funds message fragment, under the credit-card title. The tab layout is then bound to the
 * pager and restyled. Binding has to come before styling, because setupWithViewPager creates the
 * tab views that changeTabsFont walks through.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.AddFundPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class FragmentAddFunds extends BaseFragment {
    /* Views of this fragment. */
    private View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_add_funds, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setTabViewResource();
        return view;
    }

    private void setTabViewResource() {
        // The indicator colour is set first, and then the indicator is replaced by a drawable.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorHeaderBlue));
        tabLayout.setSelectedTabIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_indicator, null));
        // Unselected tab text is gray and selected tab text is header blue.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorHeaderBlue));
        changeTabsFont();
    }

    private void changeTabsFont() {
        // Depends on the tab layout's internal tree: its first child holds one view group per tab,
        // and the TextView children of each tab get the font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // The font file is loaded from assets again for each text view found, and all caps
                // is turned off so titles keep their resource casing.
                if (tabViewChild instanceof TextView) {
                    // set the tab font and disable all caps
                    Typeface font = Typeface.createFromAsset(getResources().getAssets(), "avenir_black.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setAllCaps(false);
                }
            }
        }
    }

    /*
     * This method is used to set up the view pager.
     * */
    private void setupViewPager(ViewPager viewPager) {
        // With this behaviour, pages that are off screen stay at STARTED and only the visible page
        // reaches onResume; the child fragment manager ties the pages to this fragment's
        // lifecycle.
        AddFundPagerAdapter adapter = new AddFundPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // This is the only page, so the pager has exactly one tab.
        adapter.addFragment(new FragmentAddFundMessage(), getResources().getString(R.string.credit_card));   //index- 0
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
