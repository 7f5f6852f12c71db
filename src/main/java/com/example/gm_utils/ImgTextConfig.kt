package com.example.gm_utils

import kotlinx.android.parcel.Parcelize

/**
 * @description : 图文配置
 */
@Parcelize
class ImgTextConfig(
    var resImg: Int, var msg: CharSequence,
    override var isCancelable: Boolean = false,
) : CommonConfig(isCancelable)
