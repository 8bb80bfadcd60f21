/*
 * Adds nothing to BasePagerAdapter, so tab pages, titles and their order come from its addFragment
 * calls.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Pager for the schedule-a-trip tabs.
 */
public class ScheduleATripPagerAdapter extends BasePagerAdapter {

    public ScheduleATripPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
