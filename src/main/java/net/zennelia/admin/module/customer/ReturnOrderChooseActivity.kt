/*
 * Lets the user pick a customer's unpaid return orders and an amount to deduct, then opens
 * ReturnChooseBillActivity with the chosen ids, the customer id and that amount. onCreate reads
 * customer_id, wires the views, then asks the presenter for the orders, and customerGetDashborad
 * stores them and fills the list through updateData. Ticking rows in the adapter or using
 * select-all changes the adapter's mMoneyConsumed, which is copied into price and shown by
 * updateUI. The toolbar's right button stays disabled until price is above zero, and a close event
 * ends the screen with RESULT_OK.
 */
package net.zennelia.admin.module.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import com.jakewharton.rxbinding2.view.RxView
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.customer.checkout.BusinessDataUtil
import net.zennelia.admin.module.customer.checkout.UnPaidAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.widget.PinnedSectionListView
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.UnPaidOrder

class ReturnOrderChooseActivity: MvpBaseActivity<ReturnOrderChoosePresenter>(), ReturnOrderChooseView {

    @BindView(R.id.bill_sort)
    lateinit var billSort: TextView

    @BindView(R.id.listView)
    lateinit var listView: PinnedSectionListView

    @BindView(R.id.select_all)
    lateinit var selectAll: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.deduction_money)
    lateinit var deDuctionMoney: TextView


    /**
     * Created once in initView and handed to the adapter; updateData passes this same instance to
     * BusinessDataUtil.getUnPaidItem and then notifies the adapter.
     */
    private var unPaidItemList: List<UnPaidAdapter.UnPaidItem>? = null

    private var unPaidOrderList: List<UnPaidOrder>? = null

    private lateinit var unPaidAdapter: UnPaidAdapter

    var customerId: Long = 0

    /**
     * Mirrors the adapter's mMoneyConsumed and is sent, rounded to two places, as the "money"
     * extra.
     */
    var price: BigDecimal = BigDecimal.ZERO

    /**
     * Sort order for the next updateData call; it flips after each call, so repeated sort clicks
     * alternate the order.
     */
    var newToOld: Boolean = true


    private fun initView() {
        unPaidItemList = ArrayList()
        unPaidAdapter = UnPaidAdapter(unPaidItemList, this)
        listView.adapter = unPaidAdapter

        toolbar.mTvRight.setOnClickListener({
            toBillActivity()
        })

        RxView.clicks(billSort).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    // Sorting needs at least two orders; with no list yet, or a single order, the
                    // click does nothing.
                    if (unPaidOrderList != null && unPaidOrderList!!.size > 1) {
                        updateData()
                    }
                })

        RxView.clicks(selectAll)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe({ this.selectAllOrder() })
        // The callback copies the adapter's running total into price and refreshes the label and
        // the button.
        unPaidAdapter.setTypeAndListener(true, false) {
            price = unPaidAdapter.mMoneyConsumed
            updateUI()
        }
    }

    /**
     * 选中/取消选中全部账单
     */
    private fun selectAllOrder() {
        unPaidOrderList ?: return
        if (unPaidOrderList!!.isEmpty()) {
            return
        }
        // If every order is already checked, this unchecks all, giving back each order's share as
        // an untick does, and sets the amount to zero. Otherwise it gives each unchecked order its
        // unpaid remainder as a tick does, checks all and sets the amount to the sum of the shares.
        val select = BusinessDataUtil.isAllSelect(unPaidOrderList)
        var totalCanUseMoney = BigDecimal.ZERO
        // The stamp is bumped for each newly ticked order, so orders ticked together get distinct
        // increasing times in list order, e.g. t, t+1, t+2.
        var checkTime = System.currentTimeMillis()
        for (unPaidOrder in unPaidOrderList!!) {
            if (select) {
                unPaidOrder.paid_price -= unPaidOrder.currentPaid
                unPaidOrder.currentPaid = 0.0
            } else if (!unPaidOrder.isChecked) {
                unPaidOrder.checkTime = checkTime++
                unPaidOrder.currentPaid = BigDecimal.valueOf(unPaidOrder.total_price - unPaidOrder.paid_price).setScale(2, RoundingMode.HALF_UP).toDouble()
                unPaidOrder.paid_price += unPaidOrder.currentPaid
            }
            unPaidOrder.isChecked = !select
            // Already-checked orders keep their current share, and it still counts toward the
            // total.
            totalCanUseMoney = totalCanUseMoney.add(BigDecimal.valueOf(unPaidOrder.currentPaid))
        }
        unPaidAdapter.notifyDataSetChanged()

        var moneyConsumed = if (select) {
            BigDecimal.ZERO
        } else {
            // Example: shares 50.5 and 20 give 70.50.
            totalCanUseMoney.setScale(2, RoundingMode.HALF_UP)
        }

        // The total is stored in the adapter first and then read back, so price holds whatever the
        // adapter keeps.
        unPaidAdapter.setMoneyConsumed(moneyConsumed)
        price = unPaidAdapter.mMoneyConsumed
        updateUI()
    }

    private fun toBillActivity() {
        val intent = Intent(this, ReturnChooseBillActivity::class.java)
        intent.putExtra("return_id", unPaidAdapter.getChooseIds())
        intent.putExtra("customer_id", customerId)
        // HALF_UP rounding to two places, e.g. 70.505 is sent as 70.51.
        intent.putExtra("money", price.setScale(2, RoundingMode.HALF_UP).toDouble())
        startActivity(intent)
    }

    private fun updateData() {
        billSort.setText(if (newToOld) R.string.Option_money_newDaoJiu else R.string.Option_money_jiuDaoNew)
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld, true)
        unPaidAdapter.notifyDataSetChanged()
        // The flip comes after the sort, so the label and order shown match the value used for
        // this call.
        newToOld = !newToOld
    }

    private fun updateUI(){
        deDuctionMoney.setText(PrecisionStrategyHelper.bigDecimalToString(price, PrecisionAndStrategy.PRICE))
        // At start price is zero, so the right button begins disabled.
        toolbar.setRightTextEnable(price > BigDecimal.ZERO)
    }

    override fun customerGetDashborad(list: List<UnPaidOrder>) {
        unPaidOrderList=list
        updateData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        customerId=intent.getLongExtra("customer_id",0)
        initView()
        updateUI()
        // This call follows initView because customerGetDashborad uses the lateinit adapter, which
        // is set up there.
        mPresenter.getDashboard(customerId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_return_order_choose
    }

    override fun onReceiveEvent(eventType: Int, event: BaseEvent<*>) {
        // Other event types are ignored.
        if (eventType == Event.EVENT_CLOSE_RETURN_ORDER_CHOOSE) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
