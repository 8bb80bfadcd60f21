/*
 * Adds nothing to BasePagerAdapter: pages, titles and order all come from its addFragment lists.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Pager for the add-funds tabs.
 */
public class AddFundPagerAdapter extends BasePagerAdapter {

    public AddFundPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
