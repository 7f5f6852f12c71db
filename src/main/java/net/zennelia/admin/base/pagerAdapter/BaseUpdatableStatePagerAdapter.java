/*
 * Supplies a fixed list of fragments and optional titles to a pager through
 * UpdatableFragmentStatePagerAdapter, in the same way as the plain fragment pager adapter. The
 * saved state has its fragment-state array cleared. Every page reports POSITION_NONE after a data
 * change.
 */
package net.zennelia.admin.base.pagerAdapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.zennelia.base.UpdatableFragmentStatePagerAdapter;

import java.util.List;

public class BaseUpdatableStatePagerAdapter extends UpdatableFragmentStatePagerAdapter {

    private List<? extends Fragment> fragments = null;
    private List<CharSequence> pageTitles = null;

    public BaseUpdatableStatePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<CharSequence> pageTitles) {
        super(fm);
        this.fragments = fragments;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The list is indexed without a check, so the position must lie within getCount.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives every page an empty title; a title list that is given must cover
        // every position.
        return pageTitles == null ? "" : pageTitles.get(position);
    }

    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();
        // The superclass bundle may be absent, in which case null is returned as is.
        if (state != null)
            // 清空保存的 fragment 状态
            state.putParcelableArray("states", null);
        return state;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every item as gone on notifyDataSetChanged, so the pager rebuilds all pages from
        // the current list.
        return PagerAdapter.POSITION_NONE;
    }

}
