/*
 * Holds the state of one checkout: an amount for each of the store's own payment methods plus a
 * rounding-off entry, an amount for each enabled aggregate (cloud) method, a refund reference and
 * a recharge rule. initSupportPaymentList builds the lists, and each entry starts at zero. Callers
 * then write amounts into entries and read totals and enable flags back. Several queries
 * (getAggregatePayByType, getAggregatePayed, getPayedExcludeZero, hasPayment) iterate the lists
 * without null checks, so they rely on initSupportPaymentList having run since the last clear().
 * getInstance hands out one shared session, while getNewInstance creates an independent one.
 */
package net.zennelia.admin.module.customer.checkout;

import androidx.annotation.Nullable;

import com.solriro.common.gmbase.objects.rule.RechargeAmountRule;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.moudle.PayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.core.DataManager;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;

public class CheckoutSession {
    /**
     * Filled from DataManager on each initSupportPaymentList and returned as-is by getPayments.
     */
    private List<Payment> payments;
    private List<Pay> pays; //门店现有支付方式
    private List<Pay> aggregatePays;    //聚合云支付方式
    /**
     * The same object is also appended to pays, so getPayed counts it and getPayedExcludeZero
     * subtracts it back out.
     */
    private Pay toZeroPay;//抹零支付方式
    /**
     * All three flags default to true and clear() does not reset them.
     */
    private boolean userGiveMoney = true;
    private boolean userGivePoint = true;
    private boolean userGivePromotion = true;

    /**
     * Together with a nonzero aggregate total, a non-null value puts the session into refund mode
     * (see refundEnable).
     */
    private AggregatePay refundPay;

    private RechargeAmountRule rechargeAmountRule;

    private static CheckoutSession instance;

    /**
     * Creates the shared session on the first call and returns that same object on every later
     * call; clear() empties it but does not replace it.
     */
    public static CheckoutSession getInstance() {
        if (instance == null) {
            instance = new CheckoutSession();
        }
        return instance;
    }

    /**
     * Not linked to the shared instance, so state set here is invisible to getInstance callers.
     */
    public static CheckoutSession getNewInstance() {
        return new CheckoutSession();
    }

    /**
     * Store methods come first, ending with the rounding entry, and aggregate methods follow. Null
     * lists are skipped, so before init this returns an empty list rather than null.
     */
    public List<Pay> getMergePays() {
        List<Pay> mergedPays = new ArrayList<>();
        if (pays != null) {
            mergedPays.addAll(pays);
        }
        if (aggregatePays != null) {
            mergedPays.addAll(aggregatePays);
        }
        return mergedPays;
    }

    /**
     * Rebuilds every list from scratch, so each call discards any amounts entered earlier. Only
     * payment ways whose getEnable() is 1 become aggregate entries.
     */
    public void initSupportPaymentList(List<AggregatePayBean.Result.PaymentWay> paymentWays) {
        payments = DataManager.getInstance().getPayments();
        this.pays = new ArrayList<>();
        if (payments != null) {
            for (Payment payment : payments) {
                this.pays.add(new Pay(payment.getId(), payment.getName(), BigDecimal.ZERO));
            }
        }
        // Appended after the store methods, so it is always the last element of pays.
        toZeroPay = new Pay(-3L, "", BigDecimal.ZERO);//id为-3，代表自定义抹零方式
        this.pays.add(toZeroPay);

        aggregatePays = new ArrayList<>();
        if (paymentWays != null) {
            for (AggregatePayBean.Result.PaymentWay paymentWay : paymentWays) {
                if (paymentWay.getEnable() == 1) {
                    aggregatePays.add(new Pay(paymentWay.getId(), paymentWay.getName(), BigDecimal.ZERO));
                }
            }
        }
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public AggregatePay getRefundPay() {
        return this.refundPay;
    }

    public void setRefundPay(AggregatePay refundPay) {
        this.refundPay = refundPay;

    }

    public List<Pay> getAggregatePays() {
        return aggregatePays;
    }

    /**
     * Overwrites both price and id on the first aggregate entry that matches the type. Does
     * nothing when no entry matches.
     */
    public void setAggregateMoneyByType(@PayType int payType, BigDecimal price, long id) {

        Pay pay = getAggregatePayByType(payType);
        if (pay != null) {
            pay.setPrice(price);
            pay.id = id;
            pay.toString();
        }
    }

    /**
     * Zeroes the amounts but keeps the entries, so the enable checks still see the configured
     * methods.
     */
    public void clearAggregatePayMoney() {
        for (Pay pay : aggregatePays) {
            pay.setPrice(BigDecimal.ZERO);
            pay.toString();
        }
    }

    /**
     * Sums every entry, the rounding entry included. For example, store 50 + rounding 0.5 +
     * aggregate 20 = 70.5.
     */
    public BigDecimal getPayed() {
        BigDecimal total = BigDecimal.ZERO;
        if (pays != null) {
            for (Pay pay : pays) {
                total = total.add(pay.price);
            }
        }
        if (aggregatePays != null) {
            for (Pay pay : aggregatePays) {
                total = total.add(pay.price);
            }
        }
        return total;
    }


    /**
     * payType 2 is matched through isAlipay and 3 through isWechat, and the first match in list
     * order wins. Any other type returns null.
     */
    @Nullable
    public Pay getAggregatePayByType(@PayType int payType) {
        for (Pay aggregatePay : aggregatePays) {
            if (payType == 2 && aggregatePay.isAlipay()) {
                return aggregatePay;
            }
            if (payType == 3 && aggregatePay.isWechat()) {
                return aggregatePay;
            }
        }
        return null;
    }

    public boolean hasAggregateByType(@PayType int payType) {
        return getAggregatePayByType(payType) != null;
    }

    public boolean wechatEnable() {
        // In refund mode WeChat is allowed only if the refund was paid with type 3. Outside refund
        // mode it is allowed whenever a WeChat entry exists. For example, a refund of type 2
        // disables WeChat even when WeChat is configured.
        boolean wechatPaid = refundEnable() && refundPay.getPayType() == 3;
        return hasAggregateByType(3) && !refundEnable() || wechatPaid;//在退款时不可支付其他方式，只支持相同支付方式退款
    }

    public boolean aliPayEnable() {
        boolean alipayPaid = refundEnable() && refundPay.getPayType() == 2;
        return hasAggregateByType(2) && !refundEnable() || alipayPaid;//在退款时不可支付其他方式，只支持相同支付方式退款
    }

    /**
     * True only when at least one enabled aggregate method was loaded.
     */
    public boolean aggregateEnable() {
        return getAggregatePays() == null || getAggregatePays().isEmpty() ? false : true;
    }

    /**
     * True once a store method other than the rounding-off entry holds an amount.
     */
    public boolean hasPayment() {
        // Skips the rounding entry and zero amounts, using compareTo so 0.00 also counts as zero.
        // The first other nonzero amount ends the loop with true.
        boolean zeroEnable = false;
        for (Pay pay : pays) {
            if (pay.payment_id == -3) {//去除抹零方式
                continue;
            }
            if (BigDecimal.ZERO.compareTo(pay.price) == 0) {
                continue;
            }
            zeroEnable = true;
            break;
        }
        return zeroEnable;
    }

    /**
     * A refund reference alone is not enough: some aggregate amount must also be entered.
     */
    public boolean refundEnable() {
        return getAggregatePayed().compareTo(BigDecimal.ZERO) != 0 && refundPay != null;

    }

    public BigDecimal getAggregatePayed() {
        BigDecimal total = BigDecimal.ZERO;
        for (Pay pay : aggregatePays) {
            total = total.add(pay.price);
        }
        return total;
    }

    public List<Pay> getPays() {
        return pays;
    }

    /**
     * For example, total 70.5 with rounding 0.5 gives 70.
     */
    public BigDecimal getPayedExcludeZero() {
        return getPayed().subtract(toZeroPay.price);
    }

    public Pay getToZeroPay() {
        return toZeroPay;
    }

    /**
     * getMergePays and getPayed tolerate the nulls left here, but most other queries need
     * initSupportPaymentList again first.
     */
    public void clear() {
        aggregatePays = null;
        pays = null;
        toZeroPay = null;
        payments = null;
        refundPay = null;
        rechargeAmountRule = null;

    }

    public boolean isUserGiveMoney() {
        return userGiveMoney;
    }

    public void setUserGiveMoney(boolean userGiveMoney) {
        this.userGiveMoney = userGiveMoney;
    }

    public boolean isUserGivePoint() {
        return userGivePoint;
    }

    public void setUserGivePoint(boolean userGivePoint) {
        this.userGivePoint = userGivePoint;
    }

    public boolean isUserGivePromotion() {
        return userGivePromotion;
    }

    public void setUserGivePromotion(boolean userGivePromotion) {
        this.userGivePromotion = userGivePromotion;
    }

    /**
     * Returns zero with no rule or when the flag is off. Otherwise a positive custom amount wins
     * over the rule's give amount. For example, custom 0 and give "10" gives 10, while custom 15
     * gives 15.
     */
    public BigDecimal getGiveMoney() {
        if (this.rechargeAmountRule == null || !userGiveMoney) {
            return BigDecimal.ZERO;
        }
        BigDecimal giveAmount = BigDecimalUtils.stringToBigdecimal(rechargeAmountRule.getGive_amount());
        BigDecimal customAmount = BigDecimalUtils.doubleToBigDecimal(this.rechargeAmountRule.getCustom_amount());

        return BigDecimalUtils.moreThanZero(customAmount) ? customAmount : giveAmount;
    }

    public RechargeAmountRule getRechargeAmountRule() {
        return rechargeAmountRule;
    }

    public void setRechargeAmountRule(RechargeAmountRule rechargeAmountRule) {
        this.rechargeAmountRule = rechargeAmountRule;
    }
}
