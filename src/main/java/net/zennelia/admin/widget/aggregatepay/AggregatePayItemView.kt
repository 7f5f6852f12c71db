/*
 * Shows an aggregate-payment row that, once fed a payment-way list, reveals the Alipay or WeChat
 * icon, sets up the shared PayManager, and tracks one collected amount and the record to refund.
 * The host passes its response to dealResponse, which goes to getAggregatePayResult and, for a
 * nonzero payType, to initPaySetting. That method registers callbacks whose success paths update
 * the icons, the per-channel JSON objects, mAggregateMoney and refundId. initShowAlipay and
 * initShowWechatpay restore a payment made earlier and set isInitAggregateItem, so later list
 * handling keeps the restored icons and JSON. The host is told about taps, block visibility and
 * money changes through AggregateResultListener.
 */
package net.zennelia.admin.widget.aggregatepay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.solriro.zennelia.pay.PayCashConfig
import com.solriro.zennelia.pay.PayCommonConfig
import com.solriro.zennelia.pay.PayManager
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest
import com.solriro.zennelia.pay.domain.request.RefundPayRequest
import com.solriro.zennelia.pay.domain.response.AggregatePay
import com.solriro.zennelia.pay.domain.response.PayBaseResponse
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener
import com.solriro.zennelia.pay.utils.IPUtils

import java.math.BigDecimal

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ZenneliaInterceptor
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.finance.flow.RefundFlowDialogFragment
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.ToastUtils
import net.zennelia.lib.core.bean.AggregatePayBean

/**
 * The context must be an AppCompatActivity: llAggregatePayClicked and the refund branch cast it
 * directly, and any other context throws ClassCastException there.
 */
class AggregatePayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first access; getAggregatePayResult writes its flag, and its payType is read by
     * initPaySetting and again, live, inside the refund callback.
     */
    private val mAggregatePayA: AggregatePayA by lazy { AggregatePayA() }

    /**
     * Assigned by the host; every call through it is null-safe, so without a listener the view
     * still updates its own widgets.
     */
    var mAggregatePayResultListener: AggregateResultListener? = null

    /**
     * True once an earlier payment was restored; getAggregatePayResult then keeps the restored
     * icons and JSON and does not hide the row.
     */
    private var isInitAggregateItem = false

    @BindView(R.id.ll_aggregate_pay)
    lateinit var mLLAggregatePay: LinearLayout

    @BindView(R.id.tv_aggregate_pay)
    lateinit var mTvAggregatePay: TextView

    @BindView(R.id.iv_refund)
    lateinit var mIvRefund: ImageView

    @BindView(R.id.iv_wechat)
    lateinit var mIvWechat: ImageView

    @BindView(R.id.iv_alipay)
    lateinit var mIvAlipay: ImageView
    /**
     * Alipay payload, readable by the host: "price" and "id" are filled after a successful
     * collection and removed again after a refund.
     */
    var aliPayJsonObj: JsonObject? = null

    var weChatJsonObj: JsonObject? = null
    var aggregatePayEnable = false
    /**
     * Amount currently collected; it is zero until a nonzero collection succeeds or a payment is
     * restored, and it goes back to zero on refund.
     */
    var mAggregateMoney: BigDecimal = BigDecimal.ZERO

    // 待退款的支付记录id
    private var refundId: String? = null

    /**
     * Keeps initPaySetting to a single PayManager registration per view instance.
     */
    private var hasInitPaySetting = false


    init {
        View.inflate(context, R.layout.item_aggregate, this).also {
            ButterKnife.bind(this, it)
        }
    }

    /**
     * A null list leaves the view untouched; a non-null list first makes the row visible, then
     * checks each non-null entry.
     */
    private fun getAggregatePayResult(paymentWayList: List<AggregatePayBean.Result.PaymentWay?>?) {
        paymentWayList?.let {
            mLLAggregatePay.visibility = View.VISIBLE
            it.forEach { paymentWay ->
                paymentWay?.let {
                    // Only an entry with id -11 and enable == 1 is paired with the Alipay icon and
                    // aliPayJsonObj; other enable values are skipped.
                    if (paymentWay.id == -11L && paymentWay.enable == 1) {
                        mAggregatePayA.aggregatePayEnable =
                            AggregatePayA.FLAG_AGGREGATE_PAY_ALI
                        if (!isInitAggregateItem) {
                            mIvAlipay.visibility = View.VISIBLE
                            // The second "payment_id" call replaces the first, so the stored id is
                            // paymentWay.id, which is -11 in this branch; price starts as "0".
                            aliPayJsonObj = JsonObject().apply {
                                addProperty(
                                    "payment_id",
                                    -11
                                )
                                addProperty(
                                    "payment_id",
                                    paymentWay.id
                                )
                                addProperty(
                                    "price",
                                    BigDecimal.ZERO.toString()
                                )
                            }
                        }
                    }
                    // Same as the Alipay branch, but id -12 is paired with the WeChat icon and
                    // weChatJsonObj.
                    if (paymentWay.id == -12L && paymentWay.enable == 1) {
                        mAggregatePayA.aggregatePayEnable =
                            AggregatePayA.FLAG_AGGREGATE_PAY_WECHAT
                        if (!isInitAggregateItem) {
                            mIvWechat.visibility = View.VISIBLE
                            weChatJsonObj = JsonObject().apply {
                                addProperty(
                                    "payment_id",
                                    -12
                                )
                                addProperty(
                                    "payment_id",
                                    paymentWay.id
                                )
                                addProperty(
                                    "price",
                                    BigDecimal.ZERO.toString()

                                )
                            }
                        }
                    }
                }
            }
            // The block is shown before the payType check; the else branch takes it back when
            // nothing is payable and no payment was restored.
            mAggregatePayResultListener?.showBlock(true)
            // A nonzero payType leads to PayManager setup; zero hides the row, except when a
            // restored payment must stay visible.
            if (mAggregatePayA.payType != 0) {
                initPaySetting()
            } else {
                // 隐藏支付查收
                if (!isInitAggregateItem) {
                    mLLAggregatePay.visibility = View.GONE
                    mAggregatePayResultListener?.showBlock(false)
                }
            }
        }
    }

    /**
     * Builds the common config (toolbar look, interceptor, back icon) and the cash config (base
     * URL, default params, payType, listeners), then registers both on the PayManager singleton.
     * payType is passed by value, so it is fixed at this moment.
     */
    private fun initPaySetting() {
        if (hasInitPaySetting) {
            return
        }
        val commonConfig = PayCommonConfig
            .Builder()
            .setToolBarDrawable(ColorDrawable(ResourceUtil.getColor(R.color.gray_nav_bar)))
            .setToolBarTitleTextColor(ResourceUtil.getColor(R.color.white))
            .setInterceptor(ZenneliaInterceptor())
            .setLeftBackIconRes(R.mipmap.toolbar_ic_back)
            .create()


        val cashConfig = PayCashConfig
            .Builder()
            .setDefParams(ParamsBuilder().build())
            .setUrl(DataManager.getInstance().getBaseDomain())
            .setEnableEdit(true)
            .setEnableScan(true)
            .setPayType(mAggregatePayA.payType)
            .setAggregatePayResultListener(object : AggregatePayResultListener {
                // A failed collection only shows the message; icons, amount and JSON stay as they
                // were.
                override fun onFailed(code: Int, msg: String) {
                    ToastUtils.showShort(App.getContext(), msg)
                }

                override fun onSuccess(result: PayBaseResponse<AggregatePay>) {
                    receiveAggreMoneySuccess(result)
                }
            })
            .setRefundResultListener(object : RefundResultListener {
                override fun onFailed(code: Int, msg: String) {
                    ToastUtils.showShort(App.getContext(), msg)
                }

                // After a refund the row becomes tappable again and shows the icons chosen by
                // payType: 2 shows Alipay, 1 shows WeChat, 3 shows both, anything else hides the
                // row.
                override fun onSuccess(result: PayBaseResponse<*>) {
                    ToastUtils.showShort(App.getContext(), result.message)
                    when (mAggregatePayA.payType) {
                        2 -> {
                            mLLAggregatePay.isClickable = true
                            mIvAlipay.visibility = View.VISIBLE
                            mIvWechat.visibility = View.GONE
                        }
                        1 -> {
                            mLLAggregatePay.isClickable = true
                            mIvWechat.visibility = View.VISIBLE
                            mIvAlipay.visibility = View.GONE
                        }
                        3 -> {
                            mLLAggregatePay.isClickable = true
                            mIvWechat.visibility = View.VISIBLE
                            mIvAlipay.visibility = View.VISIBLE
                        }
                        else -> {
                            // 隐藏支付查收
                            mLLAggregatePay.visibility = View.GONE
                        }
                    }
                    // The collected state is cleared in step: refund icon hidden, text "0.00",
                    // price and id removed from both payloads, amount reset to zero.
                    mIvRefund.visibility = View.GONE
                    mTvAggregatePay.text = "0.00"
                    aliPayJsonObj?.let {
                        it.remove("price")
                        it.remove("id")
                    }
                    weChatJsonObj?.let {
                        it.remove("price")
                        it.remove("id")
                    }
                    mAggregateMoney = BigDecimal.ZERO
                    // The host first resets its money, then gets the block shown or hidden by the
                    // same nonzero-payType rule used in getAggregatePayResult.
                    mAggregatePayResultListener?.apply {
                        resetMoney()
                        showBlock(mAggregatePayA.payType != 0)
                    }
                }

            })
            .setAggregatePayCodeResultListener(object : AggregatePayCodeResultListener {
                override fun onFailed(code: Int, msg: String) {
                    ToastUtils.showShort(App.getContext(), msg)
                }

                override fun onSuccess(result: PayBaseResponse<AggregatePay>) {
                    ToastUtils.showShort(App.getContext(), result.message)
                    receiveAggreMoneySuccess(result)
                }
            })
            .setStatisticsListener(
                object : StatisticsListener {
                    // Only a scan is reported, as a tracking event sent through the Flutter method
                    // handler.
                    override fun scan() {
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler
                            .invokeMethodEventTrack(
                                "action.cash.get_qrcode_by_scanner"
                            )
                    }
                }
            )
            .create()

        PayManager.getInstance()
            .init(App.getContext(), 1)
            .setPayCommonConfig(commonConfig)
            .setPayCashConfig(cashConfig)
        // Set only after registration finishes, so if a builder throws, the next call tries again.
        hasInitPaySetting = true
    }

    /**
     * Handles success from both collection listeners. Pay type 2 forces payment_id to -11
     * (Alipay), type 3 forces -12 (WeChat), and any other type keeps the server value. Example:
     * type 3 with money 12.50 gives weChatJsonObj price "12.50" and id = result id, only the
     * WeChat icon, the text "12.50", and refundId set to that id.
     */
    private fun receiveAggreMoneySuccess(result: PayBaseResponse<AggregatePay>) {
        val resultData = result.result
        val orderId = resultData.id.toString() + ""
        val payId = resultData.payment_id.toString() + ""
        ToastUtils.showShort(App.getContext(), result.message)
        if (resultData.getPayType() == 2) {
            resultData.payment_id = -11L
        } else if (resultData.getPayType() == 3) {
            resultData.payment_id = -12L

        }
        val mostPayMoney = resultData.getPayMoney()
        // A payment_id that is neither -11 nor -12 leaves both channel icons unchanged, yet the
        // refund icon is still shown below.
        if (resultData.payment_id == -11L) {
            aliPayJsonObj?.let {
                it.addProperty("price", mostPayMoney.toString())
                it.addProperty("id", resultData.id)
            }
            mIvAlipay.visibility = View.VISIBLE
            mIvWechat.visibility = View.GONE
        } else if (resultData.payment_id == -12L) {
            weChatJsonObj?.let {
                it.addProperty("price", mostPayMoney.toString())
                it.addProperty("id", resultData.id)
            }
            mIvAlipay.visibility = View.GONE
            mIvWechat.visibility = View.VISIBLE
        }
        mIvRefund.visibility = View.VISIBLE
        // A zero amount keeps the row tappable and leaves the text, mAggregateMoney and refundId
        // unchanged, and the host is not told.
        if (mostPayMoney.compareTo(BigDecimal.ZERO) != 0) {
            mLLAggregatePay.isClickable = false
            mTvAggregatePay.text = mostPayMoney.toString()
            mAggregateMoney = mostPayMoney
            refundId = resultData.id.toString()
            mAggregatePayResultListener?.resetMoney()
        }
    }

    /**
     * Public entry point for the payment-way response; a null result is ignored.
     */
    fun dealResponse(aggregatePayBean: AggregatePayBean) {
        aggregatePayBean.result?.run {
            getAggregatePayResult(this.payment_way)
        }
    }

    /**
     * Restores an Alipay payment made earlier: the row is locked and the refund icon shown.
     * BigDecimal(price) throws NumberFormatException unless price is a decimal string such as
     * "8.00".
     */
    fun initShowAlipay(price: String, id: String) {
        mLLAggregatePay.visibility = View.VISIBLE
        mIvAlipay.visibility = View.VISIBLE
        mIvWechat.visibility = View.GONE
        mLLAggregatePay.isClickable = false
        mIvRefund.visibility = View.VISIBLE
        mTvAggregatePay.text = price
        isInitAggregateItem = true
        aliPayJsonObj = JsonObject().apply {
            addProperty(
                "payment_id",
                -11
            )
            addProperty("id", id)
            addProperty("price", price)
        }
        mAggregateMoney = BigDecimal(price)
        refundId = id
    }

    /**
     * WeChat counterpart of initShowAlipay; the payload carries payment_id -12.
     */
    fun initShowWechatpay(price: String, id: String) {
        mLLAggregatePay.visibility = View.VISIBLE
        mIvAlipay.visibility = View.GONE
        mIvWechat.visibility = View.VISIBLE
        mLLAggregatePay.isClickable = false
        mIvRefund.visibility = View.VISIBLE
        mTvAggregatePay.text = price
        isInitAggregateItem = true
        weChatJsonObj = JsonObject().apply {
            addProperty(
                "payment_id",
                -12
            )
            addProperty(
                "id",
                id
            )
            addProperty("price", price)
        }
        mAggregateMoney = BigDecimal(price)
        refundId = id
    }

    /**
     * Builds a pay request and a QR-code request for the same client id, both in "batch_pay" mode;
     * only the pay request carries the fee, and the QR request carries the device IP as
     * merchant_host.
     */
    fun llAggregatePayClicked(id: String, fee: String) {
        // 支付
        val aggregatePayRequest = AggregatePayRequest().apply {
            client_id = id
            this.fee = fee
            mode = "batch_pay"
        }

        val aggregatePayCodeRequest = QrCodeContentRequest().apply {
            setClientId(id)
            merchant_host = IPUtils.getIpAddress(App.getContext())
            mode = "batch_pay"
        }
        PayManager.getInstance()
            .startPay(
                context as AppCompatActivity,
                aggregatePayRequest,
                aggregatePayCodeRequest
            )
    }

    /**
     * Butter Knife sends taps on both the row and the refund icon here.
     */
    @OnClick(
        R.id.ll_aggregate_pay,
        R.id.iv_refund
    )
    fun onClickL(view: View) {
        when (view.id) {
            R.id.ll_aggregate_pay -> {
                // A row tap is only passed to the host; this view starts no payment on its own.
                mAggregatePayResultListener?.llAggregateClick()
            }
            R.id.iv_refund -> {
                //退款
                initPaySetting()
                val instance = RefundFlowDialogFragment.newInstance(0)
                val companyAccount = DataManager.getInstance().environment.company_account
                instance.setOnClickListener {
                    val refundPayRequest = RefundPayRequest().apply {
                        // refundId is read when the dialog's button is tapped, not when the dialog
                        // opens; a null refundId becomes the text "null".
                        pay_id = refundId.toString()
                        phone = companyAccount
                    }
                    PayManager
                        .getInstance()
                        .init(App.getContext(), 1)
                        .startRefund(context as AppCompatActivity, refundPayRequest)
                }
                instance.show((context as AppCompatActivity).supportFragmentManager, "missiles")
            }
        }
    }

    /**
     * Releases the PayManager singleton. hasInitPaySetting is not reset, so a later initPaySetting
     * on this same view returns early.
     */
    fun release() {
        PayManager.getInstance().release()
    }

    /**
     * Host callbacks: llAggregateClick for a row tap, showBlock for the host's block visibility,
     * resetMoney after the collected amount changes.
     */
    interface AggregateResultListener {
        fun llAggregateClick()

        fun showBlock(isShow: Boolean)

        fun resetMoney()

    }
}
