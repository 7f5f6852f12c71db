/*
 * Shows two list pages in a ViewPager, private at position 0 and public at position 1, with a
 * RadioGroup acting as their tabs. Both BasePicVideoListFragment pages are built from
 * VideoManager.attachment and sit in one fragments list that the pager adapter also holds, so
 * rebuilding that list and notifying the adapter refreshes the screen. A GetDataSuccessEvent,
 * delivered on the main thread, triggers that rebuild and hides the progress indicator. The radio
 * buttons and the pager keep each other in step, and every switch also writes
 * VideoManager.isPrivate.
 */
package com.solriro.alivideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.GetDataSuccessEvent
import com.solriro.alivideo.manager.OnFunctionClickListener
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseUpdatableStatePagerAdapter
import com.solriro.alivideo.ui.fragment.BasePicVideoListFragment
import com.solriro.alivideo.ui.widget.ToolBarCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttachmentActivity : BaseActivity() {

    lateinit var radioGroup: RadioGroup

    lateinit var adapter: BaseUpdatableStatePagerAdapter

    /**
     * This is the same list instance the adapter receives when it is built, so setData changes the
     * adapter's data in place rather than replacing it.
     */
    val fragments = ArrayList<Fragment>()

    lateinit var privateListFragment: BasePicVideoListFragment
    lateinit var publicListFragment: BasePicVideoListFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_attachment
    }

    /**
     * Rebuilds both pages from the current VideoManager.attachment. The order of the adds places
     * private at index 0 and public at index 1, which matches the radio mapping. The adapter must
     * already exist, which is why onCreate calls this only after creating it.
     */
    private fun setData() {
        privateListFragment = BasePicVideoListFragment()
        fragments.clear()
        // A null attachment passes null to setAttachment rather than skipping the page, so both
        // pages are still created.
        privateListFragment.setAttachment(VideoManager.attachment?.privatePicVideoList)
        fragments.add(privateListFragment)
        publicListFragment = BasePicVideoListFragment()
        publicListFragment.setAttachment(VideoManager.attachment?.publicPicVideoList)
        fragments.add(publicListFragment)
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDataSuccess(getDataSuccessEvent: GetDataSuccessEvent) {
        setData()
        hidePorgress()
    }

    override fun initToolbar() {
        toolBarCompat = findViewById<ToolBarCompat>(R.id.toolbar)
        // The right text opens VideoManager's operation list, and none of the four callbacks in
        // this listener does anything.
        toolBarCompat?.setTitle("附件")?.setRightText("添加")?.setOnRightTextClickListener {
            VideoManager.showOperationList(this,object :OnFunctionClickListener{
                override fun onTakePhotoClick() {
                }

                override fun onTakeVideoClick() {
                }

                override fun onChooseFromPhotoAlbumClick() {
                }

                override fun onChooseFromVideoAlbumClick() {
                }

            })
        }?.setOnLeftClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For either request code with RESULT_OK, a progress indicator is shown; getDataSuccess is
        // the handler here that hides it again.
        if (REQUEST_CODE_AIR == requestCode || REQUEST_CODE_PRO == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                showProgress("正在上传请稍等", false)
            }
        }
    }

    /**
     * These request codes can be read from other classes but can only be assigned inside this
     * class.
     */
    companion object {
        var REQUEST_CODE_PRO = 111
            private set
        var REQUEST_CODE_AIR = 11111
            private set
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        radioGroup = findViewById(R.id.radio_group)
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (R.id.radio_button_private == checkedId) {
                    viewPager.currentItem = 0
                    VideoManager.isPrivate = true
                } else {
                    viewPager.currentItem = 1
                    VideoManager.isPrivate = false
                }
            }
        })
        // Checking the button after the listener is attached makes the listener run, so isPrivate
        // starts out true.
        radioGroup.check(R.id.radio_button_private)

        adapter = BaseUpdatableStatePagerAdapter(supportFragmentManager, fragments)
        setData()
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Calling check here re-enters onCheckedChanged, which sets the pager to the page it
            // is already on. That selects no new page, so the two listeners do not call each other
            // in a loop.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    radioGroup.check(R.id.radio_button_private)
                    VideoManager.isPrivate = true
                } else {
                    radioGroup.check(R.id.radio_button_public)
                    VideoManager.isPrivate = false
                }
            }
        })
    }
}
