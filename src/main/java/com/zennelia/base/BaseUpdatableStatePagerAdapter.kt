/*
 * State-saving fragment pager adapter over nullable fragment and title lists. Returning
 * POSITION_NONE for every item makes the pager drop and recreate each page on
 * notifyDataSetChanged, so replaced fragments are shown.
 */
package com.zennelia.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

 class BaseUpdatableStatePagerAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment?>?,
    private var pageTitles: List<CharSequence>?
) : UpdatableFragmentStatePagerAdapter(
    fm
) {
    override fun getCount(): Int {
        return fragments?.size?:0
    }

    override fun getItem(position: Int): Fragment? {
        // Returns null for a null list or an out-of-range position.
        return if (fragments != null && fragments!!.size > position) fragments!![position] else null
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (pageTitles != null && pageTitles!!.size > position) {
            pageTitles!![position]
        } else ""
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
