package net.zennelia.admin.module.finance.flow;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.finance.contract.FlowDetailContract;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.FinancialFlowResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

/**
 * Merges the first load, tag, remark and delete actions of the flow detail screen into one render
 * stream. A tag or remark change loads the flow again; a delete ends in a deleted model.
 */
public class FlowDetailPresenter extends BasePresenter<FlowDetailContract.FlowDetailView> {
    private Disposable binding;

    private Observable<FlowDetailContract.FlowDetailModel> load(String flowId) {
        Map<String, String> params = new ParamsBuilder().put("id", flowId).build();
        return Zennelia.getInstance().order()
                .flowDetail(params)
                .map(new RxFunction<FinancialFlowResponse, FlowDetailContract.FlowDetailModel>() {
                    @Override
                    public FlowDetailContract.FlowDetailModel call(FinancialFlowResponse response) {
                        if (!response.isSuccess() || response.getInfo() == null) {
                            return new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage()));
                        }
                        return new FlowDetailContract.FlowDetailModel(false, response.getInfo(), null);
                    }
                })
                .startWith(new FlowDetailContract.FlowDetailModel(true, null, null))
                .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                    @Override
                    public FlowDetailContract.FlowDetailModel call(Throwable throwable) {
                        return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                    }
                })
                .subscribeOn(RxUtils.io());
    }

    /**
     * payment/set_tag takes either "tag" or "remark" besides the id.
     */
    private Observable<FlowDetailContract.FlowDetailModel> setTag(final Tuple2<String, String> tuple, String field) {
        Map<String, String> params = new ParamsBuilder().put("id", tuple._1).put(field, tuple._2).build();
        return Zennelia.getInstance().order()
                .flowSetTag(params)
                .flatMap(new RxFunction<Response, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(Response response) {
                        if (!response.isSuccess()) {
                            return Observable.just(new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage())));
                        }
                        return load(tuple._1);
                    }
                })
                .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                    @Override
                    public FlowDetailContract.FlowDetailModel call(Throwable throwable) {
                        return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                    }
                })
                .subscribeOn(RxUtils.io());
    }

    /**
     * Calling it again (after a payment time change or a linked bill) drops the earlier
     * subscription, so every action is sent once.
     */
    public void binding() {
        if (binding != null) {
            binding.dispose();
        }
        Observable<FlowDetailContract.FlowDetailModel> loadObservable = getView().loadingFirstData()
                .flatMap(new RxFunction<String, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(String flowId) {
                        return load(flowId);
                    }
                });
        Observable<FlowDetailContract.FlowDetailModel> tagObservable = getView().setTagAction()
                .flatMap(new RxFunction<Tuple2<String, String>, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(Tuple2<String, String> tuple) {
                        return setTag(tuple, "tag");
                    }
                });
        Observable<FlowDetailContract.FlowDetailModel> remarkObservable = getView().setRemarkAction()
                .flatMap(new RxFunction<Tuple2<String, String>, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(Tuple2<String, String> tuple) {
                        return setTag(tuple, "remark");
                    }
                });
        Observable<FlowDetailContract.FlowDetailModel> deleteObservable = getView().deleteAction()
                .flatMap(new RxFunction<String, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(String flowId) {
                        Map<String, String> params = new ParamsBuilder().put("id", flowId).build();
                        return Zennelia.getInstance().order()
                                .delPaymentRecord(params)
                                .map(new RxFunction<Response, FlowDetailContract.FlowDetailModel>() {
                                    @Override
                                    public FlowDetailContract.FlowDetailModel call(Response response) {
                                        if (!response.isSuccess()) {
                                            return new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage()));
                                        }
                                        return new FlowDetailContract.FlowDetailModel(true);
                                    }
                                })
                                .startWith(new FlowDetailContract.FlowDetailModel(true, null, null))
                                .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                                    @Override
                                    public FlowDetailContract.FlowDetailModel call(Throwable throwable) {
                                        return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                                    }
                                })
                                .subscribeOn(RxUtils.io());
                    }
                });

        Observable.merge(loadObservable, tagObservable, remarkObservable, deleteObservable)
                .observeOn(RxUtils.mainThread())
                .subscribe(new OnCommonCallback<FlowDetailContract.FlowDetailModel>(getView()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        binding = d;
                    }

                    @Override
                    public void onResponse(@Nullable FlowDetailContract.FlowDetailModel model) {
                        FlowDetailPresenter.this.getView().render(model);
                    }
                });
    }

    /**
     * date is a day such as "2024-05-01"; the flow's time moves to that day.
     */
    public void hTime(long flowId, String date) {
        Map<String, String> params = new ParamsBuilder().put("id", flowId).put("ctime", date).build();
        Zennelia.getInstance().order().updatePaymentTime(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().updatePaymentSuccess();
                    }
                });
    }
}
