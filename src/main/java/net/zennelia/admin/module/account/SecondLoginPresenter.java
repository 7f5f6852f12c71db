/*
 * Sends the two account actions of the second-login screen to the server and reports back to its
 * view. login asks for a session for one staff member of a group and stores the returned key as
 * the token; unbind releases a staff account from a group and marks it unused locally. Both
 * requests run through RxUtils.applySchedulers and answer through OnProgressRequestCallback. The
 * presenter's own calls to the view happen only in onResponse.
 */
package net.zennelia.admin.module.account;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.GrayScale;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.UserLoginResponse;

public class SecondLoginPresenter extends BasePresenter<SecondLoginPresenter.SecondLoginView> {

    public void login(AdminAccountGroup accountGroup, AdminAccount account) {
        Zennelia.getInstance()
                .user()
                .login(new ParamsBuilder()
                        .put("account_key", DataManager.getInstance().getAccountKey())
                        .put("user_id", accountGroup.userId)
                        .put("staff_id", account.staffId)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<UserLoginResponse>(getView()) {
                    @Override
                    public void onResponse(UserLoginResponse response) {
                        // The token is stored before the view is told, so whatever the view starts
                        // on success already sees the new session key.
                        DataCenterManager.INSTANCE.getUserDataObject().set("token", response.getKey());
                        SecondLoginPresenter.this.getView().onLoginSuccess(response.grayscale);
                    }
                });
    }

    public void unbind(AdminAccountGroup group, AdminAccount staff) {
        ParamsBuilder builder = new ParamsBuilder()
                .put("account_key", DataManager.getInstance().getAccountKey())
                .put("user_account", group.userAccount)
                .put("staff_account", staff.staffAccount);
        Zennelia.getInstance()
                .account()
                .unbind(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // staff is the same object the activity's adapter shows, so clearing used
                        // here and calling reload is enough to redraw its row without a new
                        // request.
                        staff.used = 0;
                        SecondLoginPresenter.this.getView().reload();
                    }
                });

    }

    public interface SecondLoginView extends IView {
        void onLoginSuccess(GrayScale grayScale);

        void reload();
    }
}
