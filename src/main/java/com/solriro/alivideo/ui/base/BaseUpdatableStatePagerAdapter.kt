/*
 * Feeds a list of fragments to an UpdatableFragmentStatePagerAdapter, returning null for positions
 * past the end of the list and an empty title where none is set.
 */
package com.solriro.alivideo.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

class BaseUpdatableStatePagerAdapter(fm: FragmentManager, private var fragments: List<Fragment>?) : UpdatableFragmentStatePagerAdapter(fm) {

    private var pageTitles: List<CharSequence>? = null

    override fun getItem(position: Int): Fragment? {
        return if (fragments == null || fragments!!.size <= position) null
        else fragments!![position]
    }

    override fun getCount(): Int {
        return if (fragments == null) 0 else fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (pageTitles == null || pageTitles!!.size <= position) "" else pageTitles!![position]
    }


    /**
     * POSITION_NONE makes the pager treat every page as removed after notifyDataSetChanged, so all
     * pages are rebuilt through getItem from the current list.
     */
    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
