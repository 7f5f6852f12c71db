/*
 * Presenter for company details: it fetches the current company info and submits company changes,
 * handing each successful response to the attached CardView. Both calls go through the shared
 * Zennelia client and RxUtils.applySchedulers. They report back only through onResponse, as
 * neither callback overrides any failure method.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.PaymentResponse;

public class CardPresenter extends BasePresenter<CardPresenter.CardView> {
    public interface CardView extends IView {
        void syncCompanyInfoResult(CompanyInfoResponse companyInfoResponse);

        void setCompanyResult(PaymentResponse response);
    }

    public void syncCompanyInfo() {
        // No parameters are added, so the request carries only what ParamsBuilder.build produces
        // on its own.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        Zennelia.getInstance().
                account().
                syncCompanyInfo(paramsBuilder.build()).
                compose(RxUtils.applySchedulers()).
                subscribe(new OnSimpleRequestCallback<CompanyInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CompanyInfoResponse response) {
                        getView().syncCompanyInfoResult(response);
                    }
                });
    }

    public void setCompany(Map<String, String> map) {
        // The caller's map is sent unchanged; no keys are added here, so it must already hold
        // every field the company update needs.
        Zennelia.getInstance().
                user().
                setCompany(map).
                compose(RxUtils.applySchedulers()).
                subscribe(new OnProgressRequestCallback<PaymentResponse>(getView()) {
                    @Override
                    public void onResponse(PaymentResponse response) {
                        getView().setCompanyResult(response);
                    }
                });
    }
}
