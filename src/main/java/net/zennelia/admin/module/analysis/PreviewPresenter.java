/*
 * Fetches pages of goods for PreviewActivity and tracks which page is current. reload resets to
 * page 1 and loadMore advances by one. Both go through load, which builds the query, sends it for
 * the "shipping.manage" action and passes the rows to PreviewView.onSuccess. inProgress is true
 * while a request runs, so the view can skip extra loadMore calls.
 */
package net.zennelia.admin.module.analysis;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Goods;
import net.zennelia.lib.core.bean.NotShippedGoodsResponse;

import org.jetbrains.annotations.Nullable;

public class PreviewPresenter extends BasePresenter<PreviewPresenter.PreviewView> {

    /**
     * Last page number requested; it is 1 after reload.
     */
    private int current;
    private boolean inProgress;

    private void load(long shopId, String sday, String eday, String action) {
        inProgress = true;
        // Snapshot of the page, so the callbacks can compare against it after current has changed.
        final int page = current;
        ParamsBuilder params = new ParamsBuilder().put("page", page);
        if (shopId != -1) {
            params.put("shop_id", shopId);
        }
        // The dates are sent only as a pair; if either is null, both are dropped.
        if (sday != null && eday != null) {
            params.put("sday", sday);
            params.put("eday", eday);
        }

        // A null action maps to "" so the switch on a string does not throw; no case then matches
        // and no request is sent.
        switch (action == null ? "" : action) {
            case "shipping.manage":
                Zennelia.getInstance()
                     .analysis()
                     .notShippedGoods(params.build())
                     .compose(RxUtils.applySchedulers())
                     .subscribe(new OnProgressRequestCallback<NotShippedGoodsResponse>(getView()) {

                         private boolean received;

                         @Override public void onFinish() {
                             super.onFinish();
                             inProgress = false;
                             // A later page that got no response is rolled back, so the next
                             // loadMore asks for the same page again. If page 3 fails, current
                             // goes from 3 to 2 and the next loadMore requests 3. The current ==
                             // page check leaves alone a reload that started in the meantime.
                             if (!received && page > 1 && current == page) {
                                 current -= 1;
                             }
                         }

                         @Override
                         public void onResponse(@Nullable NotShippedGoodsResponse response) {
                             received = true;
                             // isFirstPage is true when the requested page is 1, so the view replaces rows
                             // rather than appending.
                             PreviewPresenter.this.getView()
                                     .onSuccess((List) response.getList(), response.isLast(), page == 1);
                         }


                     });
                break;
        }

    }

    public boolean inProgress() {
        return inProgress;
    }

    public void loadMore(long shopId, String sday, String eday, String action) {
        current += 1;
        load(shopId, sday, eday, action);
    }

    public void reload(long shopId, String sday, String eday, String action) {
        current = 1;
        load(shopId, sday, eday, action);
    }

    public interface PreviewView extends IView {

        void onSuccess(List<Goods> goods, boolean last, boolean isFirstPage);
    }
}
