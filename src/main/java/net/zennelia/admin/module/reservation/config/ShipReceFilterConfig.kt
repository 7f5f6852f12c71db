/*
 * Bundles filter settings: an optional address list, a finish-item visibility flag, an optional
 * key and two required string resource IDs.
 */
package net.zennelia.admin.module.reservation.config

import androidx.annotation.StringRes
import net.zennelia.lib.core.bean.CustomerAddressUpload

data class ShipReceFilterConfig(
    var addressList: ArrayList<CustomerAddressUpload>?=null,
    var showFinishItem: Boolean,
    var finishFieldKey: String?=null,
    @StringRes var noCompleteRes: Int,
    @StringRes var completeRes: Int
)
