/*
 * Serializable left, center and right texts, each defaulting to empty, so no-argument construction
 * works.
 */
package net.zennelia.admin.module.reservation.config

import java.io.Serializable

data class TotalTitleExplainData(
    var totalLeftText: String = "",
    var totalCenterText: String = "",
    var totalRightText: String = "",
) : Serializable
