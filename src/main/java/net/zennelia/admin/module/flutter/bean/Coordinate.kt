package net.zennelia.admin.module.flutter.bean

import android.graphics.RectF
import com.solriro.zennelia.common.utils.DensityUtil
import net.zennelia.admin.App

data class Coordinate(
    var width: Float,
    var height: Float,
    var x: Float,
    var y: Float
) {
    /**
     * y is the bottom edge in dp, so the top is y - height. For example, y=100 and height=40 give
     * top 60 before the px conversion.
     */
    fun getRectF() = RectF(
        DensityUtil.dip2px(App.getContext(), x),
        DensityUtil.dip2px(App.getContext(), y - height),
        DensityUtil.dip2px(App.getContext(), x + width),
        DensityUtil.dip2px(App.getContext(), y)
    )
}
