package quabelia.keolis.com.quabelia.adapterAndHolder;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Pager for the history tabs (trips, payments).
 */
public class HistoryViewPagerAdapter extends BasePagerAdapter {

    public HistoryViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
