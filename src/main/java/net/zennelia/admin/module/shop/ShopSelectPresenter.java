/*
 * Fetches shop lists from the server and hands them to the view. getShopByFilter sends the filter
 * text and reads the response list as a map whose keys are shop ids. It turns those keys into Shop
 * objects by matching them against the shops cached in DataManager, then reports a success flag
 * and the list through filterShop. getSyncPrintShop asks for the user's shop list with
 * shop_with_sync set to 1 and passes the result straight to syncPrintShop. Both requests go
 * through RxUtils.applySchedulers and an OnProgressCommonCallback tied to the current view.
 */
package net.zennelia.admin.module.shop;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.UserShopResponse;

public class ShopSelectPresenter extends BasePresenter<ShopSelectPresenter.ShopSelectView> {

    public interface ShopSelectView extends IView {
        void syncPrintShop(List<Shop> shops);

        void filterShop(Boolean s, List<Shop> shops);
    }

    public void getShopByFilter(String filter){
        // Each call gets a new list. The map step fills it and onResponse later reads it, so the
        // list is the only way the shops reach the view; the Boolean carries only success.
        List<Shop> shops = new ArrayList<>();
        Zennelia.getInstance().goods().getShopByFilter(new ParamsBuilder().put("filter", filter).build())
                .map(new RxFunction<PrinterListResponse, Boolean>() {
                    @Override
                    public Boolean call(PrinterListResponse printerListResponse) {
                        if (printerListResponse.isSuccess()) {
                            JsonElement jsonElement = printerListResponse.getList();
                            // Only the map's keys are used, and they are compared as text with the
                            // cached shop ids; the values are ignored.
                            Map<String, String> toMap = GsonUtils.getInstance().jsonToBean(jsonElement.toString(),
                                    new TypeToken<Map<String, String>>() {
                                    }.getType());

                            List<Shop> allShop = DataManager.getInstance().getShops();
                            // Keys follow the map's iteration order. For example, keys "0", "12"
                            // and "99" with cached shops 12 and 34 give [all-shops entry, shop
                            // 12], and "99" is dropped because no cached shop matches.
                            for (Map.Entry<String, String> entry : toMap.entrySet()) {
                                // key "0" stands for all shops and goes first
                                if (TextUtils.equals(entry.getKey(), "0")) {
                                    shops.add(0, new Shop(0L, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
                                } else {
                                    // This is a linear scan of the cache that stops at the first
                                    // shop with a matching id, so each key adds at most one shop.
                                    for (int i = 0; i < allShop.size(); i++) {
                                        Shop shop = allShop.get(i);
                                        if (TextUtils.equals(entry.getKey(), String.valueOf(shop.getId()))) {
                                            shops.add(shop);
                                            break;
                                        }
                                    }
                                }
                            }

                            return true;
                        }

                        // When the response fails, the loop never runs, so the view still receives
                        // filterShop(false, emptyList).
                        return false;
                    }
                }).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Boolean>(getView()) {
                    @Override
                    public void onResponse(Boolean b) {
                        getView().filterShop(b, shops);
                    }
                });


    }

    public void getSyncPrintShop() {
        ParamsBuilder builder =new ParamsBuilder();
        // The value 1 is sent as a flag with the shop-list request; the response list is shown
        // unchanged.
        builder.put("shop_with_sync",1);
        Zennelia.getInstance().user().getShopList(builder.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<UserShopResponse>(getView()) {
                    @Override
                    public void onResponse(UserShopResponse userShopResponse) {
                        getView().syncPrintShop(userShopResponse.getList());
                    }
                });

    }
}
