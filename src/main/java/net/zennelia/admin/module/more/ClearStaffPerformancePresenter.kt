/*
 * Sends the turnover requests for one staff member, each with a "staff_id" parameter, and hands
 * the response's ret to the view's staffTurnover. getStaffTurnover only reads the data.
 * clearStaffTurnover clears first and then reads again, so the view always ends with current
 * totals.
 */
package net.zennelia.admin.module.more

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.StaffTurnoverResponse

class ClearStaffPerformancePresenter : BasePresenter<ClearStaffPerformanceView>() {

    fun clearStaffTurnover(staff_id: Long) {
        // The same params map is used for both the clear request and the follow-up read.
        val params = ParamsBuilder().put("staff_id", staff_id).build()
        // After clearing, reload the turnover data for the same staff
        Zennelia.getInstance().user().clearStaffTurnover(params).concatMap {
            // concatMap drops the clear result and emits only the follow-up read. If the clear
            // request errors, the read never starts and the error reaches the callback.
            Zennelia.getInstance().user().getStaffTurnover(params)
        }.compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<StaffTurnoverResponse>(view) {
                override fun onResponse(response: StaffTurnoverResponse) {
                    view.staffTurnover(response.ret)
                }
            })
    }

    fun getStaffTurnover(staff_id: Long) {
        val params = ParamsBuilder().put("staff_id", staff_id).build()
        Zennelia.getInstance().user().getStaffTurnover(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<StaffTurnoverResponse>(view) {
                override fun onResponse(response: StaffTurnoverResponse) {
                    view.staffTurnover(response.ret)
                }
            })
    }
}
