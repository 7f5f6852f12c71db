/*
 * Supplies a ViewPager with a fixed list of fragments through FragmentPagerAdapter, using the list
 * size as the page count and an empty title for any position that has no title.
 */
package com.solriro.alivideo.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentPagerAdapter(fm: FragmentManager, var fragments: List<Fragment>?) : FragmentPagerAdapter(fm) {
    private var pageTitles: List<CharSequence>? = null

    /**
     * The pager asks only for positions below getCount.
     */
    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        // A null list gives zero pages, so getItem's non-null assertion is not reached.
        return if (fragments == null) 0 else fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (pageTitles == null || pageTitles!!.size <= position) "" else pageTitles!![position]
    }
}
