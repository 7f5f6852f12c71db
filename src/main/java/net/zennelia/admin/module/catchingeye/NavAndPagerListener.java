/*
 * Keeps a RadioGroup of three tabs and a ViewPager in step: checking a radio id selects a page,
 * and selecting a page checks the matching radio. One instance must be registered as the listener
 * on both widgets for the sync to work in both directions.
 */
package net.zennelia.admin.module.catchingeye;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import net.zennelia.admin.R;

public class NavAndPagerListener implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup rg;
    private ViewPager vp;

    public NavAndPagerListener(RadioGroup rg, ViewPager vp) {
        this.rg = rg;
        this.vp = vp;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_all, rb_no_shelf and rb_shelf select pages 0, 1 and 2 with smooth scrolling, and
        // other ids are ignored.
        switch (checkedId) {
            case R.id.rb_all:
                vp.setCurrentItem(0, true);
                break;
            case R.id.rb_no_shelf:
                vp.setCurrentItem(1, true);
                break;
            case R.id.rb_shelf:
                vp.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the same three pages back to their radios, and any other position leaves the group
        // unchanged.
        switch (position) {
            case 0:
                rg.check(R.id.rb_all);
                break;
            case 1:
                rg.check(R.id.rb_no_shelf);
                break;
            case 2:
                rg.check(R.id.rb_shelf);
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
