/*
 * Builds the staff-day requests, runs them through RxUtils.applySchedulers and reports results to
 * StaffCheckOrderView. save and applyAll both replace empty text with "90", and on success both
 * show a toast and call saveSuccess, which ends the activity. getStaffDay passes the fetched
 * viewDocDays to the view.
 */
package net.zennelia.admin.module.more

import android.text.TextUtils

import net.zennelia.admin.R
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffDetailResponse

class StaffCheckOrderPresenter : BasePresenter<StaffCheckOrderView>() {

    //保存显示天数
    fun save(staffId: Long, day: String) {
        // Empty text, such as a cleared field, is sent as "90"; any other text is sent unchanged,
        // without a numeric check.
        val paramsMap = ParamsBuilder()
                .put("staff_id", staffId)
                .put("view_doc_days", if (TextUtils.isEmpty(day)) "90" else day)
                .build()
        Zennelia.getInstance().user().applyStaffChange(paramsMap).compose(RxUtils.applySchedulers()).subscribe(object : OnSimpleRequestCallback<Response>(view) {
            override fun onResponse(response: Response) {
                view.toast(R.string.Option_Successed)
                view.saveSuccess()
            }
        })
    }

    //获取当前显示天数
    fun getStaffDay(staffId: Long) {
        val paramsMap = ParamsBuilder()
                .put("staff_id", staffId)
                .build()
        // Loads the staff detail so the field starts from the saved value.
        Zennelia.getInstance().user().getStaffDetail(paramsMap).compose(RxUtils.applySchedulers()).subscribe(object : OnSimpleRequestCallback<StaffDetailResponse>(view) {
            override fun onResponse(response: StaffDetailResponse) {
                view.getDayResult(response.info.viewDocDays)
            }
        })
    }

    //申请所有单据查看权限
    fun applyAll(staffId: Long, day: String) {
        // Sends a plugin setting with id 116 and the day under the "setting[day]" key, using the
        // same empty-text fallback as save.
        Zennelia.getInstance().plugin().applyPluginSetting(ParamsBuilder()
                .put("id", 116)
                .put("setting[day]", if (TextUtils.isEmpty(day)) "90" else day)
                .build()
        ).compose(RxUtils.applySchedulers()).subscribe(object : OnSimpleRequestCallback<Response>(view) {
            override fun onResponse(response: Response) {
                view.toast(R.string.Option_Successed)
                view.saveSuccess()
            }
        })
    }

}
