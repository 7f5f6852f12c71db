package com.example.gm_utils

import kotlinx.android.parcel.Parcelize

/**
 * @description : 百分比进度配置
 */
@Parcelize
class PgbPercentConfig(
    override var isCancelable: Boolean = false
) : CommonConfig(isCancelable)
