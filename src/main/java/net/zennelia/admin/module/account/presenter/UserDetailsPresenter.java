/*
 * Two update flows share one shape. Each builds a parameter map keyed by the cached account key,
 * calls updateAccount off the main thread, and on success patches the cached ZenneliaAccount and
 * hands it to onAccountSync. The avatar flow adds a first step: it writes a scaled copy of the
 * chosen image into the app's external pictures folder, then starts the request with that copy.
 * Callbacks are bound to getView() at subscribe time.
 */
package net.zennelia.admin.module.account.presenter;

import android.os.Environment;

import com.solriro.zennelia.common.utils.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

/**
 * Presenter for editing the signed-in account's avatar, nickname and email. After each successful
 * server update, the cached ZenneliaAccount is changed and synced through DataManager.
 */
public class UserDetailsPresenter extends BasePresenter<UserDetailsPresenter.UserDetailsView> {

    public void accountUpdateAccount(File file) {
        Observable.just(file)
                .map(f -> {
                    // The copy's name is the md5 of the account key joined with the current time
                    // in milliseconds, plus .jpg, so repeated picks by the same account give
                    // distinct files instead of overwriting one.
                    File local = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), (FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg"));
                    // The third argument, 200 * 1024 = 204800, is the size bound handed to
                    // scaleImage; the mapped result, not the input file, is what reaches
                    // onResponse.
                    return FileUtil.scaleImage(file, local, 200 * 1024);
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<File>(getView()) {
                    @Override
                    public void onResponse(@Nullable File local) {
                        // The server request starts and the view gets the local copy at once,
                        // without waiting for the request's outcome.
                        accountUpdateAccountRequest(local);
                        getView().accountUpdateAccountResult(local);
                    }
                });
    }

    private void accountUpdateAccountRequest(File file) {
        Map<String, String> params = new ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey())
                .put("img", file.getName())
                .build();
        Zennelia.getInstance().account().updateAccount(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        ZenneliaAccount zenneliaAccount = DataManager.getInstance().getZenneliaAccount();
                        // With no cached account the server change still stands, but nothing local
                        // is updated or synced.
                        if (zenneliaAccount != null) {
                            zenneliaAccount.setImg(file.getName());
                            DataManager.getInstance().onAccountSync(zenneliaAccount);
                        }
                    }
                });
    }

    public void accountUpdateAccountForBackPressed(String nickName, String email) {
        Map<String, String> params = new ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey())
                .put("nickname", nickName)
                .put("email", email)
                .build();
        Zennelia.getInstance().account().updateAccount(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        ZenneliaAccount zenneliaAccount = DataManager.getInstance().getZenneliaAccount();
                        if (zenneliaAccount != null) {
                            zenneliaAccount.setEmail(email);
                            zenneliaAccount.setNickname(nickName);
                            DataManager.getInstance().onAccountSync(zenneliaAccount);
                        }
                    }
                });
    }

    public interface UserDetailsView extends IView {
        void accountUpdateAccountResult(File file);
    }

}
