/*
 * Serves ready-made fragments from a list to the pager by position; the list is kept, not copied,
 * and its size is the page count.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of DownloadVideosActivity: one fragment per tab, in list order.
 */
public final class DownloadPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public DownloadPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when it has no fragment for that position
        // yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
