/*
 * Shows a swipeable pager of pictures and videos passed in through the intent, with one
 * ImageViewFragment or VideoFragment for each usable PicVideoBean. The toolbar title shows the
 * one-based position over the total. getData must run before the adapter is built, because it
 * fills the fragments list the adapter reads and turns the requested index into a page index.
 * currentIndex is state shared by several parts of the screen: onPageSelected keeps it current,
 * and both the delete dialog and delete() act on it. A DeleteEvent arriving on the main thread
 * removes the current page or closes the screen.
 */
package com.solriro.alivideo.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.ui.base.BaseUpdatableStatePagerAdapter
import com.solriro.alivideo.ui.fragment.ImageViewFragment
import com.solriro.alivideo.ui.fragment.VideoFragment
import com.solriro.alivideo.ui.widget.ToolBarCompat
import com.solriro.alivideo.video.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class PicVideoDetailActivity : BaseActivity() {

    lateinit var pagerAdapter: BaseUpdatableStatePagerAdapter
    val fragments: ArrayList<BaseFragment> = arrayListOf()
    var currentIndex: Int = 0

    /**
     * After getData runs, this holds only the beans that got a page, in page order. That means one
     * index removes the matching entries from both this list and fragments.
     */
    var picVideoBeanList: ArrayList<PicVideoBean>? = null

    var totalCount: Int = 0

    lateinit var viewPager: ViewPager

    /**
     * The progress indicator is hidden whatever the outcome, and only a successful event changes
     * the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteFinish(deleteEvent: DeleteEvent) {
        if (deleteEvent.isSuccess) {
            delete()
        } else {
            ToastUtils.show(this, "删除失败")
        }
        hidePorgress()
    }

    /**
     * Example: with 3 pages, one deletion brings totalCount to 2 and removes the current page.
     * With 1 page left, totalCount reaches 0 and the screen closes without touching the lists.
     */
    private fun delete() {
        totalCount--
        if (totalCount == 0) {
            finish()
        } else {
            picVideoBeanList?.removeAt(currentIndex)
            fragments.removeAt(currentIndex)
            pagerAdapter.notifyDataSetChanged()
            // The next item now sits at this index; after the last page the pager has already
            // moved back one and reported it through onPageSelected.
            viewPager.currentItem = currentIndex
            setTitle()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_video_detail
    }

    override fun initToolbar() {
        toolBarCompat = findViewById<ToolBarCompat>(R.id.toolbar)
        toolBarCompat?.setTitle("附件")?.setOnLeftClickListener {
            finish()
        }
            ?.setRightDrawable(resources.getDrawable(R.mipmap.icon_delete))?.setOnRightClickListener {
            showOperationDialog()
        }
    }

    private fun showOperationDialog() {
        AlertDialog.Builder(this).setItems(R.array.pic_video_operation_list,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, pos: Int) {
                    // pos is the row picked from the pic_video_operation_list array: row 0 shows
                    // the deleting progress indicator, and row 1 only closes the dialog.
                    when (pos) {
                        0 -> {
                            showProgress("正在删除", false)
                            picVideoBeanList?.get(currentIndex)?.id
                        }
                        1 -> {
                            di?.dismiss()
                        }
                    }
                }
            }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
        viewPager = findViewById<ViewPager>(R.id.view_pager)
        pagerAdapter = BaseUpdatableStatePagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = currentIndex
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Every change of scroll state, including a return to idle, calls
                // controlStatusAndToolBar(false).
                controlStatusAndToolBar(false)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                setTitle()
            }
        })
        setTitle()
    }

    private fun getData() {
        currentIndex = intent.getIntExtra(SELECT_INDEX, 0)
        picVideoBeanList =
            intent.getSerializableExtra(PIC_VIDEO_DATA) as ArrayList<PicVideoBean>
        val shown = arrayListOf<PicVideoBean>()
        // Pictures need a picUrl, and videos need both a vid and a picUrl. Beans of any other
        // type, or beans missing these values, get no page.
        picVideoBeanList?.forEach {
            if (ShowType.PIC == it.type) {
                it.picUrl?.let { picUrl ->
                    fragments.add(ImageViewFragment.getInstance(picUrl))
                    shown.add(it)
                }
            } else if (ShowType.VIDEO == it.type) {
                it.vid?.let { vid ->
                    it.picUrl?.let { picUrl ->
                        fragments.add(VideoFragment.getInstance(picUrl, vid))
                        shown.add(it)
                    }
                }
            }
        }
        // SELECT_INDEX counts beans; the pager counts pages.
        currentIndex = maxOf(0, shown.indexOf(picVideoBeanList?.getOrNull(currentIndex)))
        picVideoBeanList = shown
        totalCount = fragments.size
    }

    private fun setTitle() {
        // For example, currentIndex 0 with 3 pages shows 1/3.
        toolBarCompat?.setTitle("${currentIndex + 1}/${totalCount}")
    }

    companion object {
        /**
         * Starts the activity rather than returning an instance. The list must implement
         * Serializable, as ArrayList does, or the cast throws ClassCastException.
         */
        fun getInstance(context: Context, list: List<PicVideoBean>, index: Int) {
            val intent = Intent(context, PicVideoDetailActivity::class.java)
            intent.putExtra(SELECT_INDEX, index)
            intent.putExtra(PIC_VIDEO_DATA, list as Serializable)
            context.startActivity(intent)
        }

        const val SELECT_INDEX = "select_index"
        const val PIC_VIDEO_DATA = "pic_video_data"
    }
}
