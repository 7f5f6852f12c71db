/*
 * Parcelable config holding a gifType, "report" by default, and the cancelable flag.
 */
package com.example.gm_utils

import kotlinx.android.parcel.Parcelize

@Parcelize
class GifConfig(
    override var isCancelable: Boolean = false,
    var gifType:CharSequence = "report"
): CommonConfig(isCancelable) {
}
