/*
 * Renders and handles clicks for the top-level filter rows of a drawer tree list, view type 1. A
 * click first runs an optional access check. It then collapses the previously expanded row, and
 * either starts a search for rows without sub items or toggles the clicked row's children through
 * BaseDrawerAdapter. Expansion changes are sent with EXPAND_COLLAPSE_PAYLOAD, so the partial
 * convert only animates the arrow, while a full bind sets the arrow angle directly. The provider
 * keeps the last clicked bean and its adapter position between clicks, so these must stay in step
 * with the rows the adapter shows.
 */
package net.zennelia.admin.module.drawer

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.zennelia.admin.R
import net.zennelia.admin.helper.CheckHelper
import net.zennelia.admin.helper.CheckListener
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.FilterConstant

class DrawerRootProvider : BaseNodeProvider() {

    /**
     * Adapter position of the row expanded or searched by the last click; -1 until the first
     * click.
     */
    private var lastPosition = -1 //记录上一次展开的位置
    /**
     * Bean of the last click; its selectSort decides whether that row must be collapsed and
     * whether the clicked position shifts.
     */
    private var lastBean: DrawerFilterBean? = null // 上一次点击

    override val itemViewType: Int = 1

    override val layoutId: Int = R.layout.layout_drawer_expand_head

    /**
     * Result starts at true, so beans whose selectKey is not the supplier key are always allowed;
     * for the supplier key the result is whatever the listener has set by the time
     * checkAllowAccessSupplierInfo returns.
     */
    private fun checkItemClickEnable(bean: DrawerFilterBean): Boolean {
        var result = true
        val checkListener = object : CheckListener {
            override fun checkResult(allowed: Boolean) {
                result = allowed
            }
        }
        if (FilterConstant.COMPANION.getSUPPLIER_ID() == bean.selectKey) {
            CheckHelper().checkAllowAccessSupplierInfo(context, checkListener)
        }
        return result
    }

    @SuppressLint("WrongConstant")
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val bean = data as DrawerFilterBean
        val nodeAdapter = getAdapter() as BaseDrawerAdapter
        //有权限才展开
        if (!checkItemClickEnable(bean)) return
        var targetPosition: Int = position
        //先关闭上个节点
        val lastSort = lastBean?.selectSort
        // Only a different row is collapsed here; clicking the same row again is left to
        // expandOrCollapse below.
        if (lastSort != null && lastSort != bean.selectSort) {
            val number = nodeAdapter.collapse(
                position = lastPosition,
                animate = true,
                notify = true,
                parentPayload = BaseDrawerAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
            // collapse returns how many child rows it removed; when it removed any, the collapsed
            // row itself is redrawn too.
            if (number > 0) {
                nodeAdapter.notifyItemChanged(lastPosition)
            }
            // When the clicked row sorts after the last one, the removed children sat above it, so
            // its position moves up by their count: last expanded at 2 with 3 children and a click
            // at 7 gives target 4.
            if (bean.selectSort > lastBean?.selectSort!!) {
                targetPosition -= number
            }
        }
        //没有子项时直接搜索
        if (!bean.showSubItem()) {
            nodeAdapter.toSearch(bean, targetPosition)
        } else {
            // An expanded row is about to be collapsed, so it is redrawn and the adapter's
            // parameters are saved before the toggle.
            if (bean.isExpanded) {
                nodeAdapter.notifyItemChanged(targetPosition)
                nodeAdapter.saveParams()
            }
            // 展开或者收缩子节点
            nodeAdapter.expandOrCollapse(
                position = targetPosition,
                animate = true,
                notify = true,
                parentPayload = BaseDrawerAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        }
        // Recorded even when a search ran instead of an expand, so the next click tries to
        // collapse this position.
        lastBean = bean
        lastPosition = targetPosition
    }


    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Full bind: sets icon and title, and puts the arrow at its end angle without animation,
        // so recycled rows show the current expanded state.
        val nodeAdapter = getAdapter() as BaseDrawerAdapter
        val context = nodeAdapter.mContext
        val bean = item as DrawerFilterBean
        helper.getView<FrescoImageView>(R.id.iv_ic)!!.lazyLoadView(
            DrawerHelper.getDrawerPic(bean.iconUrl),
            6f
        )
        helper.setText(R.id.title, DrawerDataHandle.getSubTitle(context, bean, checkEmpty = true))
        helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_drawer_arrow)
        setArrowSpin(helper, item, isAnimate = false)
    }


    /**
     * Partial bind: after the base handling, an expand/collapse payload animates the arrow instead
     * of rebinding the whole row.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        for (payload in payloads) {
            if (payload is Int && payload == BaseDrawerAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 旋转箭头图标
     */
    @SuppressLint("ResourceType")
    private fun setArrowSpin(holder: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        // Expanded rows point the arrow at 180 degrees and collapsed ones at 0, either at once or
        // over 200 ms with deceleration.
        val bean: DrawerFilterBean = data as DrawerFilterBean
        val arrow: ImageView = holder.getView(R.id.iv_arrow)
        if (bean.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                arrow.rotation = 180f
            }

        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                arrow.rotation = 0f
            }

        }
    }
}
