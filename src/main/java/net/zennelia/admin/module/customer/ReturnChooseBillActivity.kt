/*
 * Lets the user spread a refund amount over a customer's unpaid orders and submit it as a
 * deduction. onCreate reads the amount, return ids and customer id from the intent, builds the
 * list, then asks the presenter for unpaid orders. customerGetDashborad stores them and sorts them
 * into the adapter's item list. Orders are chosen either by tapping rows, reported through the
 * adapter listener, or by matchOrder. Both paths end in updateUI, which enables the toolbar
 * confirm only when the allocated sum equals the amount, and confirming sends the adapter's chosen
 * ids to the presenter.
 */
package net.zennelia.admin.module.customer

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.jakewharton.rxbinding2.view.RxView
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.customer.checkout.BusinessDataUtil
import net.zennelia.admin.module.customer.checkout.UnPaidAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.PinnedSectionListView
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.UnPaidOrder

class ReturnChooseBillActivity : MvpBaseActivity<ReturnChooseBillPresenter>(), ReturnChooseBillView {
    @BindView(R.id.toolbar) lateinit var toolbar: DKToolbar
    @BindView(R.id.current_money) lateinit var currentMoney: TextView
    @BindView(R.id.deduction_money) lateinit var deDuctionMoney: TextView
    @BindView(R.id.listView) lateinit var listView: PinnedSectionListView
    @BindView(R.id.bill_sort) lateinit var billSort: TextView
    @BindView(R.id.tv_match) lateinit var tvMatch: TextView

    private lateinit var unPaidAdapter: UnPaidAdapter
    /**
     * This list object is shared: the adapter holds it, and updateData passes it to
     * BusinessDataUtil.getUnPaidItem together with unPaidOrderList before redrawing.
     */
    private var unPaidItemList: List<UnPaidAdapter.UnPaidItem>? = null
    private var unPaidOrderList: List<UnPaidOrder>? = null
    var money: Double = 0.0
    var clientId: Long = 0
    /**
     * Sort order for the next updateData call; it flips after each call, so the first load uses
     * true.
     */
    var newToOld = true
    var returnIds: String? = null
    /**
     * Auto-matching state; matchOrder flips it and the tvMatch label follows it.
     */
    private var isMatch = false

    override fun getLayoutId(): Int = R.layout.activity_return_choose_bill

    private fun initView() {
        currentMoney.setText(
            PrecisionStrategyHelper.bigDecimalToString(
                BigDecimalUtils.doubleToBigDecimal(money),
                PrecisionAndStrategy.PRICE
            )
        )
        unPaidItemList = ArrayList()
        unPaidAdapter = UnPaidAdapter(unPaidItemList, this)
        listView.setAdapter(unPaidAdapter)
        unPaidAdapter.setMoney(BigDecimal.valueOf(money))
        toolbar.mTvRight.setOnClickListener { refundPay() }
        // Throttling collapses a burst of taps into one re-sort, and lists of one or zero orders
        // are not re-sorted.
        RxView
            .clicks(billSort)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                if (unPaidOrderList != null && unPaidOrderList!!.size > 1) {
                    updateData()
                }
            })
        RxView
            .clicks(tvMatch)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe({ matchOrder() })

        // Manual checks in the adapter report back here, so the deducted total and the confirm
        // button follow each tap.
        unPaidAdapter.setTypeAndListener(true) { updateUI(unPaidAdapter.mMoneyConsumed.toDouble()) }
    }

    // Toggles auto-matching: spreads the refund money over the unpaid orders in list order
    private fun matchOrder() {
        // Only an empty loaded list returns early; while the list is still null, the toggle runs
        // over the empty item list.
        if (unPaidOrderList != null && unPaidOrderList!!.isEmpty()) {
            return
        }
        isMatch = !isMatch
        var moneyConsumed = BigDecimal.ZERO
        // Every earlier allocation is cleared first by taking each checked order's currentPaid
        // back out of paid_price, so turning matching off leaves the orders as loaded.
        for (item in unPaidItemList ?: emptyList()) {
            val unpaid = item.unPaidOrder
            if (unpaid.isChecked) {
                unpaid.isChecked = false
                unpaid.setPaid_price(unpaid.getPaid_price() - unpaid.getCurrentPaid())
                unpaid.setCurrentPaid(0.0)
            }
        }
        if (isMatch) {
            // Each matched order gets a distinct, rising checkTime in list order.
            var checkTime = System.currentTimeMillis()
            for (item in unPaidItemList ?: emptyList()) {
                if (item.type == 1) {
                    item.unPaidOrder.checkTime = checkTime++
                    val price = BigDecimal.valueOf(item.unPaidOrder.total_price - item.unPaidOrder.paid_price)
                    // price is what this order still owes, and moneyConsumed is the running total
                    // owed so far.
                    moneyConsumed = moneyConsumed.add(price)
                    // The amount runs out inside this order, so it gets only the remainder. With
                    // money 150 and 100 then 80 owed, consumed is 100 after the first order. On
                    // the second it reaches 180, so currentPaid = 150 - (180 - 80) = 50 and
                    // consumed is capped at 150.
                    if (money < moneyConsumed.toDouble()) {
                        item.unPaidOrder.isChecked = true
                        item.unPaidOrder.setCurrentPaid(BigDecimal.valueOf(money).subtract(moneyConsumed.subtract(price)).toDouble())
                        item.unPaidOrder.setPaid_price(item.unPaidOrder.getPaid_price() + item.unPaidOrder.getCurrentPaid())
                        moneyConsumed = BigDecimal.valueOf(money)
                        break
                    }
                    item.unPaidOrder.isChecked = true
                    item.unPaidOrder.setCurrentPaid(price.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
                    item.unPaidOrder.setPaid_price(item.unPaidOrder.getPaid_price() + item.unPaidOrder.getCurrentPaid())
                    // An exact fit stops here, so no further order is checked with nothing left to
                    // pay.
                    if (money == moneyConsumed.toDouble()) {
                        break
                    }
                }
            }
        }
        tvMatch.setText(if (isMatch) R.string.Option_money_cancelMatch else R.string.Option_money_autoMatch)
        unPaidAdapter.notifyDataSetChanged()
        unPaidAdapter.setMoneyConsumed(moneyConsumed)
        updateUI(unPaidAdapter.mMoneyConsumed.toDouble())
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        money = intent.getDoubleExtra(MONEY, 0.0)
        returnIds = intent.getStringExtra(RETURN_ID)
        clientId = intent.getLongExtra("customer_id", 0)

        initView()
        // Shows 0.00 deducted; with a nonzero amount, confirm stays disabled until orders are
        // chosen.
        updateUI(0.0)
        mPresenter.getDashboard(clientId)
    }

    private fun refundPay() {
        // The user must confirm first; the positive button sends the adapter's chosen ids with the
        // return ids and the customer id.
        AlertDialog.Builder(this)
            .setTitle(R.string.Product_hotAleart)
            .setMessage(String.format(getString(R.string.deduction_ask), money.toString()))
            .setPositiveButton(R.string.Option_QR_sure) { dialog: DialogInterface, _: Int ->
                mPresenter.refundPay(unPaidAdapter.chooseIds, returnIds, clientId)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun updateData() {
        // The label shows the order about to be applied, because newToOld is read here before it
        // flips at the end.
        billSort.setText(if (newToOld) R.string.Option_money_newDaoJiu else R.string.Option_money_jiuDaoNew)
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld, true)
        unPaidAdapter.notifyDataSetChanged()
        newToOld = !newToOld
    }

    private fun updateUI(moneyConsumed: Double) {
        // BigDecimal(double) keeps the full binary value, so rounding to two places is needed
        // before the comparison below. compareTo ignores scale, so 150.00 matches 150.
        val subMoney = BigDecimal(moneyConsumed).setScale(2, BigDecimal.ROUND_HALF_UP)
        deDuctionMoney.setText(PrecisionStrategyHelper.bigDecimalToString(subMoney, PrecisionAndStrategy.PRICE))
        // Confirm is enabled only when the whole amount is allocated; when money is 0, it is
        // enabled from the start.
        toolbar.setRightTextEnable(subMoney.compareTo(BigDecimalUtils.doubleToBigDecimal(money)) == 0)
    }

    override fun customerGetDashborad(list: List<UnPaidOrder>) {
        this.unPaidOrderList = list
        // Each freshly loaded list is sorted with the current newToOld, which then flips.
        updateData()
    }

    override fun refundSuccess() {
        // The bus event announces that the return-choice flow is closing before this screen
        // finishes.
        RxBus.getDefault().post(BaseEvent<Any?>(Event.EVENT_CLOSE_RETURN_ORDER_CHOOSE))
        finish()
    }

    companion object {
        const val MONEY: String = "money"
        const val RETURN_ID: String = "return_id"
    }
}
