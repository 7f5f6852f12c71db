package net.zennelia.lib.core.bean

import java.io.Serializable

/**
 * Pairs a tax number with a VAT number, serializable for Java object streams.
 */
data class Vat(val taxNo: String, val vatNo: String): Serializable
