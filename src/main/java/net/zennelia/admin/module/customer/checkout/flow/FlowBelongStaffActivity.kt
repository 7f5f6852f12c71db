/*
 * Lets the user pick a staff member from a list grouped under shop headers and returns the choice
 * to the calling screen. onCreate reads the order, staff and shop ids from the intent, attaches
 * the adapter and its tap listener, and then asks the presenter to load; the presenter delivers
 * the rows through onGetPortSuccess.
 */
package net.zennelia.admin.module.customer.checkout.flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.lib.core.bean.FlowBelongStaff
import net.zennelia.lib.core.bean.FlowStaffBelongBean

class FlowBelongStaffActivity : MvpBaseActivity<FlowBelongStaffPresenter>(), FlowBelongStaffView {

    @BindView(R.id.lv)
    lateinit var listView: ListView

    /**
     * This list is only ever cleared and refilled, never reassigned, so it stays the same list
     * object that was given to the adapter in onCreate.
     */
    var flowStaffBelongBeanList: ArrayList<FlowStaffBelongBean> = arrayListOf()

    var selectStaffId: String? = null
    var orderId: String? = null

    var flowStaffBelongAdapter: FlowStaffBelongAdapter? = null

    var shopId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_flow_belong_staff
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId = intent.getStringExtra("order_id")
        selectStaffId = intent.getStringExtra("STAFF_ID")
        shopId = intent.getStringExtra("shop_id")
        flowStaffBelongAdapter = FlowStaffBelongAdapter(this, flowStaffBelongBeanList)
        listView.adapter = flowStaffBelongAdapter
        flowStaffBelongAdapter?.flowStaffBelongAdapterListener =
            object : OnFlowStaffBelongAdapterListener {
                // Returns RESULT_OK with a FlowBelongStaff under "FLOW_BELONG_STAFF", holding the
                // row's id as a string and its name, then closes the screen.
                override fun onItemClick(flowStaffBelongBean: FlowStaffBelongBean) {
                    val intent = Intent()
                    intent.putExtra(
                        "FLOW_BELONG_STAFF",
                        FlowBelongStaff(flowStaffBelongBean.id.toString(), flowStaffBelongBean.name)
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
        mPresenter.getPortList(shopId, orderId, selectStaffId)

    }

    override fun onGetPortSuccess(list: List<FlowStaffBelongBean>) {
        // Clearing first means each delivery replaces the rows rather than adding to them.
        this.flowStaffBelongBeanList.clear()
        this.flowStaffBelongBeanList.addAll(list)
        flowStaffBelongAdapter?.notifyDataSetChanged()

    }

}
