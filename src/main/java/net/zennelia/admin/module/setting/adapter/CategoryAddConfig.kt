/*
 * Bundles the options for opening the add-category screen into one Parcelable value, so it can
 * travel inside an Intent or Bundle.
 */
package net.zennelia.admin.module.setting.adapter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.zennelia.lib.core.bean.Category

/**
 * @Description
 * 用于传递进跳转新增分类界面的参数
 * selectMode: 用于指示是单选分类还是多选分类，多选分类用：CategoryAddConfig.MULTI_SELECT，单选分类用：CategoryAddConfig.RADIO_SELECT
 * list :是已经选里面的选过了的分类列表
 * productId :商品id
 * goodsFrom : 商品id类型
 * templateId : 表单模版id
 * goodsId : 模版下商品
 */
@Parcelize
data class CategoryAddConfig @JvmOverloads constructor(
        var selectMode: Int = 0,
        var list: List<Category> = emptyList(),
        var productId: String? = null,
        var goodsFrom: Int = 2,
        var templateId: String = "",
        var goodsId: String? = null
) : Parcelable {
    companion object {
        /**
         * Equals the default selectMode of 0, so a config built with no arguments asks for
         * multi-select.
         */
        const val MULTI_SELECT = 0
        const val RADIO_SELECT = 1
    }
}
