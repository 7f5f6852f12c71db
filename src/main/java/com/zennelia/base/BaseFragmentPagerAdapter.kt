/*
 * Pager adapter over fixed lists of fragments and titles. A null fragment list gives zero pages,
 * and a missing title becomes an empty string.
 */
package com.zennelia.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentPagerAdapter : FragmentPagerAdapter {

    private var fragments: List<Fragment>?=null
    private var pageTitles: List<CharSequence>? = null
    constructor(fm: FragmentManager, fragments: List<Fragment>?, pageTitles: List<CharSequence>?) : super(fm) {
       this.fragments=fragments
        this.pageTitles=pageTitles
    }

    override fun getCount(): Int {
        return fragments?.size?:0
    }

    override fun getItem(position: Int): Fragment {
        // The pager only asks for positions below getCount, so the list is non-null whenever this
        // runs.
        return fragments!![position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (pageTitles != null && pageTitles!!.size > position) pageTitles!![position] else ""
    }
}
