/*
 * Response listing payment ways; each has an id, a name, and integer enable and need_auth flags.
 * Both result and its list default to non-null empty values.
 */
package net.zennelia.lib.core.bean

data class AggregatePayBean(
    val result: Result? = Result()
) : Response() {
    data class Result(
        val payment_way: List<PaymentWay>? = listOf()
    ) {
        data class PaymentWay(
            val id: Long,
            val name: String = "",
            var enable: Int,
            val need_auth: Int
        )
    }
}
