/*
 * Fetches the staff available for a shop and order and shapes them into picker rows. getPortList
 * adds shop_id and doc_id only when they are non-null. On a response it marks each staff as a type
 * 1 row and flags the one whose id matches selectStaffId. It then passes the view the rows from
 * transfer2FlowBelongStaffList, which puts a type 0 header before the first staff of each shop.
 */
package net.zennelia.admin.module.customer.checkout.flow

import io.reactivex.disposables.Disposable

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.FlowStaffBelongBean
import net.zennelia.lib.core.bean.PortResponse

class FlowBelongStaffPresenter : BasePresenter<FlowBelongStaffView>() {

    // Groups staff under a header row (type 0) for each shop; staff rows are type 1
    private fun transfer2FlowBelongStaffList(selectStaffId: String?, portBean: PortResponse): MutableList<FlowStaffBelongBean> {
        val dataList = mutableListOf<FlowStaffBelongBean>()
        // Headers are keyed by shopName in first-seen order, so input shops A, B, A give header A,
        // staff 1, header B, staff 2, staff 3, with no second A header.
        val containsShopSet = HashSet<String>()
        for (staff in portBean.list!!) {
            if (!containsShopSet.contains(staff.shopName)) {
                containsShopSet.add(staff.shopName)
                val flowStaffShopBelongBean = FlowStaffBelongBean()
                flowStaffShopBelongBean.type = 0
                flowStaffShopBelongBean.leftName = staff.shopName
                dataList.add(flowStaffShopBelongBean)
            }
            staff.type = 1
            // A null name throws here, and only leftName gets the trimmed copy.
            staff.leftName = staff.name!!.trim()
            // The match uses the id's string form, so selectStaffId must equal that text exactly.
            if (selectStaffId != null && selectStaffId == staff.id.toString()) {
                staff.isSelect = true
            }
            dataList.add(staff)
        }
        return dataList
    }


    fun getPortList(shopId: String?, orderId: String?, selectStaffId: String?) {
        val params = ParamsBuilder()
        if (shopId != null) {
            params.put("shop_id", shopId)
        }
        if (orderId != null) {
            params.put("doc_id", orderId)
        }
        Zennelia.getInstance().account()
            .getPortList(params.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<PortResponse>(view) {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    super.onSubscribe(d)
                }

                override fun onResponse(response: PortResponse) {
                    for (staff in response.list!!) {
                        staff.type = 1
                        if (selectStaffId != null && selectStaffId == staff.id.toString()) {
                            staff.isSelect = true
                        }
                    }
                    view.onGetPortSuccess(response.list!!)
                    // onGetPortSuccess replaces the view's rows, so this grouped list is what
                    // stays shown.
                    view!!.onGetPortSuccess(transfer2FlowBelongStaffList(selectStaffId, response))
                }

            })
    }

}
