/*
 * Backs the size management screen with two server calls. Saving sizes hands the caller's own
 * sizes list and delete flag back to the view without touching DataManager. Syncing fetches the
 * server's size list, stores it in DataManager, then passes the response to the view. Saving shows
 * a progress indicator, while syncing goes through the pull-to-refresh callback.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;

public class SizeManagePresenter extends BasePresenter<SizeManagePresenter.SizeManageView> {

    /**
     * sizes and isDelete are passed back unchanged so the view can apply the change it asked for
     * once the server accepts it; the local cache is left for the view or a later sync to update.
     */
    public void goodsSaveSizes(Map<String, String> params, final List<List<String>> sizes, final boolean isDelete) {
        Zennelia.getInstance().goods().saveSizes(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().goodsSaveSizesResult(response, sizes, isDelete);
                    }
                });
    }

    public void goodsSyncSizes() {
        Zennelia.getInstance().goods().syncSizes(new ParamsBuilder().build())
                .compose(RxUtils.<SizeResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<SizeResponse>(getView()) {
                    @Override
                    public void onResponse(SizeResponse response) {
                        // The cache is updated before the view callback, so the view reads the
                        // fresh list if it queries DataManager there.
                        DataManager.getInstance().onSizeSync(response.getSizes());
                        getView().goodsSyncSizesResult(response);
                    }
                });
    }

    public interface SizeManageView extends IPullRefreshView {
        void goodsSaveSizesResult(Response response, List<List<String>> sizes, boolean isDelete);

        void goodsSyncSizesResult(SizeResponse response);
    }
}
