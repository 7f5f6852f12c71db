/*
 * Supplies a fixed list of fragments and optional titles to a ViewPager through
 * FragmentPagerAdapter. The saved state has its fragment-state array cleared. Every page reports
 * POSITION_NONE, so the pager treats each item as changed after notifyDataSetChanged.
 */
package net.zennelia.admin.base.pagerAdapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments = null;
    private List<CharSequence> pageTitles = null;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, List<CharSequence> pageTitles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes the list without a check, so the position must be within getCount.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a null title list every page gets an empty title; a title list that is given needs
        // an entry for each position.
        return pageTitles == null ? "" : pageTitles.get(position);
    }

    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();
        // The superclass may return no bundle, and in that case null is passed on unchanged.
        if (state != null)
            // 清空保存的 fragment 状态
            state.putParcelableArray("states", null);
        return state;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every existing page on
        // notifyDataSetChanged, so a changed fragment list is shown.
        return PagerAdapter.POSITION_NONE;
    }

}
