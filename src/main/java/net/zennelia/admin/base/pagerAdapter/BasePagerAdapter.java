/*
 * Pages a fixed list of views in a ViewPager. Each view is its own page key: it is added to the
 * container when instantiated and removed when destroyed. Titles are optional.
 */
package net.zennelia.admin.base.pagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

    private List<? extends View> views;
    private List<CharSequence> mTitles;

    public BasePagerAdapter(List<? extends View> views) {
        super();
        this.views = views;
    }

    public BasePagerAdapter(List<? extends View> views, List<CharSequence> titles) {
        super();
        this.views = views;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return arg0 == arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The size check gives an empty title to any position beyond the title list, e.g. three
        // views with two titles leave the third page untitled.
        if (mTitles != null && mTitles.size() > position)
            return mTitles.get(position);
        else return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Removes the view by position rather than the passed key; both refer to the same view.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

}
