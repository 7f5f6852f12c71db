/*
 * Shows the gift options of a recharge (gift money, gift points, gift coupons) as three check rows
 * and keeps the shared CheckoutSession flags in step with what the user picks.
 * setRechargeAmountRule fills the rows from a rule and the current customer. Set customer before
 * calling it, because the debt check reads it. The two keypad pop-ups let the user type their own
 * gift amount or points. Confirming a positive value stores it in giveMoney or givePoint, copies
 * it into the session's rule and ticks the row. reset clears the customer and reapplies a zero
 * rule.
 */
package net.zennelia.admin.widget.recharge

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.solriro.common.gmbase.objects.rule.RechargeAmountRule
import com.solriro.zennelia.common.utils.BigDecimalUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.customer.checkout.CheckoutSession
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.widget.keybaord.PopKeyBoardWindow
import net.zennelia.lib.core.bean.CustomerInfoBean
import java.math.BigDecimal
import java.math.BigInteger

class RechargeGiveLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bound by ButterKnife in initView, so none of the three rows may be touched before init has
     * run.
     */
    @BindView(R.id.layout_money) lateinit var money: CheckItemCommonLayout
    @BindView(R.id.layout_point) lateinit var point: CheckItemCommonLayout
    @BindView(R.id.layout_coupon) lateinit var coupon: CheckItemCommonLayout
    /**
     * Told when the gift-money box changes, when a custom gift amount is confirmed, and when the
     * coupon text is tapped.
     */
    var listener: RechargeGiveLayoutListener? = null

    /**
     * The same session object that the flag setters below write into, fetched on first use.
     */
    val session: CheckoutSession by lazy { CheckoutSession.getInstance() }
    /**
     * Holds the gift amount currently offered. setRechargeAmountRule seeds it from the rule, and a
     * confirmed keypad entry overwrites it.
     */
    var giveMoney: BigDecimal = BigDecimal.ZERO
    var givePoint: BigDecimal = BigDecimal.ZERO
    /**
     * Only read by setRechargeAmountRule; a customer who allows or has debt turns off every gift
     * row.
     */
    var customer: CustomerInfoBean? = null

    init {
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // The layout must be inflated into this view before bind, or the @BindView fields stay
        // uninitialised.
        View.inflate(context, R.layout.layout_recharge_give, this)
        ButterKnife.bind(this)
        // 充值返现
        money.setTitle(context.getString(R.string.amount_of_gift))
        // The boxes start disabled; setRechargeAmountRule decides later which ones the user may
        // toggle.
        money.setCheckBoxEnable(false)
        // Custom entry is opened only when the row itself reports it is enabled.
        money.setCustomClickListener {
            if (money.isItemEnabled) {
                onGiveMoneyCustom()
            }
        }
        money.setOnCheckedChangeListener { _, isChecked ->
            session.setUserGiveMoney(isChecked)
            listener?.onGiveMoneyChecked(isChecked)
        }
        // 充值返积分
        point.setTitle(context.getString(R.string.point_of_gift))
        point.setCheckBoxEnable(false)
        point.setCustomClickListener {
            if (point.isItemEnabled) {
                onGivePointCustom()
            }
        }

        point.setOnCheckedChangeListener { _, isChecked ->
            session.setUserGivePoint(isChecked)
        }
        coupon.setTitle(context.getString(R.string.coupons_of_gift))
        coupon.setCheckBoxEnable(false)
        coupon.setOnCheckedChangeListener { _, isChecked ->
            session.setUserGivePromotion(isChecked)
        }
    }


    /**
     * Reads the box directly, so it reflects the latest toggle even if the session was changed
     * elsewhere.
     */
    fun isGiveMoneyChecked(): Boolean {
        return money.checkBox.isChecked
    }

    /**
     * Opens a keypad pre-filled with the current non-zero amount and fully selected, so typing
     * replaces it.
     */
    fun onGiveMoneyCustom() {
        val popKeyBoardWindow = PopKeyBoardWindow(context)
        popKeyBoardWindow.moneyView.setTitle(context.getString(R.string.amount_of_gift))
        val editText = popKeyBoardWindow.moneyView.editText
        if (giveMoney.compareTo(BigDecimal.ZERO) != 0) {
            editText.hint = giveMoney.toString()
            editText.setText(giveMoney.toString())
            editText.setSelection(0, giveMoney.toString().length)
        }
        // Resolves the new amount in order: blank input with a numeric hint falls back to the
        // hint, input starting with "." becomes zero, and anything else is parsed.
        popKeyBoardWindow.moneyView.setOnConfirmListener {
            val value = editText.text.toString()
            val hint = editText.hint
            // isDigitsOnly rejects a decimal hint. With giveMoney 12.5 the hint "12.5" gives
            // hintValue 0.0, so clearing the field and confirming leaves giveMoney at 12.5.
            val hintValue = if (TextUtils.isEmpty(hint) || !TextUtils.isDigitsOnly(hint)) 0.0 else hint.toString().toDouble()
            if (value.isEmpty() && hintValue != 0.0) {
                giveMoney = BigDecimal(editText.hint.toString())
            } else if (value.isNotEmpty()) {
                if (value.startsWith(".")) {
                    giveMoney = BigDecimal(BigInteger.ZERO)
                } else {
                    // When parsing fails, giveMoney keeps its previous value, and the positive
                    // check below then re-applies that value.
                    try {
                        giveMoney = BigDecimal(value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Zero or negative results change nothing on screen, but the keypad still closes.
            if (BigDecimalUtils.moreThanZero(giveMoney)) {
                // Writes the typed amount into the session's rule as custom_amount, on top of
                // ticking the session flag.
                if (session.rechargeAmountRule != null) {
                    session.rechargeAmountRule.custom_amount = giveMoney.toDouble()
                }
                session.setUserGiveMoney(true)
                money.checkBox.isChecked = true
                // Shown with PRICE precision; points below use INTEGER.
                money.contentTextView.text = PrecisionStrategyHelper.bigDecimalToString(giveMoney, PrecisionAndStrategy.PRICE)
                money.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_FD6E0F))
                money.imageView.visibility = View.VISIBLE
                listener?.onGiveMoneySet()
            }
            popKeyBoardWindow.dismiss()
        }
        popKeyBoardWindow.show(money)
    }

    /**
     * Mirrors onGiveMoneyCustom for points but does not notify the listener; a confirmed value is
     * written as custom_point.
     */
    fun onGivePointCustom() {
        val popKeyBoardWindow = PopKeyBoardWindow(context)
        popKeyBoardWindow.moneyView.setTitle(context.getString(R.string.point_of_gift))
        val editText = popKeyBoardWindow.moneyView.editText
        if (givePoint.compareTo(BigDecimal.ZERO) != 0) {
            editText.hint = givePoint.toString()
            editText.setText(givePoint.toString())
            editText.setSelection(0, givePoint.toString().length)
        }
        popKeyBoardWindow.moneyView.setOnConfirmListener {
            val value = editText.text.toString()
            val hint = editText.hint
            val hintValue = if (TextUtils.isEmpty(hint) || !TextUtils.isDigitsOnly(hint)) 0.0 else hint.toString().toDouble()
            if (value.isEmpty() && hintValue != 0.0) {
                givePoint = BigDecimal(editText.hint.toString())
            } else if (value.isNotEmpty()) {
                if (value.startsWith(".")) {
                    givePoint = BigDecimal(BigInteger.ZERO)
                } else {
                    try {
                        givePoint = BigDecimal(value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (BigDecimalUtils.moreThanZero(givePoint)) {
                if (session.rechargeAmountRule != null) {
                    session.rechargeAmountRule.custom_point = givePoint.toDouble()
                }
                session.setUserGivePoint(true)
                point.checkBox.isChecked = true
                point.contentTextView.text = PrecisionStrategyHelper.bigDecimalToString(givePoint, PrecisionAndStrategy.INTEGER)
                point.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_FD6E0F))
                point.imageView.visibility = View.VISIBLE
            }
            popKeyBoardWindow.dismiss()
        }
        popKeyBoardWindow.show(money)
    }

    /**
     * With customer null the debt branch is skipped and the zero total sends both money and points
     * to their unticked zero branches.
     */
    fun reset() {
        customer = null
        setRechargeAmountRule(BigDecimal.ZERO, RechargeAmountRule("", "", "", "0", "0", "0", "0", null, "", "", 0.0, 0.0))
    }

    /**
     * totalMoney decides whether money and points are offered. The rule supplies the gift amounts
     * and the coupon counts.
     */
    fun setRechargeAmountRule(totalMoney: BigDecimal, rule: RechargeAmountRule) {
        // Both amounts are re-seeded on every call, which discards any custom value typed earlier.
        giveMoney = BigDecimalUtils.stringToBigdecimal(rule.give_amount)
        givePoint = BigDecimalUtils.stringToBigdecimal(rule.point)
        // Either debt condition disables all three rows and clears all three session flags. When
        // both hold, the allow-debt message wins.
        if (customer?.isAllowDebt() == true || customer?.isHasDebt() == true) {
            if (customer!!.isAllowDebt()) {
                money.contentTextView.text = context.getString(R.string.no_give_money_because_of_customer_allow_debt)
            } else {
                money.contentTextView.text = context.getString(R.string.no_give_money_because_of_customer_has_debt)
            }
            money.imageView.visibility = View.GONE
            money.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
            // 充值返金额
            money.checkBox.isChecked = false
            // Disabled as well as unticked, so the user cannot opt back in while the customer has
            // debt.
            money.checkBox.isEnabled = false
            session.setUserGiveMoney(false)
            // 充值返积分
            session.setUserGivePoint(false)
            point.checkBox.isChecked = false
            point.checkBox.isEnabled = false
            point.contentTextView.text = ""
            point.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
            // 充值返优惠券
            session.setUserGivePromotion(false)
            coupon.checkBox.isChecked = false
            coupon.checkBox.isEnabled = false
            coupon.contentTextView.text = ""
            coupon.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
            coupon.moreImageView.visibility = View.GONE
            coupon.warningTextView.visibility = View.GONE
            coupon.contentTextView.setOnClickListener { }
        } else {
            // 充值返金额
            if (BigDecimalUtils.moreThanZero(totalMoney)) {
                // A positive total enables the box and ticks it only when the rule gives a
                // positive amount. Example: give_amount "0" leaves it unticked but still
                // toggleable.
                money.checkBox.isEnabled = true
                money.checkBox.isChecked = BigDecimalUtils.moreThanZero(giveMoney)
                session.setUserGiveMoney(BigDecimalUtils.moreThanZero(giveMoney))
                // Installs a listener that keeps the session flag and the listener in step with
                // later manual toggles; the session flag is also set explicitly above.
                money.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    session.setUserGiveMoney(isChecked)
                    listener?.onGiveMoneyChecked(isChecked)
                }
                money.contentTextView.text = PrecisionStrategyHelper.bigDecimalToString(giveMoney, PrecisionAndStrategy.PRICE)
                money.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_FD6E0F))
                money.imageView.visibility = View.VISIBLE
            } else {
                // With no positive total the row shows zero in grey but stays enabled.
                session.setUserGiveMoney(false)
                money.checkBox.isChecked = false
                money.checkBox.isEnabled = true
                money.contentTextView.text = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
                money.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
                money.imageView.visibility = View.VISIBLE
            }
            // 充值返积分
            if (BigDecimalUtils.moreThanZero(totalMoney)) {
                point.checkBox.isEnabled = true
                point.checkBox.isChecked = BigDecimalUtils.moreThanZero(givePoint)
                session.setUserGivePoint(BigDecimalUtils.moreThanZero(givePoint))
                point.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    session.setUserGivePoint(isChecked)
                }
                point.contentTextView.text = PrecisionStrategyHelper.bigDecimalToString(givePoint, PrecisionAndStrategy.INTEGER)
                point.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_FD6E0F))
                point.imageView.visibility = View.VISIBLE
            } else {
                session.setUserGivePoint(false)
                point.checkBox.isChecked = false
                point.checkBox.isEnabled = true
                // Shown as a literal "0" here, unlike the money row, which formats zero through
                // the precision helper.
                point.contentTextView.text = "0"
                point.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
                point.imageView.visibility = View.VISIBLE
            }
            // 充值返优惠券
            if (rule.promotions == null) {
                // Without a promotions object the coupon row is blanked and disabled and its click
                // does nothing.
                session.setUserGivePromotion(false)
                coupon.checkBox.isChecked = false
                coupon.checkBox.isEnabled = false
                coupon.contentTextView.text = ""
                coupon.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
                coupon.moreImageView.visibility = View.GONE
                coupon.warningTextView.visibility = View.GONE
                coupon.contentTextView.setOnClickListener { }
                // The coupon part is the last step, so returning here skips nothing else.
                return
            }
            // The count is turned into a string and then a BigDecimal so the same positive check
            // used for money applies.
            val canUse = BigDecimalUtils.stringToBigdecimal(rule.promotions!!.can_use_num.toString())
            if (BigDecimalUtils.moreThanZero(canUse)) {
                coupon.checkBox.isEnabled = true
                // Ticked automatically whenever at least one coupon can be used.
                coupon.checkBox.isChecked = true
                // Builds the label as the chosen prefix, the count, then the unit. With
                // can_use_num 3 the count in the middle reads 3.
                coupon.contentTextView.text = context.getString(R.string.has_choosing) + canUse + context.getString(R.string.public_per)
                coupon.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_FD6E0F))
                coupon.moreImageView.visibility = View.VISIBLE
                // The expiry warning appears only when expired_num is positive, as the count
                // followed by the unit and the expired text.
                val expired = BigDecimalUtils.stringToBigdecimal(rule.promotions!!.expired_num.toString())
                if (BigDecimalUtils.moreThanZero(expired)) {
                    coupon.warningTextView.visibility = View.VISIBLE
                    coupon.warningTextView.text = expired.toString() + context.getString(R.string.public_per) + context.getString(R.string.expired)
                } else {
                    coupon.warningTextView.visibility = View.GONE
                }
                // Tapping the count is left to the listener, which handles choosing coupons.
                coupon.contentTextView.setOnClickListener {
                    listener?.onCouponClick()
                }
            } else {
                // No usable coupons: the session flag is cleared and the row is disabled, matching
                // the null-promotions case above.
                session.setUserGivePromotion(false)
                coupon.checkBox.isChecked = false
                coupon.checkBox.isEnabled = false
                coupon.contentTextView.text = ""
                coupon.contentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray4A))
                coupon.moreImageView.visibility = View.GONE
                coupon.contentTextView.setOnClickListener { }
            }
        }
    }


}
