/*
 * View callback that receives a requested amount together with the recharge rule found for it.
 */
package net.zennelia.admin.module.customer.checkout.member;

import com.solriro.common.gmbase.objects.rule.RechargeAmountRule;

import java.math.BigDecimal;

import net.zennelia.admin.base.IView;

interface MemberSystemCashView extends IView {
    void onGetRechargeAmountRule(BigDecimal amount, RechargeAmountRule data);
}
