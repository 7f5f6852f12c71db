/*
 * Saves shop print-sync settings: saveState serializes the given items into a single request and,
 * once a response arrives, tells the view to close.
 */
package net.zennelia.admin.module.shop;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class SyncPrintSettingPresenter extends BasePresenter<SyncPrintSettingPresenter.SyncPrintSettingView> {
    public interface SyncPrintSettingView extends IView {
        void setFinish();
    }

    public void saveState(List<SyncShopItem> syncShopItems) {
        ParamsBuilder builder = new ParamsBuilder();
        // The whole list is sent as one JSON string under the key "setting", so a batch of one
        // works the same as many.
        builder.put("setting", GsonUtils.getInstance().beanToJson(syncShopItems));

        Zennelia.getInstance().user().batchSetShop(builder.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Any delivered response closes the view; the response's own fields are
                        // not checked here.
                        getView().setFinish();
                    }
                });
    }
}
