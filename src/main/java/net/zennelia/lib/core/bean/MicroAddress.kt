/*
 * Serializable address holder whose parts all default to an empty string.
 */
package net.zennelia.lib.core.bean

import java.io.Serializable

data class MicroAddress(
    val simpleValue: String = "",
    val street: String = "",
    val city: String = "",
    val postCode: String = ""
) :
    Serializable
