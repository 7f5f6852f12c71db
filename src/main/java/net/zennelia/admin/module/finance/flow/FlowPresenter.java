/*
 * Drives a finance flow list screen by merging four view-triggered streams (refresh, next page,
 * print and delete) into one stream of FlowModel states that is rendered on the main thread. Each
 * request runs on the io scheduler and first emits a loading model through startWith, then a
 * result model or an error model. Errors are turned into models inside each request, so a failed
 * request does not end the merged stream. The latest model is kept in model, and its isLoading
 * gates new triggers. binding reads getView(), so it needs an attached view. subEvent forwards
 * filter changes, and batchOrderDelete runs its own request outside the merged stream.
 */
package net.zennelia.admin.module.finance.flow;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.FlowFilterChangeEvent;
import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.admin.module.finance.flow.model.FlowDeleteModel;
import net.zennelia.admin.module.finance.flow.model.FlowListModel;
import net.zennelia.admin.module.finance.flow.model.FlowPrintModel;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class FlowPresenter extends BasePresenter<FlowContract.FlowView> {
    /**
     * Holds the latest model of any kind, including list, print and delete models. It stays null
     * until the first emission or until getModel creates an idle placeholder.
     */
    public FlowContract.FlowModel model;
    /**
     * The last list model emitted, whose last-page flag gates paging while a print or delete
     * result is the current model.
     */
    private FlowListModel listModel;
    /**
     * Page number of the most recent list request. A successful refresh resets it to 1, and
     * loading the next page increments it before sending the request.
     */
    private int currentPage = 1;
    /**
     * Rows of page 1 from the last successful refresh. The refresh model is given this same list
     * object, so the next refresh clears and refills the list that the earlier model holds.
     */
    private List<FinancialFlow> pageData = new ArrayList<>();

    /**
     * Idle placeholder: page 1, not loading, marked as the last page, an empty list, and zero
     * quantity and price.
     */
    private FlowContract.FlowModel createModel() {
        return new FlowListModel(1, false, true, new ArrayList<FinancialFlow>(0), 0, BigDecimal.ZERO,null);
    }

    /**
     * Creating the placeholder lazily lets the isLoading filters run before any model has been
     * emitted.
     */
    private FlowContract.FlowModel getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public void binding() {

        Observable<FlowContract.FlowModel> flowDataObservable = getView().pullToRefresh().filter(new RxPredicate<Boolean>() {
            @Override
            public boolean call(Boolean b) {
                // A refresh is dropped while any request is loading, because model may be a
                // loading print or delete model too.
                return !getModel().isLoading();
            }
        }).flatMap(new RxFunction<Boolean, Observable<FlowContract.FlowModel>>() {
            @Override
            public Observable<FlowContract.FlowModel> call(Boolean aBoolean) {
                // The page is fixed at 1 and the view's filter params are added afterwards, so a
                // "page" key among the filters would replace it.
                Map<String, String> params = new ParamsBuilder().put("page", 1).build();
                params.putAll(getView().getFilterParams());
                return Zennelia.getInstance().order()
                        .flowList(params)
                        .map(new RxFunction<FinancialFlowListResponse, FlowContract.FlowModel>() {
                            @Override
                            public FlowListModel call(FinancialFlowListResponse response) {
                                if (!response.isSuccess()) {
                                    return new FlowListModel(new RuntimeException(response.getMessage()));
                                } else {
                                    // Paging state is reset only on success, so a failed refresh
                                    // leaves currentPage and pageData as they were.
                                    currentPage = 1;
                                    pageData.clear();
                                    pageData.addAll(response.getPaymentList());
                                    FlowListModel flowListModel = new FlowListModel(1, false, response.isLast(), pageData, response.getTotalQuantity(), response.getTotalPrice(),null);
                                    flowListModel.setTotalUnDeletePaymentNum(response.getUnDeletePaymentNum());
                                    return flowListModel;
                                }
                            }
                        })
                        .startWith(new FlowListModel(1, true, true, null, 1, null,null))
                        .onErrorReturn(new RxFunction<Throwable, FlowContract.FlowModel>() {
                            @Override
                            public FlowContract.FlowModel call(Throwable throwable) {
                                return new FlowListModel(throwable);
                            }
                        })
                        .subscribeOn(RxUtils.io());
            }
        });


        // Delete follows the same pattern. The final flowId is captured so that both the loading
        // model and the success model carry the id.
        Observable<FlowContract.FlowModel> deleteFlowObservable = getView().deleteFlow().filter(new RxPredicate<Long>() {
            @Override
            public boolean call(Long aLong) {
                return !getModel().isLoading();
            }
        }).flatMap(new RxFunction<Long, Observable<FlowContract.FlowModel>>() {
            @Override
            public Observable<FlowContract.FlowModel> call(final Long flowId) {
                Map<String, String> params = new ParamsBuilder().put("id", flowId.toString()).build();
                return Zennelia.getInstance().order()
                        .delPaymentRecord(params)
                        .map(new RxFunction<Response, FlowContract.FlowModel>() {
                            @Override
                            public FlowDeleteModel call(Response response) {
                                if (!response.isSuccess()) {
                                    return new FlowDeleteModel(new RuntimeException(response.getMessage()));
                                } else {
                                    return new FlowDeleteModel(false,flowId,null);
                                }
                            }
                        })
                        .startWith(new FlowDeleteModel(true,flowId,null))
                        .onErrorReturn(new RxFunction<Throwable, FlowContract.FlowModel>() {
                            @Override
                            public FlowDeleteModel call(Throwable throwable) {
                                return new FlowDeleteModel(throwable);
                            }
                        })
                        .subscribeOn(RxUtils.io());
            }
        });
        //加载下一页
        Observable<FlowContract.FlowModel> loadNextPageObservable = getView().loadingNextPage()
                .filter(new RxPredicate<Boolean>() {
                    @Override
                    public boolean call(Boolean b) {
                        // Paging is allowed only when nothing is loading and the last list model
                        // emitted is not on the last page. A print or delete result in between
                        // leaves that list model in charge; before any list model, it is refused.
                        FlowContract.FlowModel flowModel = getModel().isLoading() ? getModel() : listModel;
                        if (flowModel instanceof FlowListModel) {
                            FlowListModel flowListModel = (FlowListModel) flowModel;
                            // Worked example: if the last list model is page 2 with lastPage false
                            // and a finished print model is current, listModel is used and paging
                            // proceeds. If a loading print or delete model is current, it is not a
                            // FlowListModel, so paging is refused.
                            return !flowListModel.isLoading() && !flowListModel.isLastPage();
                        } else {
                            return false;
                        }
                    }
                })
                .flatMap(new RxFunction<Boolean, Observable<FlowContract.FlowModel>>() {
                    @Override
                    public Observable<FlowContract.FlowModel> call(Boolean aBoolean) {
                        // For example, after page 1 this becomes 2, and the params, the loading
                        // model and the result model below all read 2 from the field.
                        ++currentPage;
                        // Setting model here to a loading list model makes getModel().isLoading()
                        // true at once for every filter, before the startWith model reaches the
                        // main thread.
                        model = new FlowListModel(currentPage, true, true, null, 1, null,null);
                        Map<String, String> params = new ParamsBuilder().put("page", currentPage).build();
                        params.putAll(getView().getFilterParams());
                        return Zennelia.getInstance().order()
                                .flowList(params)
                                .map(new RxFunction<FinancialFlowListResponse, FlowContract.FlowModel>() {
                                    @Override
                                    public FlowListModel call(FinancialFlowListResponse response) {
                                        if (!response.isSuccess()) {
                                            return new FlowListModel(new RuntimeException(response.getMessage()));
                                        } else {
                                            // This model carries only this page's rows. pageData
                                            // is not extended with them.
                                            return new FlowListModel(currentPage, false, response.isLast(),
                                                    response.getPaymentList(), response.getTotalQuantity(), response.getTotalPrice(),null);
                                        }
                                    }
                                })
                                .startWith(new FlowListModel(currentPage, true, true, null, 1, null,null))
                                .onErrorReturn(new RxFunction<Throwable, FlowContract.FlowModel>() {
                                    @Override
                                    public FlowListModel call(Throwable throwable) {
                                        return new FlowListModel(throwable);
                                    }
                                })
                                .subscribeOn(RxUtils.io());
                    }
                });

        // The tuple's first value, when non-null, is sent as "sn". Its second value, when
        // non-zero, is sent as "print_times". The second value is unboxed for that check, so it
        // must not be null.
        Observable<FlowContract.FlowModel> printObs = getView().printList()
                        .filter(new RxPredicate<Tuple2<String, Integer>>() {
                            @Override
                            public boolean call(Tuple2<String, Integer> printTagTuple) {
                                return !getModel().isLoading();
                            }
                        })
                        .flatMap(new RxFunction<Tuple2<String, Integer>, Observable<FlowContract.FlowModel>>() {
                            @Override
                            public Observable<FlowContract.FlowModel> call(final Tuple2<String, Integer> tuple) {
                                // The print request carries no page number, only the filter params
                                // plus those two optional keys.
                                Map<String, String> params = new ParamsBuilder().build();
                                params.putAll(getView().getFilterParams());
                                if (tuple._2 != 0) {
                                    params.put("print_times", tuple._2.toString());
                                }
                                if (tuple._1 != null) {
                                    params.put("sn", tuple._1);
                                }
                                return Zennelia.getInstance().order()
                                        .printFlowList(params)
                                        .map(new RxFunction<PrintResponse, FlowContract.FlowModel>() {
                                            @Override
                                            public FlowContract.FlowModel call(PrintResponse printResponse) {
                                                if (printResponse.isSuccess()) {
                                                    return new FlowPrintModel(false, tuple._1, printResponse.getResult(), null);
                                                } else {
                                                    // A failed print is reported inside a normal print
                                                    // model built from the response's msg text, with a
                                                    // null result.
                                                    return new FlowPrintModel(false, tuple._1, null, new Throwable(printResponse.msg));
                                                }
                                            }
                                        })
                                        .startWith(new FlowPrintModel(true, null, null, null))
                                        .onErrorReturn(new RxFunction<Throwable, FlowContract.FlowModel>() {
                                            @Override
                                            public FlowContract.FlowModel call(Throwable throwable) {
                                                return new FlowPrintModel(false,tuple._1,null,throwable);
                                            }
                                        })
                                        .subscribeOn(RxUtils.io());
                            }
                        });

        // Results from all four streams are delivered on the main thread, so the onResponse code
        // below reads and writes model and listModel only there.
        Observable
                .merge(flowDataObservable, loadNextPageObservable,printObs, deleteFlowObservable)
                .observeOn(RxUtils.mainThread())
                .subscribe(new OnCommonCallback<FlowContract.FlowModel>(getView()) {
                    @Override
                    public void onResponse(@org.jetbrains.annotations.Nullable FlowContract.FlowModel model) {
                        // Every model is stored, so the next trigger's isLoading check sees the
                        // latest state of whichever request emitted last.
                        FlowPresenter.this.model = model;
                        // Only list models update listModel, which lets next-page paging rely on
                        // the last list state after a print or delete result.
                        if (model instanceof FlowListModel) listModel = (FlowListModel) model;
                        FlowPresenter.this.getView().render(model);
                    }
                });

    }

    /**
     * Subscribes to every RxBus event but reacts only to FlowFilterChangeEvent, telling the view
     * that the filter changed. All other event types are ignored.
     */
    public void subEvent() {
        RxBus.getDefault().toObservable()
                .subscribe(new OnCommonCallback<Object>(getView()) {
                    @Override
                    public void onResponse(@Nullable Object o) {
                        if (o instanceof FlowFilterChangeEvent)
                            FlowPresenter.this.getView().onFilterChange();
                    }
                });
    }

    /**
     * This request bypasses model, so the isLoading gates neither block it nor see it. On success
     * the view is told through onBatchDeleteSuccess. Otherwise the response message is shown as a
     * short toast.
     */
    public void batchOrderDelete(ParamsBuilder paramsSetBuilder) {
        Zennelia.getInstance().payment().batchFlowDelete(paramsSetBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (response.isSuccess()) {
                            FlowPresenter.this.getView().onBatchDeleteSuccess();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Only delegates to the base class. binding and subEvent are not started here.
     */
    @Override
    public void attach(FlowContract.FlowView view) {
        super.attach(view);
    }
}
