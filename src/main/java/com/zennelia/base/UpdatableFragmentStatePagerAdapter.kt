package com.zennelia.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * Like FragmentStatePagerAdapter, but pages are kept by item id (getItemId, the position by
 * default) instead of by position, and a destroyed page's state is dropped: after
 * notifyDataSetChanged a page asked for again is added afresh from getItem.
 */
abstract class UpdatableFragmentStatePagerAdapter(private val mFragmentManager: FragmentManager) : PagerAdapter() {

    private var mCurTransaction: FragmentTransaction? = null
    private val mFragments = HashMap<Long, Fragment>()
    private val mSavedStates = HashMap<Long, Fragment.SavedState?>()
    private var mCurrentPrimaryItem: Fragment? = null

    /**
     * 返回 position 位置的 Fragment
     */
    abstract fun getItem(position: Int): Fragment?

    /**
     * 页面的唯一标识，默认为位置
     */
    open fun getItemId(position: Int): Long = position.toLong()

    override fun startUpdate(container: ViewGroup) {
        check(container.id != View.NO_ID) { "ViewPager with adapter $this requires a view id" }
    }

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemId = getItemId(position)
        mFragments[itemId]?.let { return it }
        val fragment = getItem(position) ?: throw IllegalStateException("No fragment at position $position")
        mSavedStates[itemId]?.let { if (!fragment.isAdded) fragment.setInitialSavedState(it) }
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        mFragments[itemId] = fragment
        transaction().add(container.id, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        val itemId = mFragments.entries.firstOrNull { it.value === fragment }?.key ?: return
        mFragments.remove(itemId)
        if (fragment === mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null
        }
        transaction().remove(fragment)
    }

    @Suppress("DEPRECATION")
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment !== mCurrentPrimaryItem) {
            mCurrentPrimaryItem?.apply {
                setMenuVisibility(false)
                userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            mCurrentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (`object` as Fragment).view === view
    }

    override fun saveState(): Parcelable? {
        val state = Bundle()
        mSavedStates.forEach { (id, savedState) -> if (savedState != null) state.putParcelable("s$id", savedState) }
        mFragments.forEach { (id, fragment) -> if (fragment.isAdded) mFragmentManager.putFragment(state, "f$id", fragment) }
        return state
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        val bundle = state as? Bundle ?: return
        bundle.classLoader = loader
        mSavedStates.clear()
        mFragments.clear()
        for (key in bundle.keySet()) {
            val id = key.substring(1).toLongOrNull() ?: continue
            if (key.startsWith("s")) {
                mSavedStates[id] = bundle.getParcelable(key)
            } else if (key.startsWith("f")) {
                mFragmentManager.getFragment(bundle, key)?.let {
                    it.setMenuVisibility(false)
                    mFragments[id] = it
                }
            }
        }
    }

    private fun transaction(): FragmentTransaction {
        return mCurTransaction ?: mFragmentManager.beginTransaction().also { mCurTransaction = it }
    }
}
