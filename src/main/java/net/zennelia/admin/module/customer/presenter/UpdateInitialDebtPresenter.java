/*
 * Saves a customer's initial debt and, once the server answers, announces the change app-wide
 * before notifying the view. The RxBus event lets any screen listening for debt-history refreshes
 * reload. The presenter keeps no state between calls.
 */
package net.zennelia.admin.module.customer.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class UpdateInitialDebtPresenter extends BasePresenter<UpdateInitialDebtPresenter.UpdateInitialDebtView>{

    /**
     * The debt is sent as the caller's string unchanged, with no parsing or formatting here.
     */
    public void saveInitialDebt(long clientId,String debt){
        Zennelia.getInstance().customer()
                .updateInitialDebt(new ParamsBuilder()
                        .put("client_id",clientId)
                        .put("debt",debt).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()){

                    @Override
                    public void onResponse(Response response) {
                        // The refresh event is posted before the view callback, and for any
                        // delivered response, since isSuccess is not checked here.
                        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_DEBT_HISTORY_REFRESH));
                        // The view gets the raw Response and must inspect it itself.
                        getView().customerUpdateInitialDebtResult(response);
                    }
                });
    }

    public interface UpdateInitialDebtView extends IView{
        void customerUpdateInitialDebtResult(Response response);
    }
}
