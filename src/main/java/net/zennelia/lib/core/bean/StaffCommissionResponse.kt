/*
 * Response subclass wrapping the staff commission settings, with an empty list by default.
 */
package net.zennelia.lib.core.bean

data class StaffCommissionResponse(
    //设置员工返点
    var list: List<StaffSetting> = emptyList(),
) : Response()
