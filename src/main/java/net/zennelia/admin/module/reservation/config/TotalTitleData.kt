/*
 * Serializable holder of three required texts: left, center and right.
 */
package net.zennelia.admin.module.reservation.config

import java.io.Serializable

data class TotalTitleData(
    var totalLeftText: String,
    var totalCenterText: String,
    var totalRightText: String
) : Serializable
