/*
 * Wraps one goods record with an optional debt amount. The record is read from either the "info"
 * or the "client" key.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class GoodsInfoResponse(
    @SerializedName(
        value = "info", alternate = ["client"]
    )
    val info: GoodsBean,
    val debt: BigDecimal? = null
) : Response()
