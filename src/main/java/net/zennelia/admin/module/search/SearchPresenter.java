/*
 * Sends the search screen's network requests through the service groups of Zennelia.getInstance().
 * Each call is switched by RxUtils.applySchedulers and answered through a callback built with the
 * current view. Most search calls pass their response to searchResult and their failures to
 * searchError. The delete calls ignore the response, while disable, hot and status each report to
 * their own view method. Only the goods search keeps state: its Disposable, which lets a new goods
 * search cancel one still pending.
 */
package net.zennelia.admin.module.search;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

/**
 * The callbacks receive getView() when the request is made, but onResponse and onFailed call
 * getView() again when the answer arrives.
 */
public class SearchPresenter extends BasePresenter<SearchPresenter.SearchView> {

    /**
     * Holds the subscription of the most recent goodSearch; goodSearch nulls it before each new
     * request, and doOnSubscribe sets it again.
     */
    private Disposable goodsSearchDisposable;

    /**
     * The failure code and message are dropped; the view only learns through searchError that the
     * search failed.
     */
    public void customerSearch(Map<String, String> params) {
        Zennelia.getInstance()
                .customer()
                .search(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        SearchPresenter.this.getView().searchResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        SearchPresenter.this.getView().searchError();
                    }

                });
    }

    /**
     * onResponse is empty, so a successful deletion brings the view no call from this presenter;
     * refreshing the list is left to the caller.
     */
    public void deleteCustomer(Map<String, String> params) {
        Zennelia.getInstance()
                .customer()
                .delete(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }

    /**
     * Unlike the other deletes, this one uses the pull-refresh callback type, so any refresh-view
     * handling in that base class applies to the deletion too.
     */
    public void deleteFlow(Map<String, String> map) {
        Zennelia.getInstance()
                .order()
                .delPaymentRecord(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }

    public void deleteGoods(Map<String, String> map) {
        Zennelia.getInstance()
                .goods()
                .del(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }

    public void deleteOrder(Map<String, String> map) {
        Zennelia.getInstance()
                .order()
                .delete(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }

    /**
     * Differs from the deletes in that success reaches the view through disableResult.
     */
    public void disable(Map<String, String> map) {
        Zennelia.getInstance()
                .goods()
                .disable(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        SearchPresenter.this.getView().disableResult(response);
                    }
                });
    }

    public void flowSearch(Map<String, String> map) {
        Zennelia.getInstance()
                .order()
                .flowSearch(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<FinancialFlowListResponse>(getView()) {
                    @Override
                    public void onResponse(FinancialFlowListResponse response) {
                        SearchPresenter.this.getView().searchResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        SearchPresenter.this.getView().searchError();
                    }

                });
    }

    /**
     * Cancels the previous goods search before starting a new one, so only the latest query can
     * reach searchResult. For example, after calls for "a" and then "ab", the "a" request is
     * disposed and only the "ab" result is shown.
     */
    public void goodSearch(Map<String, String> params) {

        // The isDisposed check skips a subscription that has already ended or been cancelled.
        if (goodsSearchDisposable != null && !goodsSearchDisposable.isDisposed()) {
            goodsSearchDisposable.dispose();
            goodsSearchDisposable = null;
        }
        Zennelia.getInstance()
                .goods()
                .search(params)
                .doOnSubscribe(disposable -> goodsSearchDisposable = disposable)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        SearchPresenter.this.getView().searchResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        SearchPresenter.this.getView().searchError();
                    }
                });
    }

    /**
     * Does not override onFailed, so a failure never calls searchError here and is left to the
     * base callback.
     */
    public void historyGoodSearch(Map<String, String> params) {
        Zennelia.getInstance()
                .analysis()
                .historyGoodSearch(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        // 将last手动设为1，不再分页加载
                        response.setLast(1);
                        SearchPresenter.this.getView().searchResult(response);
                    }
                });
    }

    /**
     * Sends the same goods update request as status; the two differ only in whether the response
     * goes to hotResult or to statusResult, so the caller's map decides what is changed.
     */
    public void hot(Map<String, String> map) {
        Zennelia.getInstance()
                .goods()
                .update(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        SearchPresenter.this.getView().hotResult(response);
                    }
                });
    }

    public void orderSearch(Map<String, String> params) {
        Zennelia.getInstance()
                .order()
                .search(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        SearchPresenter.this.getView().searchResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        SearchPresenter.this.getView().searchError();
                    }

                });
    }

    /**
     * Answers with ReservationGoodsResponse, the same type as shippingSearch, and both reach the
     * same searchResult.
     */
    public void reservationSearch(Map<String, String> params) {
        Zennelia.getInstance()
                .analysis()
                .searchReserveGoods(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsResponse response) {
                        SearchPresenter.this.getView().searchResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        SearchPresenter.this.getView().searchError();
                    }

                });
    }

    public void shippingSearch(Map<String, String> map) {
        Zennelia.getInstance().analysis().searchShippingGoods(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsResponse response) {
                        SearchPresenter.this.getView().searchResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        SearchPresenter.this.getView().searchError();
                    }
                });
    }

    public void status(Map<String, String> map) {
        Zennelia.getInstance()
                .goods()
                .update(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        SearchPresenter.this.getView().statusResult(response);
                    }
                });
    }

    /**
     * The view must extend IPullRefreshView, because every pull-refresh callback above is built
     * with it.
     */
    public interface SearchView extends IPullRefreshView {
        /**
         * Takes the base Response, so every search kind shares this one method, and the view tells
         * them apart by the runtime type.
         */
        public void searchResult(Response response);

        void searchError();

        void disableResult(Response response);

        void hotResult(Response response);

        void statusResult(Response response);
    }
}
