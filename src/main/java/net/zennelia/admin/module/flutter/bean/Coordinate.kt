/*
 * Holds a box in dp and converts it to a pixel RectF.
 */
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
     * y is the bottom edge and y - height the top; for example x=10, y=50, width=20, height=30
     * gives dp edges 10, 20, 30, 50 before conversion.
     */
    fun getRectF() = RectF(
        DensityUtil.dip2px(App.getContext(), x).toFloat(),
        DensityUtil.dip2px(App.getContext(), y - height).toFloat(),
        DensityUtil.dip2px(App.getContext(), x + width).toFloat(),
        DensityUtil.dip2px(App.getContext(), y).toFloat()
    )
}
