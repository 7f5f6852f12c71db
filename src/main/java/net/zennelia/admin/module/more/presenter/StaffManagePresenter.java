/*
 * Presenter for staff management: it loads one staff member's detail, refreshes the staff list,
 * and can first resync the shop list. syncShops fetches shops, stores them in DataManager, and
 * only then calls refresh with the caller's params. Detail loading reports both success and
 * failure to the view.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.StaffResponse;
import net.zennelia.lib.core.bean.UserShopResponse;

public class StaffManagePresenter extends BasePresenter<StaffManagePresenter.StaffManageView> {
    public interface StaffManageView extends IView{

        void getStaffDetailSuccess(StaffDetailResponse response);

        void getStaffDetailFailed(int code, String message);

        void refreshResult(StaffResponse response);
    }

    public void getStaffDetail(Map<String, String> paramsMap){
        Zennelia.
                getInstance().
                user().
                getStaffDetail(paramsMap).
                compose(RxUtils.<StaffDetailResponse>applySchedulers()).
                subscribe(new OnProgressRequestCallback<StaffDetailResponse>(getView()){

                    @Override
                    public void onFailed(int code, String message) {
                        // super.onFailed runs first so the base callback's own failure handling
                        // happens, then the view gets the code and message.
                        super.onFailed(code, message);
                        getView().getStaffDetailFailed(code, message);
                    }

                    @Override
                    public void onResponse(final StaffDetailResponse t) {
                        getView().getStaffDetailSuccess(t);
                    }
                });

    }

    /**
     * Unlike getStaffDetail, this does not override onFailed, so the view hears only of success.
     */
    public void refresh(Map<String, String> paramsMap){
        Zennelia.
                getInstance().
                user().
                syncStaff(paramsMap).
                compose(RxUtils.<StaffResponse>applySchedulers()).
                subscribe(new OnSimpleRequestCallback<StaffResponse>(getView()) {
                    @Override
                    public void onResponse(StaffResponse response) {
                        getView().refreshResult(response);
                    }
                });
    }

    public void syncShops(final Map<String, String> params) {
        // The caller's params are not used in this request; they are held only for the follow-up
        // refresh.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("shop_with_sync", 0);
        Zennelia.getInstance().
                user().
                getShopList(paramsBuilder.build()).
                compose(RxUtils.<UserShopResponse>applySchedulers()).
                subscribe(new OnProgressCommonCallback<UserShopResponse>(getView()) {
                    @Override
                    public void onResponse(final UserShopResponse response) {
                        // Shops are saved before refresh is called, so the staff reload sees the
                        // updated shop data; if the shop request fails, refresh never runs.
                        DataManager.getInstance().syncShops(response.getList());
                        refresh(params);
                    }
                });
    }
}
