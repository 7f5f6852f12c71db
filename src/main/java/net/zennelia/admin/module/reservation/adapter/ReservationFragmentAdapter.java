/*
 * Pages a fixed list of fragments in a ViewPager through a state-saving pager adapter. A null list
 * gives an empty pager.
 */
package net.zennelia.admin.module.reservation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ReservationFragmentAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments = null;

    public ReservationFragmentAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.fragments = frags;
    }


    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    /**
     * Reporting every page as gone makes the ViewPager drop and rebuild all pages on each
     * notifyDataSetChanged, so changes to the fragments appear on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
