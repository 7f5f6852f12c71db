/*
 * Base settings shared by popup configs: whether the popup can be cancelled.
 */
package com.example.gm_utils

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class CommonConfig(
    open var isCancelable: Boolean = false
): Parcelable
