package com.example.gm_utils

import kotlinx.android.parcel.Parcelize

/**
 * @description : 普通配置
 */
@Parcelize
class PgbCommonConfig(
    var msg: CharSequence = "",
    override var isCancelable: Boolean = false
) : CommonConfig(isCancelable)
