/*
 * Carries the full address list, the edited entry's position, and that entry.
 */
package net.zennelia.lib.core.bean

class EditCustomerAddress(
        var allAddress: List<CustomerAddressUpload>,
        var position: Int,
        var current: CustomerAddressUpload
)
