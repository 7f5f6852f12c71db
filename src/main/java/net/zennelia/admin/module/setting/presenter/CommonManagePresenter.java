/*
 * Saves and reloads three editable lists (colors, payment methods and delivery ways) between a
 * settings screen and the server, and keeps the DataManager cache in step with them. saveChange
 * picks its request from a type key. Colors and payments send an array of add, edit and del
 * records, while delivery sends only the ordered names. After a successful save, items that still
 * carry id -1 take the server's id by matching name, the ordered list goes to the cache, and the
 * view gets onSaveSuccess. The three sync methods fetch full lists, overwrite the cache and then
 * call onSyncSuccess.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.DeliveryResponse;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.PaymentResponse;
import net.zennelia.lib.core.bean.Type1;

public class CommonManagePresenter extends BasePresenter<CommonManagePresenter.CommonManageView> {

    /**
     * Sends one save request chosen by type and does nothing for any other key. create, update and
     * delete may each be null or empty and then add no records. sortedList holds the final
     * on-screen order. The payment and delivery branches iterate it before the request is made,
     * and the color branch iterates it in the callback, so it must be non-null for the branch that
     * uses it.
     */
    public void saveChange(String type, List<Type1> create, List<Type1> update,
                           List<Type1> delete, List<Type1> sortedList) {
        switch (type) {
            case "net.zennelia.admin.color_management":
            case "net.zennelia.admin.payment_methods_management":
                // Records go in a fixed order: all adds, then all edits, then all deletes. An add
                // carries only a name because the item has no server id yet. A del carries only an
                // id. For example, one new "Red" and one deleted id 7 give
                // [{"op":"add","name":"Red"},{"op":"del","id":7}].
                JsonArray array = new JsonArray();
                if (null != create && !create.isEmpty()) {
                    for (Type1 buffer : create) {
                        JsonObject obect = new JsonObject();
                        obect.addProperty("op", "add");
                        obect.addProperty("name", buffer.getName());
                        array.add(obect);
                    }
                }
                if (null != update && !update.isEmpty()) {
                    for (Type1 buffer : update) {
                        JsonObject obect = new JsonObject();
                        obect.addProperty("op", "edit");
                        obect.addProperty("id", buffer.getId());
                        obect.addProperty("name", buffer.getName());
                        array.add(obect);
                    }
                }
                if (null != delete && !delete.isEmpty()) {
                    for (Type1 buffer : delete) {
                        JsonObject obect = new JsonObject();
                        obect.addProperty("op", "del");
                        obect.addProperty("id", buffer.getId());
                        array.add(obect);
                    }
                }
                // Both keys share the array built above and differ only in endpoint, in extra
                // parameters and in the cache method that receives the result.
                if (type.equals("net.zennelia.admin.color_management")) {
                    Zennelia.getInstance()
                            .user()
                            .saveColor(new ParamsBuilder().put("data", array.toString()).build())
                            .compose(RxUtils.applySchedulers())
                            .subscribe(new OnProgressRequestCallback<ColorResponse>(getView()) {
                                @Override
                                public void onResponse(ColorResponse colorResponse) {
                                    // Each element of sortedList is cast to Color, so on this path
                                    // the caller must pass Color instances or a ClassCastException
                                    // ends the callback before the cache or the view is updated.
                                    List<Color> sortedColors = new ArrayList<>();
                                    for (Type1 buffer : sortedList) {
                                        sortedColors.add((Color) buffer);
                                    }
                                    // If the response has no colors, the new items keep id -1 but
                                    // are still cached in order.
                                    if (null != colorResponse.getColors() && !colorResponse.getColors().isEmpty()) {
                                        for (Color buffer : sortedColors) {
                                            // An id of -1 marks an item created on this screen
                                            // that the server has not numbered yet. Only these
                                            // items are patched.
                                            if (buffer.getId() == -1L) {
                                                for (Color newColor : colorResponse.getColors()) {
                                                    // Items are matched by exact name, and the first
                                                    // response entry with that name wins. For example,
                                                    // sorted [Red id 4, Blue id -1] with a response
                                                    // holding Blue id 9 gives [Red 4, Blue 9]. With
                                                    // duplicate names, each new item gets the first
                                                    // match's id.
                                                    if (buffer.getName().equals(newColor.getName())) {
                                                        buffer.setId(newColor.getId());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The cache receives the screen's order rather than the
                                    // server's, so a local reordering survives the save.
                                    DataManager.getInstance().onColorSync(sortedColors);
                                    getView().onSaveSuccess();
                                }
                            });
                } else {
                    // The order is sent as ArrayList.toString output, for example "[3, -1, 5]", so
                    // new items still appear in it as -1.
                    List<Long> paymentList = new ArrayList<>();
                    for (Type1 buffer : sortedList) {
                        paymentList.add(buffer.getId());
                    }
                    Zennelia.getInstance()
                            .user()
                            .savePaymentWays(new ParamsBuilder().put("data", array.toString()).put
                                    ("payment_way_order", paymentList.toString()).build())
                            .compose(RxUtils.applySchedulers())
                            .subscribe(new OnProgressRequestCallback<PaymentResponse>(getView()) {
                                @Override
                                public void onResponse(PaymentResponse paymentResponse) {
                                    // Same id patching as the color branch, but the elements must
                                    // be Payment instances.
                                    List<Payment> sortedPayments = new ArrayList<>();
                                    for (Type1 buffer : sortedList) {
                                        sortedPayments.add((Payment) buffer);
                                    }
                                    if (null != paymentResponse.getPayments() && !paymentResponse
                                            .getPayments().isEmpty()) {
                                        for (Payment buffer : sortedPayments) {
                                            if (buffer.getId() == -1L) {
                                                for (Payment newColor : paymentResponse
                                                        .getPayments()) {
                                                    if (buffer.getName().equals(newColor.getName
                                                            ())) {
                                                        buffer.setId(newColor.getId());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    DataManager.getInstance().onPaymentSync(sortedPayments);
                                    getView().onSaveSuccess();
                                }
                            });
                }


                break;
            case "distribution.way":
                // For delivery the create, update and delete lists are ignored. Only the names in
                // sortedList are sent, as a JSON string array in display order.
                JsonArray list = new JsonArray();
                for (Type1 buffer : sortedList) {
                    list.add(buffer.getName());
                }
                Zennelia.getInstance()
                        .user()
                        .saveDelivery(new ParamsBuilder().put("list", list.toString()).build())
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new OnProgressRequestCallback<DeliveryResponse>(getView()) {
                            @Override
                            public void onResponse(DeliveryResponse deliveryResponse) {
                                //对本地数据进行更新
                                Plugin plugin = DataManager.getInstance().getPlugin(101);
                                // If plugin 101 is not in the cache, only the server copy changes.
                                // The view is still told the save succeeded.
                                if (null != plugin) {
                                    // The same JsonArray that was sent becomes the cached setting,
                                    // so cache and server hold identical content.
                                    plugin.setSetting(list);
                                    DataManager.getInstance().savePluginChange(plugin);
                                }
                                getView().onSaveSuccess();
                            }
                        });




                break;
        }
    }

    /**
     * Pull-to-refresh reload. The server's color list replaces the cached one as is, with no merge
     * against local edits.
     */
    public void syncColors() {
        Zennelia.getInstance().user()
                .syncColor(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ColorResponse>(getView()) {
                    @Override
                    public void onResponse(ColorResponse colorResponse) {
                        DataManager.getInstance().onColorSync(colorResponse.getColors());
                        getView().onSyncSuccess();
                    }
                });
    }

    /**
     * Reloads delivery ways and hands them to the cache through onTransportWaySync, then signals
     * the view.
     */
    public void syncDistributions() {
        Zennelia.getInstance().user()
                .syncDelivery(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<DeliveryResponse>(getView()) {
                    @Override
                    public void onResponse(DeliveryResponse deliveryResponse) {
                        DataManager.getInstance().onTransportWaySync(deliveryResponse.getDeliveries());
                        getView().onSyncSuccess();
                    }
                });
    }

    /**
     * Reloads payment methods into the cache through the same onPaymentSync used after a save.
     */
    public void syncPayment() {
        Zennelia.getInstance().user()
                .syncPaymentWays(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<PaymentResponse>(getView()) {
                    @Override
                    public void onResponse(PaymentResponse paymentResponse) {
                        DataManager.getInstance().onPaymentSync(paymentResponse.getPayments());
                        getView().onSyncSuccess();
                    }
                });
    }

    /**
     * Callbacks for a screen that supports pull-to-refresh. onSaveSuccess follows saveChange, and
     * onSyncSuccess follows any of the three sync calls.
     */
    public interface CommonManageView extends IPullRefreshView {
        public void onSaveSuccess();

        public void onSyncSuccess();
    }
}
