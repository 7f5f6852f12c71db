/*
 * Shows a three-column grid of picture and video items kept in picVideoList, which the fragment
 * owns and changes in place. setAttachment replaces the list's contents. deleteFinish removes one
 * item when a successful delete event arrives on the main thread. Both refresh the adapter if it
 * exists. Tapping an item first requests storage read and write permissions, and only when they
 * are granted does it open the detail activity with the whole list and the tapped position.
 */
package com.solriro.alivideo.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.common.utils.L
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.ui.activity.PicVideoDetailActivity
import com.solriro.alivideo.ui.adapter.PicVideoAdapter
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.video.util.OnPermissionCallback
import com.solriro.alivideo.video.util.RxPermissionUtil
import com.solriro.alivideo.video.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasePicVideoListFragment : BaseFragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * Because this is a val, the adapter built in onViewCreated gets this same reference, and
     * updates clear and refill the list instead of assigning a new one.
     */
    val picVideoList = ArrayList<PicVideoBean>()
    var picVideoAdapter: PicVideoAdapter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteFinish(deleteEvent: DeleteEvent) {
        L.e("deleteFinish" + deleteEvent.isSuccess + "  " + deleteEvent.id)
        if (deleteEvent.isSuccess) {
            for (bean in picVideoList) {
                // Only the first item with a matching id is removed; breaking right after the
                // removal stops the for-each from advancing over the changed list.
                if (bean.id == deleteEvent.id) {
                    picVideoList.remove(bean)
                    picVideoAdapter?.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pic_video_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerview_pic_video)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        picVideoAdapter = PicVideoAdapter(picVideoList)
        picVideoAdapter?.setOnItemClickListener(object : PicVideoAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Permission is requested on every tap; on denial a toast is shown and nothing
                // opens.
                RxPermissionUtil.requestPermission(context!!, object : OnPermissionCallback<Boolean>() {
                    override fun onResponse(response: Boolean) {
                        if (response) {
                            activity?.run {
                                PicVideoDetailActivity.getInstance(this, picVideoList, position)
                            }
                        } else {
                            ToastUtils.show(context, "为了功能的正常使用，请同意对应的权限")
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)


            }
        })
        recyclerView.adapter = picVideoAdapter
        picVideoAdapter?.notifyDataSetChanged()
    }

    fun setAttachment(list: ArrayList<PicVideoBean>?) {
        // A null list is ignored and the current items stay. Before the view exists the adapter is
        // null, so only the list changes, and onViewCreated shows it later.
        if (list != null) {
            picVideoList.clear()
            picVideoList.addAll(list)
            picVideoAdapter?.notifyDataSetChanged()
        }
    }

}
