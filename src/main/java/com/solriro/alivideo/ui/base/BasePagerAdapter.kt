/*
 * Drives a ViewPager from a list of ready-made views: instantiateItem attaches the view for a
 * position and returns that same view as the page key, isViewFromObject matches keys by identity,
 * and destroyItem detaches the view again.
 */
package com.solriro.alivideo.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class BasePagerAdapter: PagerAdapter {

    private var views: List<View>? = null
    private var mTitles: List<CharSequence>? = null

    constructor(views: List<View>?){
        this.views = views
    }
    /**
     * Titles are optional; positions without a title get an empty string.
     */
    constructor(views: List<View>?, titles: List<CharSequence>?){
        this.views = views
        this.mTitles = titles
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        return if (views == null) 0 else views!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views!![position])
        return views!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (mTitles == null || mTitles!!.size <= position) "" else mTitles!![position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The view is looked up by position; obj is the same object that instantiateItem returned
        // for it.
        container.removeView(views!![position])
    }

}
