/*
 * Serializable name with two key/value pairs, whose keys have defaults but whose values must be
 * passed.
 */
package net.zennelia.admin.module.reservation.config

import java.io.Serializable

data class SpannerData(
    var name: String,
    var order: String = "order",
    var orderValue: String,
    var isasc: String = "isasc",
    var isascValue: String
) : Serializable
