/*
 * Pager adapter that shows a fixed list of ready-made views, with optional titles. Each page
 * object is the view itself. instantiateItem adds it to the container, destroyItem removes it, and
 * isViewFromObject compares by identity.
 */
package com.zennelia.base

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class BasePagerAdapter : PagerAdapter {
    private var views: List<View>?= null
    private var mTitles: List<CharSequence>? = null

    constructor(views:List<View>?){
        this.views=views

    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views!![position])
    }

    override fun getCount(): Int {
       return views?.size?:0
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are optional; a null list or one shorter than the views gives an empty title.
        return if (mTitles != null && mTitles!!.size > position) mTitles!![position] else ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views!![position])
       return views!![position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
       return view===`object`
    }


    constructor(views:List<View>?, mTitles: List<CharSequence>?){
        this.views=views
        this.mTitles=mTitles
    }




}
