/*
 * A bottom panel that inflates its own layout, lists saved drawer settings in a collapsible
 * RecyclerView and offers reset and save buttons. Clicks and deletions reported by
 * DrawerUserSettingAdapter update currentSelectDrawerUserSetting and are passed on to
 * ResetChooseListener. The reset button does nothing until setListener is called. setList swaps
 * the data and shows the arrow only when there are rows. A caller can drag the container's height
 * between zero and a limit with updateSortLayoutHeight, using getMaxHeight as that limit.
 */
package net.zennelia.admin.module.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerUserSetting
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.ToastUtils

class ResetChooseLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context,attrs) {

    /**
     * Passing this as the root attaches the inflated children to this layout, and property
     * initializers run before init, so the findViewById calls below can see them.
     */
    var view: View = View.inflate(context, R.layout.layout_reset_choose, this)
    var mListener: ResetChooseListener? = null
    private var baseDrawerAdapter: BaseDrawerAdapter? = null
    lateinit var recyclerView : RecyclerView    //对应隐藏的view
    lateinit var tvReset: TextView
    lateinit var containerLayout: LinearLayout  //整个底部的容器
    var currentSelectDrawerUserSetting : DrawerUserSetting? = null  //当前选中的过滤模式

    private var list: MutableList<DrawerUserSetting> = mutableListOf()

    private var biKey:String = ""
    var isExpand:Boolean=false //展开或闭合
    private   fun isShowFilter():Boolean{
        // Decides whether the save row is shown: only for the document-list scene key in the
        // foreign app type.
        return SceneProtocol.DOCUMENT_LIST.biKey==biKey&&AppTypeUtils.isForeign()
    }
    lateinit var saveContainerLayout: LinearLayout
    lateinit var saveTextView: TextView
    lateinit var  drawerUserSettingAdapter: DrawerUserSettingAdapter
    lateinit var arrowImageView: ImageView  //箭头控制框
    init {
        // The panel starts expanded, so the rotation() call below turns the arrow to 180 degrees
        // to match the visible list.
        isExpand = true
        tvReset = view.findViewById(R.id.tv_reset)
        containerLayout = view.findViewById(R.id.container)
        saveContainerLayout = view.findViewById(R.id.save_container)
        saveTextView = view.findViewById(R.id.tv_save)
        arrowImageView = view.findViewById(R.id.iv_arrow)
        saveTextView.setOnClickListener {
            // Passes null when nothing is selected.
            mListener?.save(currentSelectDrawerUserSetting)
            ToastUtils.showShort(context.getString(R.string.Product_saveSuccess))
        }
        rotation()
        recyclerView = view.findViewById(R.id.recyclerview)
         drawerUserSettingAdapter=DrawerUserSettingAdapter(list, object : OnDrawerUserSettingAdapterListener{
            override fun onFilterClick(drawerUserSetting: DrawerUserSetting) {
                // The current selection follows the clicked item's isSelect flag, and the listener
                // is told only when the item is selected.
                if(drawerUserSetting.isSelect){
                    currentSelectDrawerUserSetting = drawerUserSetting
                }else{
                    currentSelectDrawerUserSetting=null
                }
                if(drawerUserSetting.isSelect){
                    mListener?.onFilterClick(drawerUserSetting)
                }
                ToastUtils.showShort(context.getString(R.string.coupon_has_selected))
            }

            override fun onFilterDeleteClick(position:Int,drawerUserSetting: DrawerUserSetting,isCurrentNull:Boolean) {
                if(isCurrentNull){
                    arrowImageView.visibility=View.GONE
                }
                // The selection is cleared only when the deleted item isSame as it, so deleting
                // any other row keeps it.
                if(currentSelectDrawerUserSetting?.isSame(drawerUserSetting)==true){
                  currentSelectDrawerUserSetting =null
                }
                mListener?.onFilterDeleteClick(drawerUserSetting)
                ToastUtils.showShort(if(drawerUserSetting.isSelect)context.getString(R.string.is_delete) else context.getString(R.string.is_delete))
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = drawerUserSettingAdapter
        arrowImageView.setOnClickListener {
            isExpand = !isExpand
            // Only the list is hidden or shown here; the container's height is left as it is.
            recyclerView.visibility = if(isExpand) View.VISIBLE else View.GONE
            rotation()
        }
    }

    fun getMaxHeight(): Int {
        // Adds an 80dp base to 50dp per row, each converted on its own; for 3 rows this is
        // dip2px(80) + 3 × dip2px(50), about 230dp in pixels.
        return DensityUtil.dip2px(context, 80f) + DensityUtil.dip2px(context, 50f) * (list.size)
    }

    fun getVisibleHeight(): Int {
        // This is the laid-out height, so it reads 0 before the first layout pass.
        return containerLayout.height
    }

    fun hide() {
        // Only notifies the listener; this view's own state is not changed.
        mListener?.layoutState(false)
    }

    /**
     * The animation runs from the current angle to the target, so a toggle in the middle of an
     * animation turns the arrow back from where it stands.
     */
    fun  rotation(){
        if (isExpand) {
            ViewCompat.animate(arrowImageView).setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .rotation(180.0f)
                .start()
        } else {
            ViewCompat.animate(arrowImageView).setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .rotation(0.0f)
                .start()
        }
    }

    fun setList(list: MutableList<DrawerUserSetting>): ResetChooseLayout {
        // The new list also drives getMaxHeight, so the height limit follows the row count.
        this.list = list
        drawerUserSettingAdapter.setList(list)
        drawerUserSettingAdapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            arrowImageView.visibility = View.GONE
        } else {
            arrowImageView.visibility = View.VISIBLE
        }
        // Returns this so calls can be chained.
        return this
    }

    fun setListener(listener: ResetChooseListener) {
        this.mListener = listener
        tvReset.setOnClickListener {
            listener.resetClick()
        }
    }

    fun show() {
        mListener?.layoutState(true)
    }

    fun updateSortLayoutHeight(offset: Float, maxHeight: Int) {
        var offset = offset
        // Negative drag offsets become 0.
        if (offset < 0) {
            offset = 0f
        }
        // LayoutParams here is LinearLayout.LayoutParams, so the container's params must be of
        // that type or the cast throws.
        val p = containerLayout.layoutParams as LayoutParams
        // For example, with maxHeight 230, an offset of 120.9 gives 120 because toInt truncates,
        // and 300 gives 230.
        p.height = if (offset < maxHeight) offset.toInt() else maxHeight
        containerLayout.layoutParams = p
    }
    fun updateBiKey(key: String) {
        this.biKey = key
        // Until this is called, the save row keeps the visibility set in the layout XML.
        if(isShowFilter())
        {
            saveContainerLayout.visibility=View.VISIBLE

        }else{
            saveContainerLayout.visibility=View.GONE
        }
    }

}
