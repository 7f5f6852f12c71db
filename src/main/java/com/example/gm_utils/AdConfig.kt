/*
 * Holds the ad popup settings sent from Flutter (image urls, dp sizes and icon placements) and
 * passes the cancel flag to CommonConfig.
 */
package com.example.gm_utils

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class AdConfig(
    override var isCancelable: Boolean = false,
    var imageUrl: String, // 广告图片 url
    var closeGravityType: GravityType, // 关闭图标位置
    var width: Float, // ui中图片宽度, Flutter端传过来的值也是用dp为单位
    var height: Float, // ui中图片高度，Flutter端传过来的值也是用dp为单位
    var imgButtonUrl: String, // 悬浮点击按钮图片url
    var imgGravityType: GravityType // 悬浮点击按钮位置
): CommonConfig(
    isCancelable
)
