/*
 * Drives the customer list screen: filtered and searched paging, single delete, enable/disable
 * toggling and batch attribute edits, each a server call whose result is pushed to the
 * CustomerView. filter() and search() start at page 1 and report through onLoad(), while more()
 * and searchMore() ask for page + 1 and report through onMore(). All four share the one page
 * counter. filter() also records the customer totals and the whole response in DataManager.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BatchAttributeResponse;
import net.zennelia.lib.core.bean.Customer;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomerPresenter extends BasePresenter<CustomerPresenter.CustomerView> {

    public interface CustomerView extends IPullRefreshView {
        void onFilterChange();

        /**
         * customerNum is filled from the response's auth-confirm count, and listNum from its list
         * count.
         */
        void onLoad(List<CustomerInfoBean> arrayList, boolean isLast, int listNum, int customerNum, CustomerListResponse.Summary summary);

        void onMore(List<CustomerInfoBean> arrayList, boolean isLast);

        void batchSetAttrResult(Response response);

        /**
         * Receives the customers the server listed as not deletable when a batch call fails with
         * code 3625.
         */
        void batchDelErr(List<Customer> data);

        void deleteCustomerSuccess();

        void onChangeSuccess();

        void onRefresh();
    }


    /**
     * Last page loaded. filter() and search() reset it to 1; more() and searchMore() advance it once
     * the next page has arrived, so a failed one is asked for again.
     */
    private int page;


    public CustomerPresenter() {
    }

    public void customerBatchSetAttr(Map<String, String> params) {
        Zennelia.getInstance().customer().batchSetAttr(params).compose(RxUtils.<BatchAttributeResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<BatchAttributeResponse>(getView(), true) {

                    @Override
                    public void onFailed(int code, @NotNull String msg) {
                        // getResponse() holds the parsed failure body. With code 3625, its list of
                        // customers that cannot be deleted goes to batchDelErr() and the default
                        // failure handling is skipped. Any other code, or a missing body, falls
                        // through to super.onFailed().
                        if (getResponse() != null && getResponse().getCode() == 3625) {
                            CustomerPresenter.this.getView().batchDelErr(getResponse().getCannot_del_supplier());
                            return;
                        }

                        super.onFailed(code, msg);
                    }

                    @Override
                    public void onResponse(BatchAttributeResponse response) {
                        CustomerPresenter.this.getView().batchSetAttrResult(response);
                    }
                });
    }

    /**
     * Deletes one customer, sending its id under the key cid. On success the view is told first;
     * then, for a customer whose type is 2, an EVENT_SUPPLIER_UPDATE event is posted on the
     * default RxBus.
     */
    public void delete(final CustomerInfoBean cus) {
        Zennelia.getInstance().customer().delete(new ParamsBuilder().put("cid", cus.getId()).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        CustomerPresenter.this.getView().deleteCustomerSuccess();
                        // getType() is turned into a string and compared with "2", so only that
                        // type posts the event.
                        if (TextUtils.equals(String.valueOf(cus.getType()), "2")) {
                            RxBus.getDefault().post(new BaseEvent<Object>(Event.EVENT_SUPPLIER_UPDATE));
                        }
                    }
                });
    }

    /**
     * Toggles the disabled flag. The local bean is updated only when the server reports success,
     * but onChangeSuccess() is called either way.
     */
    public void disable(final CustomerInfoBean customer) {
        // For example, showDisable() true gives tempDisable 0, which is later stored on the bean
        // as the string "0".
        final int tempDisable = customer.showDisable() ? 0 : 1;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", customer.getId());
        builder.put("disable", tempDisable);
        Zennelia.getInstance().customer().disable(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        if (response.isSuccess()) {
                            customer.setDisable(String.valueOf(tempDisable));
                        }
                        CustomerPresenter.this.getView().onChangeSuccess();
                    }
                });
    }

    public void filter(Map<String, String> params) {
        page = 1;
        // The page key is put first and the caller's params are copied over it, so a "page" entry
        // in params would replace page 1.
        Map<String, String> param = new ParamsBuilder().put("page", page).build();
        param.putAll(params);
        Zennelia.getInstance().customer().filter(param)
                .compose(RxUtils.<CustomerListResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        // Totals go into DataManager before the view is updated, and the full
                        // response is stored after onLoad() returns.
                        DataManager.getInstance().setCustomerTotalNum(response.getPurchase_num(),response.getPremium_num());
                        CustomerPresenter.this.getView().onLoad(response.getList(),response.isLast(),response.getListNum(),response.getAuthConfirmNum(),response.getSummary());
                        DataManager.getInstance().setCustomerListResponse(response);
                    }
                });
    }

    public void more(Map<String, String> params) {
        // The page advances only once the next page has been received.
        final int nextPage = page + 1;
        // nextPage is captured before the call, so the callback stores exactly the page that was
        // requested. For example, with page 3 the request asks for 4, and page becomes 4 only in
        // onResponse().
        Map<String, String> param = new ParamsBuilder().put("page", nextPage).build();
        param.putAll(params);
        // This uses the filter endpoint, so it continues the list started by filter(), not
        // search().
        Zennelia.getInstance().customer().filter(param)
                .compose(RxUtils.<CustomerListResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        page = nextPage;
                        CustomerPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }

    /**
     * Works like filter() but uses the search endpoint and a progress callback instead of the
     * pull-refresh one. It does not touch DataManager.
     */
    public void search(Map<String, String> params) {
        page = 1;
        Map<String, String> param = new ParamsBuilder().put("page", page).build();
        param.putAll(params);
        Zennelia.getInstance().customer().search(param)
                .compose(RxUtils.<CustomerListResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        CustomerPresenter.this.getView().onLoad(response.getList(), response.isLast(),response.getListNum(),response.getAuthConfirmNum(),response.getSummary());
                    }
                });
    }

    /**
     * Pages the search list. It shares the page counter with more(), so it continues from
     * whichever list was last loaded.
     */
    public void searchMore(Map<String, String> params) {
        final int nextPage = page + 1;
        Map<String, String> param = new ParamsBuilder().put("page", nextPage).build();
        param.putAll(params);
        Zennelia.getInstance().customer().search(param)
                .compose(RxUtils.<CustomerListResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        page = nextPage;
                        CustomerPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }
}
