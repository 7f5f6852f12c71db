/*
 * Sends create, edit and fetch requests for a customer record and reports each result to the bound
 * view. Before a create or an edit is sent, the caller's parameter map is changed in place: a
 * blank `debt_limit` becomes "-1", and a create also drops a blank `pre_debt`. After a successful
 * create, the presenter posts `RxBus` events so other screens can react.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomerCreateResponse;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class CustomerEditPresenter extends BasePresenter<CustomerEditPresenter.CustomerEditView> {
    public void customerCreate(
            final Map<String, String> params) {

        // A missing or empty `debt_limit` is sent as "-1" instead. The change is written into the
        // caller's map.
        if (TextUtils.isEmpty(params.get("debt_limit"))) {
            params.put("debt_limit", String.valueOf(-1));
        }

        // A blank `pre_debt` key is removed rather than sent empty, which editing does not do.
        if (TextUtils.isEmpty(params.get("pre_debt"))) {
            params.remove("pre_debt");
        }

        Zennelia.getInstance().customer().create(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<CustomerCreateResponse>(getView()) {
                    @Override
                    public void onResponse(@Nullable CustomerCreateResponse customerCreateResponse) {
                        getView().customerCreateResult(customerCreateResponse);
                        // A `type` of "2" additionally posts the supplier-update event, after the
                        // view has received the result.
                        if (TextUtils.equals(params.get("type"), "2")) {
                            RxBus.getDefault().post(new BaseEvent<Integer>(Event.EVENT_SUPPLIER_UPDATE));
                        }
                        // The create-success event is posted on every successful create, whatever
                        // the type.
                        RxBus.getDefault().post(new BaseEvent<Integer>(Event.EVENT_CREATE_CLIENT_SUCCESS));
                    }
                });
    }

    public void customerEdit(Map<String, String> params) {
        // Progress is shown here before the request, which the create and load paths leave to
        // their callbacks.
        getView().showProgress(false);
        if (TextUtils.isEmpty(params.get("debt_limit"))) {
            params.put("debt_limit", String.valueOf(-1));
        }
        Zennelia.getInstance().customer().edit(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response responseCustomerEdit) {
                        getView().customerEditResult(responseCustomerEdit);
                    }
                });
    }

    /**
     * Fetches the record by id for the edit form; the result goes to `customerGetResult`.
     */
    public void loadData(long id) {
        Zennelia.getInstance().customer().get(
                new ParamsBuilder()
                        .put("id", id)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse customerGetResponse) {
                        getView().customerGetResult(customerGetResponse);
                    }
                });
    }


    public interface CustomerEditView extends IView {
        void customerCreateResult(CustomerCreateResponse customerCreateResponse);

        void customerGetResult(CustomerInfoResponse customerGetResponse);

        void customerEditResult(Response responseCustomerEdit);
    }
}
