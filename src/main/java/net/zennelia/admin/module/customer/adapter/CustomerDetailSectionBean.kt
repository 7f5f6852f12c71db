/*
 * One detail row: its view type, title string resource, text and phone flag.
 */
package net.zennelia.admin.module.customer.adapter

data class CustomerDetailSectionBean @JvmOverloads constructor(
  var itemViewType: Int,
  var leftTitle: Int = -1,
  var rightContent: String? = "",
  var isPhone: Boolean = false,
) {
}
