/*
 * Manages the goods produced by eye shots: it pages through them with an optional shelf filter,
 * and shelves, unshelves or deletes a single good by ID. Each action builds its parameters with
 * ParamsBuilder, calls the matching goods API, applies RxUtils schedulers and reports back to the
 * EyeGoodsView through an OnSimpleRequestCallback. The presenter holds no state of its own, so
 * each call is independent of the others.
 */
package net.zennelia.admin.module.catchingeye.presenter;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.more.view.EyeGoodsView;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.EyeGoodsResponse;
import net.zennelia.lib.core.bean.Response;

public class EyeGoodsPresenter extends BasePresenter<EyeGoodsView> {

    public EyeGoodsPresenter() {
    }

    /**
     * 拉去眼睛拍摄的商品
     *
     * @param shelves1688 条件，是否上架，-1 表示不限
     * @param page        页面
     * @param pageNum     单页的数量
     */
    public void loadGoods(int shelves1688, final int page, int pageNum) {
        ParamsBuilder builder = new ParamsBuilder();
        // -1 leaves shelves_1688 out of the request entirely, so no shelf filter applies; any
        // other value, such as 0 or 1, is sent as given.
        if (shelves1688 != -1) {
            builder.put("shelves_1688", shelves1688);
        }
        builder.put("page", page);
        builder.put("page_num", pageNum);
        // shop_id is always sent as 0, whatever the caller passes.
        builder.put("shop_id", 0);

        Zennelia.getInstance().goods().get1688Goods(builder.build())
                .compose(RxUtils.<EyeGoodsResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyeGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(EyeGoodsResponse response) {
                        // The second argument is true only for page 1, which lets the view tell a
                        // first page from a later one; page is final so the callback can read it.
                        getView().loadGoodSuccess(response.getList(), page == 1);
                    }

                    // Load failures use the base callback's handling, and the view stops loading.
                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        getView().loadGoodFailed();
                    }
                });
    }

    /**
     * 商品上架
     *
     * @param goodsId 商品ID
     */
    public void shelf(long goodsId) {
        ParamsBuilder builder =new ParamsBuilder();

        // The single ID is wrapped in a list and serialized, so goodsId 42 is sent as the JSON
        // form of the list [42] rather than as a bare number.
        List<Long> lists = new ArrayList<>();
        lists.add(goodsId);

        builder.put("goods_id", GsonUtils.getInstance().beanToJson(lists));
        Zennelia.getInstance().goods().shelf1688Goods(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {

                    @Override
                    public void onFailed(int code, String message) {
                        // The override does not call super, so the base callback's failure
                        // handling is replaced and the view gets the server message.
                        getView().shelfFailed(message);
                    }

                    @Override
                    public void onResponse(Response response) {
                        getView().shelfSuccess();
                    }
                });
    }

    /**
     * 商品下架
     *
     * @param goodsId 商品ID
     */
    public void offShelf(long goodsId) {
        ParamsBuilder builder =new ParamsBuilder();

        List<Long> lists = new ArrayList<>();
        lists.add(goodsId);

        // Same single-element list encoding as shelf.
        builder.put("goods_id", GsonUtils.getInstance().beanToJson(lists));
        Zennelia.getInstance().goods().offShelf1688Goods(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onFailed(int code, String message) {
                        // Unlike shelfFailed, the view is told of the failure without the message,
                        // and the base handling is replaced.
                        getView().offShelfFailed();
                    }

                    @Override
                    public void onResponse(Response response) {
                        getView().offShelfSuccess();
                    }
                });
    }

    /**
     * 删除商品
     *
     * @param goodsId 商品ID
     */
    public void delete(long goodsId) {
        ParamsBuilder builder =new ParamsBuilder();
        // Delete sends the raw numeric ID, not the list form that shelf and offShelf use.
        builder.put("goods_id", goodsId);

        Zennelia.getInstance().goods().del1688Goods(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    // Success triggers no view callback; failures fall to
                    // OnSimpleRequestCallback's default handling, since onFailed is not overridden
                    // here.
                    @Override
                    public void onResponse(Response response) {

                    }
                });
    }
}
