/*
 * Supplies a FragmentPagerAdapter's pages from a list of finance sub-fragments, one page per entry
 * in list order, with each page's title taken from that fragment's title(). The list is kept by
 * reference, so later changes to it change the page count.
 */
package net.zennelia.admin.module.finance;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FinancePageAdapter extends FragmentPagerAdapter {
    private List<BaseFinanceSubFragment> baseFinanceSubFragments;

    public FinancePageAdapter(FragmentManager fm, List<BaseFinanceSubFragment> subFragments) {
        super(fm);
        this.baseFinanceSubFragments = subFragments;
    }

    @Override
    public int getCount() {
        return baseFinanceSubFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or a position at or past the end yields null instead of an exception.
        if(baseFinanceSubFragments!=null && baseFinanceSubFragments.size() > position){
            return baseFinanceSubFragments.get(position);
        }
        return null;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return baseFinanceSubFragments.get(position).title();
    }
}
