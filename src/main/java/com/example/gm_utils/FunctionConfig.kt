/*
 * Parcelable settings for the two-button popup: message, button texts and colors as strings, type,
 * image URL, and the cancelable flag passed to CommonConfig.
 */
package com.example.gm_utils

import kotlinx.android.parcel.Parcelize

@Parcelize
class FunctionConfig(
    override var isCancelable: Boolean = false,
    var msg:String,
    var leftButtonText:String,
    var leftButtonBackgroundColor:String,
    var leftButtonTextColor:String,
    var rightButtonText:String,
    var rightButtonBackgroundColor:String,
    var rightButtonTextColor:String,
    var type:String,
    var imageUrl:String
): CommonConfig(isCancelable) {

}
