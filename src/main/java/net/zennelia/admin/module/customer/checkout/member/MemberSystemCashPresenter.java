/*
 * Fetches the recharge rule that applies to an amount and hands it, along with that amount, to the
 * view.
 */
package net.zennelia.admin.module.customer.checkout.member;

import com.solriro.common.gmbase.objects.rule.RechargeAmountRule;

import java.math.BigDecimal;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.RechargeRuleResponse;

public class MemberSystemCashPresenter extends BasePresenter<MemberSystemCashView> {

    public void getRuleByAmount(final BigDecimal amount) {

        // The amount goes out in its BigDecimal string form under the key "amount"; the request
        // runs with the RxUtils schedulers and an OnProgressRequestCallback tied to the current
        // view.
        Zennelia.getInstance().recharge().getRuleByAmount(new ParamsBuilder()
                .put("amount", amount.toString())
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<RechargeRuleResponse>(getView()) {
                    @Override
                    public void onResponse(RechargeRuleResponse data) {
                        // The amount captured by this method is passed back with the rule, so the
                        // view receives both together.
                        MemberSystemCashPresenter.this.getView().onGetRechargeAmountRule(amount, data.getResult().data);
                    }
                });
    }
}
