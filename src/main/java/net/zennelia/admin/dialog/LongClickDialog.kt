/*
 * Shows a small popup list at the last touch point, as a long-press menu. showDialog reads the
 * touch coordinates from a BaseActivity context and calls initPopupWindow. That method loads each
 * entry's text into the adapter, wires row clicks to report the entry's type, and places the
 * window using calculatePopWindowPos. The PopupWindow and its inflated view are created once per
 * instance and reused for every showing.
 */
package net.zennelia.admin.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.solriro.zennelia.common.utils.DensityUtil
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity

class LongClickDialog(context: Context) {

    private val popupWindow: PopupWindow = PopupWindow()
    /**
     * Backing list for the adapter; it is cleared and refilled on each initPopupWindow, so row i
     * always matches list[i].
     */
    private val items: MutableList<String> = ArrayList()

    private var view: View = LayoutInflater.from(context).inflate(R.layout.view_long_click, null, false)

    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var listView: ListView

    private val mContext = context

    init {
        popupWindow.contentView = view
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = DensityUtil.dip2px(context, 160f)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // Focusable plus outside-touchable lets a tap outside the 160dp-wide menu close it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
    }


    /**
     * 返回指定点的坐标
     *
     * @param anchorView  点击事件所在的控件
     * @param contentView 需要显示的pop
     * @param clickX      点击X坐标
     * @param clickY      点击Y坐标
     * @return 坐标点数组 int[]{x,y}
     */
    fun calculatePopWindowPos(anchorView: View, contentView: View, clickX: Int, clickY: Int): IntArray {
        //存放（x,y）
        val windowPos = IntArray(2)
        val height: Int = DensityUtil.getScreenH(anchorView.context)
        val width: Int = DensityUtil.getScreenW(anchorView.context)

        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, since it
        // has not been laid out yet.
        val measureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(measureSpec, measureSpec)
        val measuredHeight: Int = contentView.measuredHeight
        val measuredWidth: Int = contentView.measuredWidth
        // 菜单是否可以在右侧完整显示
        val canShowOnRightPart = (clickX + measuredWidth) < width

        // 菜单下边缘的纵坐标
        val canShowArea = clickY + measuredHeight
        // The menu flips above the touch point when it would pass the screen bottom: with screen
        // height 2000, clickY 1900 and menu height 300, the bottom is 2200 > 2000, so y = 1600.
        if (canShowArea > height) {
            windowPos[1] = clickY - measuredHeight
        } else {
            windowPos[1] = clickY
        }
        // When the menu does not fit to the right, its right edge sits 15px left of the touch:
        // with clickX 1000, width 400 and screen 1080, x = 1000 - 400 - 15 = 585.
        if (canShowOnRightPart) {
            windowPos[0] = clickX
        } else {
            windowPos[0] = (clickX - measuredWidth - 15)
        }
        return windowPos
    }

    fun initPopupWindow(
        context: Context,
        anchor: View,
        x: Int,
        y: Int,
        listener: OnLongClickDialogListener?,
        list: List<LongClickData>
    ) {
        items.clear()
        list.forEach {
            items.add(it.text)
        }

        this.listView = view.findViewById(R.id.listView)
        adapter = ArrayAdapter(mContext, R.layout.item_list_text, R.id.text, items)
        listView.adapter = adapter
        // Dismisses the popup before calling back, and maps the row to the original list by
        // position, so items and list must keep the same order.
        listView.setOnItemClickListener { adapterView, view, position, l ->
            popupWindow.dismiss()
            listener?.onClick(list[position].type)
        }
        adapter.notifyDataSetChanged()
        val calculatePopWindowPos = calculatePopWindowPos(anchor, view, x, y)
        val xy = IntArray(2).also {
            view.getLocationOnScreen(it)
        }
        // The coordinates are screen positions; with TOP|START gravity they set the popup's
        // top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, calculatePopWindowPos.get(0), calculatePopWindowPos.get(1))

    }

    fun showDialog(anchor: View, list: List<LongClickData>, listener: OnLongClickDialogListener?) {
        // An empty list, or a popup that is already showing, returns without doing anything.
        if (list.isEmpty()){
            return
        }
        if (popupWindow.isShowing) return
        // Only a BaseActivity context provides touchX/touchY; with any other context nothing is
        // shown.
        if (mContext is BaseActivity) {
            initPopupWindow(mContext, anchor,mContext.touchX.toInt(),mContext.touchY.toInt(),listener,list)
        }
    }

}
