/*
 * Sends edited sizes to the server and, only after the server accepts them, pushes the same size
 * list into the DataManager cache before notifying the view. A failed request therefore leaves the
 * local cache unchanged.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class SizeEditPresenter extends BasePresenter<SizeEditPresenter.SizeEditView> {

    /**
     * params is what the server receives, while sizes is what gets cached locally, so callers must
     * pass matching data in both.
     */
    public void goodsSaveSizes(Map<String, String> params, final List<List<String>> sizes) {
        Zennelia.getInstance().goods().saveSizes(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        DataManager.getInstance().onSizeSync(sizes);
                        getView().goodsSaveSizes(response);
                    }
                });
    }

    public interface SizeEditView extends IView {
        void goodsSaveSizes(Response response);
    }
}
