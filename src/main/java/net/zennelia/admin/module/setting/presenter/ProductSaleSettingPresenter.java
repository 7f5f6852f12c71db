/*
 * Saves the display name and visibility of custom goods categories to the server. It then updates
 * the locally cached categories to match. onSaveClick turns the rows into a JSON list, sends it as
 * one parameter, and in the success callback notifies the view and then syncs the local cache with
 * the categories it sent.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.ProductSaleSettingActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.Response;

public class ProductSaleSettingPresenter extends BasePresenter<ProductSaleSettingPresenter.ProductSaleSettingView> {

    public ProductSaleSettingPresenter() {
    }


    public interface ProductSaleSettingView extends IView {
        void goodsSetGoodsBoxResult(Response response);
    }

    /**
     * Rows with no category are skipped, so an empty list or all-empty rows still sends the
     * request with an empty JSON array.
     */
    public void onSaveClick(List<ProductSaleSettingActivity.HolderData> list) {
        ParamsBuilder builder = new ParamsBuilder();
        // Raw lists and maps are used, so the entries are untyped until they are serialized.
        List goodsBoxList = new ArrayList<>();
        List categoryList = new ArrayList<>();
        for (ProductSaleSettingActivity.HolderData data : list) {
            CustomGoodsCategory category = data.data;
            if (category != null) {
                Map m = new HashMap<>();
                Map desc = new HashMap<>();
                // The id is sent as a string. For example, id 5 named Drinks and shown becomes
                // {"id":"5","desc":{"name":"Drinks","show":"1"}}.
                m.put("id", String.valueOf(category.getId()));
                desc.put("name", category.desc.getName());
                // Visibility is encoded as "1" when shown and "0" when hidden.
                desc.put("show", category.isShow() == true ? "1" : "0");
                m.put("desc", desc);
                goodsBoxList.add(m);
                // The same category objects are kept so the local sync matches exactly what was
                // sent.
                categoryList.add(data.data);
            }
        }
        // The whole array becomes one JSON string under the "list" key, not one parameter per
        // category.
        builder.put("list", SimpleGson.getInstance().toJson(goodsBoxList));
        Zennelia.getInstance().goods().setGoodsBox(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().goodsSetGoodsBoxResult(response);
                // The view is notified first, and then the local cache is replaced with the
                // categories captured when save was clicked.
                DataManager.getInstance().onCustomCategoriesSync(categoryList);
            }
        });
    }
}
