/*
 * Drives a goods admin screen. Each public method builds a parameter map, sends it to a goods
 * service from Zennelia.getInstance().goods() with RxUtils.applySchedulers() applied, and passes
 * the result to a GoodsView callback. The toggle methods status, hot and disable send the opposite
 * of the bean's current flag and, on success, write the new value into every bean of the given
 * list, so the shown rows change without a reload. The listing methods share the page field:
 * search and filter load the first page through onLoad, while searchMore and more fetch the
 * following page through onMore.
 */
package net.zennelia.admin.module.goods.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.TotalBean;

import org.jetbrains.annotations.Nullable;

/**
 * Presenter bound to a GoodsView; every callback reaches the view through getView().
 */
public class GoodsPresenter extends BasePresenter<GoodsPresenter.GoodsView> {
    /**
     * Page cursor shared by search/searchMore and filter/more. search and filter reset it to 1,
     * and searchMore and more advance it once the next page has arrived, so the first follow-up
     * after a reset requests page 2 and a failed one is asked for again.
     */
    private int page;


    /**
     * Sends status 1 when bean.showUnshelf() is true, otherwise 2, keyed by the bean's id. For
     * example, a bean whose showUnshelf() is false sends 2. On success each bean in
     * skuDimensionsGoods gets status "2" and hot "0".
     */
    public void status(final GoodsBean bean, List<GoodsBean> skuDimensionsGoods) {
        final int currentStatus = bean.showUnshelf() ? 1 : 2;
        final ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("status", currentStatus);
        Zennelia.getInstance()
                .goods()
                .upDownShelf(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        if (response.isSuccess()) {
                            for (GoodsBean goodsBean : skuDimensionsGoods) {
                                goodsBean.setStatus(String.valueOf(currentStatus));
                            }
                        }
                        // Only the value 2 also clears hot locally, so the list matches what was
                        // sent without another fetch.
                        if (response.isSuccess() && currentStatus == 2) {
                            for (GoodsBean goodsBean : skuDimensionsGoods) {
                                goodsBean.setHot("0");
                            }
                        }
                        // Reached whether or not isSuccess() held, so the view is notified after
                        // every response delivered here.
                        getView().onChangeSuccess();
                    }
                });
    }

    /**
     * Sends hot 0 when bean.showHot() is true, otherwise 1. The local list is only updated when
     * the server reports success.
     */
    public void hot(final GoodsBean bean, List<GoodsBean> skuDimensionsGoods) {
        final int currentHot = bean.showHot() ? 0 : 1;
        final ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("hot", currentHot);
        // Setting hot to 1 also sends status 1 in the same update call, and the success branch
        // below mirrors both fields into the list.
        if (currentHot == 1) {
            builder.put("status", 1);
        }
        Zennelia.getInstance()
                .goods()
                .update(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        if (response.isSuccess()) {
                            for (GoodsBean goodsBean : skuDimensionsGoods) {
                                goodsBean.setHot(String.valueOf(currentHot));
                            }
                        }
                        if (response.isSuccess() && currentHot == 1) {
                            for (GoodsBean goodsBean : skuDimensionsGoods) {
                                goodsBean.setStatus(String.valueOf(1));
                            }
                        }
                        getView().onChangeSuccess();
                    }
                });
    }

    /**
     * Sends only the id. The local list is left as it is, and onDeleteGoodsSuccess leaves any
     * removal or reload to the view.
     */
    public void delete(GoodsBean bean) {
        Zennelia.getInstance().goods().del(new ParamsBuilder().put("id", bean.getId()).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().onDeleteGoodsSuccess();
                    }
                });
    }

    /**
     * Sends disable 0 when bean.showDisable() is true, otherwise 1, then copies that value into
     * every bean of the list on success. onChangeSuccess is called either way.
     */
    public void disable(final GoodsBean bean, final List<GoodsBean> skuDimensionsGoods) {
        final int currentDisable = bean.showDisable() ? 0 : 1;
        final ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("disable", currentDisable);
        Zennelia.getInstance().goods().disable(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        if (response.isSuccess()) {
                            for (GoodsBean goodsBean : skuDimensionsGoods) {
                                goodsBean.setDisable(String.valueOf(currentDisable));
                            }
                        }
                        getView().onChangeSuccess();
                    }
                });
    }

    /**
     * 搜索商品
     */
    public void search(final Map<String, String> param) {
        // The reset happens before the request, so it holds even if this search fails.
        page = 1;
        Map<String, String> params = new ParamsBuilder().put("page", page).build();
        // The caller's entries are added after the page number, so a "page" key in param replaces
        // it.
        params.putAll(param);
        Zennelia.getInstance().goods().search(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        // param is handed back unchanged together with the list, last-page flag,
                        // total and list count.
                        getView().onLoad(response.getList(), response.isLast(), response.getTotal(), response.getListNum(), param);
                    }
                });
    }

    /**
     * 添加属性
     */
    public void goodsBatchSetAttr(Map<String, String> param) {
        // Uses OnProgressRequestCallback with true as its second argument, unlike search, and
        // gives the raw Response to batchSetAttrResult.
        Zennelia.getInstance().goods().batchSetAttr(param)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView(), true) {
                    @Override
                    public void onResponse(Response response) {
                        getView().batchSetAttrResult(response);
                    }
                });
    }

    /**
     * 只打印标签
     */
    public void printGoodsBarcode(Map<String, String> param) {
        // Calls the same batchSetAttr endpoint and view callback as goodsBatchSetAttr, so only the
        // contents of param separate the two calls.
        Zennelia.getInstance().goods().batchSetAttr(param)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView(), true) {
                    @Override
                    public void onResponse(Response response) {
                        getView().batchSetAttrResult(response);
                    }
                });
    }

    /**
     * 加载更多搜索结果
     */
    public void searchMore(Map<String, String> param) {
        // nextPage is fixed when the request is made. With page at 2, this asks for 3, and page
        // becomes 3 only in onResponse.
        final int nextPage = page + 1;
        Map<String, String> params = new ParamsBuilder().put("page", nextPage).build();
        params.putAll(param);
        // Uses the same search endpoint as search, so param should carry the same filters to
        // continue the same result set.
        Zennelia.getInstance().goods().search(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        page = nextPage;
                        getView().onMore(response.getList(), response.isLast());
                    }
                });
    }

    /**
     * 分页筛选
     */
    public void filter(final Map<String, String> param, final boolean isSku) {
        // isSku picks skuFilter or filter. Both share this page cursor with search, so whichever
        // listing ran last decides where more and searchMore continue.
        page = 1;
        Map<String, String> params = new ParamsBuilder().put("page", page).build();
        params.putAll(param);
        (isSku ? Zennelia.getInstance().goods().skuFilter(params) : Zennelia.getInstance().goods().filter(params))
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        // Unlike search, this uses OnPullRefreshRequestCallback, yet it still
                        // delivers the first page through onLoad.
                        getView().onLoad(response.getList(), response.isLast(), response.getTotal(), response.getListNum(),param);
                    }
                });
    }

    /**
     * 加载更多
     */
    public void more(Map<String, String> param, boolean isSku) {
        // The cursor does not record which endpoint produced it, so isSku and param should match
        // the preceding filter call.
        final int nextPage = page + 1;
        Map<String, String> params = new ParamsBuilder().put("page", nextPage).build();
        params.putAll(param);
        (isSku ? Zennelia.getInstance().goods().skuFilter(params) : Zennelia.getInstance().goods().filter(params))
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        // Advanced only after a response arrives, so overlapping more calls both
                        // compute the same nextPage.
                        page = nextPage;
                        getView().onMore(response.getList(), response.isLast());
                    }
                });
    }



    /**
     * onLoad receives a first page with totals, and onMore appends a later page. onChangeSuccess
     * follows the status, hot and disable toggles.
     */
    public interface GoodsView extends IView, IPullRefreshView {
        void onDeleteGoodsSuccess();

        void onChangeSuccess();

        void onLoad(List<GoodsBean> data, boolean last, TotalBean total, int listNum, Map<String, String> params);

        void batchSetAttrResult(Response response);

        void onMore(List<GoodsBean> data, boolean last);
    }


}
