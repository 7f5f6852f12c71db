/*
 * Drives the account-center screen's server calls: binding with a password, deleting an account,
 * logging a staff member in or out, and refreshing the account list. Every request carries the
 * account key held by DataManager and reports through a callback built on the attached view, and
 * each public method returns at once when no view is attached. Successful bind and login store the
 * returned token and mask token in the shared user data object before telling the view to check
 * the environment.
 */
package net.zennelia.admin.module.account.presenter;

import androidx.annotation.NonNull;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AccountResponse;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.UserLoginResponse;

import org.jetbrains.annotations.Nullable;

public class AccountCenterPresenter extends BasePresenter<AccountCenterPresenter.AccountCenterView> {

    /**
     * Sends the current account key with the given password; on success the view receives the full
     * login response.
     */
    public void bind(String password) {
        if (getView() == null) return;
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        paramsBuilder.put("password", password);
        OnProgressRequestCallback<UserLoginResponse> callback = new OnProgressRequestCallback<UserLoginResponse>(getView()) {
            @Override
            public void onResponse(UserLoginResponse response) {
                // Both tokens are written before the view callback, so code reacting to
                // onCheckEnvironment reads the new values.
                DataCenterManager.INSTANCE.getUserDataObject().set("token", response.getKey());
                DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", response.getMaskToken());
                getView().onCheckEnvironment(response);
            }
        };
        Zennelia.getInstance().account().bind(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);

    }

    /**
     * Deletes the account with the given id under the current account key; success calls no view
     * method here.
     */
    public void delete(long id) {
        if (getView() == null) return;
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {

            }
        };
        Zennelia.getInstance().account().deleteAccount(new ParamsBuilder().put("id", id).put("account_key", DataManager.getInstance().getAccountKey()).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);
    }

    /**
     * onCheckEnvironment follows a successful bind or login, onShopEnable follows the one login
     * failure code handled specially, and onLogoutSuccess follows logout whether it succeeds or
     * fails.
     */
    public interface AccountCenterView extends IPullRefreshView {
        void onLoginSuccess();

        void onLogoutSuccess();

        void onCheckEnvironment(UserLoginResponse response);

        void onShopEnable(AdminAccount account);
    }

    /**
     * Logs in as the staff member of the given account: user id and staff id come from the
     * account, and super_user is always sent as 0.
     */
    public void login(final AdminAccount account) {
        if (getView() == null) return;
        OnProgressRequestCallback<UserLoginResponse> onProgressRequestCallback = new OnProgressRequestCallback<UserLoginResponse>(getView()) {
            @Override
            public void onFailed(int code, @NonNull String message) {
                // Failure code 6130 goes to the view together with the account instead of the
                // default failure handling; any other code goes to the base handling.
                if (6130 == code) {
                    getView().onShopEnable(account);
                } else {
                    super.onFailed(code, message);
                }
            }

            @Override
            public void onResponse(UserLoginResponse response) {
                // The account's goods-manage flag is saved to company preferences first, then the
                // tokens are stored, then a staff_login trigger is sent, and only after all of
                // these is the view told.
                PreferenceManager.getCompanyPreference().save("is_role_goods_Manage", account.isGoodsManage());
                DataCenterManager.INSTANCE.getUserDataObject().set("token", response.getKey());
                DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", response.getMaskToken());
                FlutterMethodHandlerHelper.flutterTriggerMethodCallHandler.sendTrigger("staff_login");
                getView().onCheckEnvironment(response);
            }
        };

        Zennelia.getInstance()
                .user()
                .login(new ParamsBuilder()
                        .put("account_key", DataManager.getInstance().getAccountKey())
                        .put("user_id", account.userId)
                        .put("staff_id", account.staffId)
                        .put("super_user", 0)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    /**
     * The view hears onLogoutSuccess whether the request succeeds or fails, so the screen proceeds
     * as logged out even when the server call fails.
     */
    public void logout() {
        if (getView() == null) return;
        getView().showProgress(false);
        OnProgressRequestCallback<Response> onProgressRequestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onFailed(int code, @NonNull String message) {
                getView().onLogoutSuccess();
            }

            @Override
            public void onResponse(@Nullable Response response) {
                getView().onLogoutSuccess();
            }
        };
        Zennelia.getInstance()
                .account()
                .logout(new ParamsBuilder()
                        .put("account_key", DataManager.getInstance().getAccountKey())
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);

    }

    /**
     * Fetches the account list and hands the returned account data to DataManager.onAccountSync;
     * no view method is called directly here, and the view is only passed to the pull-refresh
     * callback.
     */
    public void refresh() {
        if (getView() == null) return;
        String accountKey = DataManager.getInstance().getAccountKey();
        OnPullRefreshRequestCallback<AccountResponse> onProgressRequestCallback = new OnPullRefreshRequestCallback<AccountResponse>(getView()) {
            @Override
            public void onResponse(AccountResponse response) {
                DataManager.getInstance().onAccountSync(response.account);
            }
        };
        Zennelia.getInstance().account().getAccounts(new ParamsBuilder().put("account_key", accountKey).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }
}
