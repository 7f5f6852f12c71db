/*
 * Statement body: remark, client, shop, address and time filters, plus its order docs.
 */
package net.zennelia.lib.core.bean

class StatementDetail(
    val remark: String,
    val client_id: String,
    val filter_shop: String,
    val filter_address: String,
    val filter_time: String,
    val docs: OrderResponse
)
