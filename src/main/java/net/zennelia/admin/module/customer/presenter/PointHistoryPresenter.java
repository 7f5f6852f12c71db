/*
 * Fetches a customer's point history by forwarding a caller-built parameter map unchanged, then
 * hands the whole response to the view. Paging and filters therefore come only from that map, and
 * the pull-refresh callback connects the request to the view's refresh state.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PointHistoryListResponse;

public class PointHistoryPresenter extends BasePresenter<PointHistoryPresenter.PointHistoryView>{

    public void customerPointHistory(Map<String,String> map){

        Zennelia.getInstance().customer()
                .pointHistory(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<PointHistoryListResponse>(getView()){

                    @Override
                    public void onResponse(PointHistoryListResponse response) {
                        // The response is passed through unchanged, so any unpacking of the list
                        // or paging flags happens in the view.
                        getView()
                                .customerPointHistoryResult(response);
                    }
                });
    }

    public interface PointHistoryView extends IPullRefreshView {
        void customerPointHistoryResult(PointHistoryListResponse response);
    }
}
