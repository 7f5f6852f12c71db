/*
 * Parcelable contact with name and phone, plus a mutable selection flag that starts false.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressBookBean(
        val name: String,
        val phone: String,
        var selectedItem: Boolean = false
) : Parcelable
