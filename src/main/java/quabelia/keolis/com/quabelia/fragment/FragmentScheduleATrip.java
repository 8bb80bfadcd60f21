/*
 * Shows the trip-scheduling screen as tabs backed by a ViewPager. onCreateView first fills the
 * pager with a single page, FragmentScheduleATripVaiPhone, titled with the via_phone string.
 * TabLayout.setupWithViewPager then creates one tab per adapter page from those titles. Only after
 * that are the tabs styled. This order is required, because the font change walks the tab views
 * that setupWithViewPager has just created.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.ScheduleATripPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class FragmentScheduleATrip extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_schedule_trip, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setTabViewResource();
        return view;
    }

    private void setTabViewResource() {
        // The selected tab gets a blue indicator drawable. Tab text is gray when unselected and
        // header blue when selected.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorHeaderBlue));
        tabLayout.setSelectedTabIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_indicator, null));
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorHeaderBlue));
        changeTabsFont();
    }

    private void changeTabsFont() {

        // TabLayout's first child is treated as the container that holds one view group per tab.
        // Each tab's TextView children get the asset font and lose all-caps. With the single page
        // above, this loop touches one tab. The typeface is loaded from assets again for each
        // TextView found.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getResources().getAssets(), "avenir_black.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setAllCaps(false);
                }
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Child fragment manager keeps the pages nested in this fragment's lifecycle.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        ScheduleATripPagerAdapter adapter = new ScheduleATripPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new FragmentScheduleATripVaiPhone(), getResources().getString(R.string.via_phone));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
