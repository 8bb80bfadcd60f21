/*
 * Shows trip and payment history as two swipeable pages with matching tabs. onCreateView fills the
 * pager first, then links the tab bar to it, and only then styles the tabs, because the tab views
 * that changeTabsFont walks exist only after the link.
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
import quabelia.keolis.com.quabelia.adapterAndHolder.HistoryViewPagerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * @class FragmentHistory
 * This Fragment shows the trips and payments
 * history in separate tabs
 */
public class FragmentHistory extends BaseFragment {
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {

        view = inflater.inflate(R.layout.view_history, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setTabViewResource();
        return view;
    }

    private void setTabViewResource() {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorHeaderBlue));
        tabLayout.setSelectedTabIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_indicator, null));
        // The first color applies to unselected tabs and the second to the selected one.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorGray),
                getResources().getColor(R.color.colorHeaderBlue));
        changeTabsFont();
    }

    private void changeTabsFont() {

        // Relies on the TabLayout's inner view tree: its first child holds one view group per tab,
        // and any TextView among a tab's children is its label. A different layout would make
        // these casts throw.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {

                    // The font is loaded from assets once for each label found, so with two tabs
                    // it is loaded twice.
                    Typeface font = Typeface.createFromAsset(getResources().getAssets(), "avenir_black.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setAllCaps(false);

                }
            }
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The behavior flag means only the page on screen is resumed; the others stay started.
        HistoryViewPagerAdapter adapter = new HistoryViewPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Pages and their tab titles follow the order they are added: trips first, payments
        // second.
        adapter.addFragment(new FragmentTrips(), getResources().getString(R.string.trip));
        adapter.addFragment(new FragmentPayments(), getResources().getString(R.string.payments));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
