package com.solriro.alivideo.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are fragments that the subclass keeps in a list that may change. A
 * page dropped by notifyDataSetChanged and asked for again in the same update (at its new position)
 * keeps its fragment; the pages not asked for again are removed when the update finishes. As in
 * FragmentStatePagerAdapter, only the current page has a true user-visible hint.
 */
public abstract class UpdatableFragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;
    private final List<Fragment> destroyed = new ArrayList<>();

    public UpdatableFragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * The fragment of the page at position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (destroyed.remove(fragment)) {
            return fragment;
        }
        if (!fragment.isAdded()) {
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            curTransaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyed.add((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (!destroyed.isEmpty()) {
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            for (Fragment fragment : destroyed) {
                if (fragment == currentPrimaryItem) {
                    currentPrimaryItem = null;
                }
                curTransaction.remove(fragment);
            }
            destroyed.clear();
        }
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
