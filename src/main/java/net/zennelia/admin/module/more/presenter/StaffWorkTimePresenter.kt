/*
 * Sends one staff member's work schedule to the server as a JSON string, along with a set_all
 * value. The presenter keeps no state of its own. Its success handler is empty, so on success the
 * view receives nothing beyond what OnProgressRequestCallback does itself.
 */
package net.zennelia.admin.module.more.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.WorkTimeBean

class StaffWorkTimePresenter : BasePresenter<StaffWorkTimePresenter.StaffWorkTimeView>() {
    /**
     * Adds no methods to IView, so this presenter calls nothing view-specific.
     */
    interface StaffWorkTimeView : IView

    /**
     * setAll is passed through unchanged as the set_all parameter; the WorkTimeBean is serialized
     * by GsonUtils before sending.
     */
    fun setStaffWorkTime(staff_id: Long, workTime: WorkTimeBean, setAll: Int) {
        val params = ParamsBuilder()
                .put("staff_id", staff_id)
                .put("set_all", setAll)
                .put("work_time", GsonUtils.getInstance().beanToJson(workTime))
                .build()
        Zennelia.getInstance().user().setStaffWorkTime(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {


                    override fun onResponse(response: Response) {
                    }
                })
    }
}
