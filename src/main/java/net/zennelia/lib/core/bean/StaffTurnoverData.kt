/*
 * Turnover payload; reading total before it is assigned throws, and commission_time starts at 0.
 */
package net.zennelia.lib.core.bean

class StaffTurnoverData {
    var commission_time: Long = 0
    lateinit var total: StaffTurnover
}
