/*
 * Keeps a three-button RadioGroup and a three-page ViewPager in step. Selecting page 0, 1 or 2
 * checks the left, center or right button, and checking one of those buttons animates the pager to
 * the matching page. Any other page position or button id is ignored.
 */
package net.zennelia.admin.module.catchingeye

import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import net.zennelia.admin.R

class DeclarationPagerListener(private val rg: RadioGroup, private val vp: ViewPager) : RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> rg.check(R.id.rb_left)
            1 -> rg.check(R.id.rb_center)
            2 -> rg.check(R.id.rb_right)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_left -> vp.setCurrentItem(0, true)
            R.id.rb_center -> vp.setCurrentItem(1, true)
            R.id.rb_right -> vp.setCurrentItem(2, true)
        }
    }

}
