/*
 * Handles account applications. An inviter is checked first, and when the check passes,
 * onCheckSuccess routes the same JSON by its check_for value to a paid apply, a trial apply or an
 * update of an existing application. The presenter also deletes applications and sends a captcha
 * to the inviter's phone. The caller's JsonObject is edited in place and then merged into the
 * request with the current account key, and results go to the view. None of these methods checks
 * for an attached view before building a callback from getView().
 */
package net.zennelia.admin.module.account.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class AccountRequestPresenter extends BasePresenter<AccountRequestPresenter.AccountRequestView> {
    /**
     * Adds type 1 to the caller's object, so the caller sees that change afterwards; a successful
     * apply moves the view on to plan choice.
     */
    private void onPay(JsonObject json) {
        json.addProperty("type", 1);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(json);
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> onProgressRequestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().planChoose();
            }
        };
        Zennelia.getInstance().account().apply(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    /**
     * Removes ctime, utime, dtime and sys_remark from the caller's object before sending, so only
     * the remaining fields reach updateApply; the view gets the raw response.
     */
    private void onSave(JsonObject json) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();

        json.remove("ctime");
        json.remove("utime");
        json.remove("dtime");
        json.remove("sys_remark");

        paramsBuilder.append(json);
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> onProgressRequestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().accountUpdateApplyResult(response);
            }
        };
        Zennelia.getInstance().account().updateApply(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    /**
     * Same request as onPay, including type 1 and the apply endpoint; only the success callback
     * differs, calling onApplySuccess instead of planChoose.
     */
    private void onTry(JsonObject json) {
        json.addProperty("type", 1);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(json);
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> onProgressRequestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().onApplySuccess();
            }
        };
        Zennelia.getInstance().account().apply(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    public interface AccountRequestView extends IView {
        void alert(CharSequence message);

        void planChoose();

        void onCaptchaSendSuccess(String inviter);

        void onCheckSuccess(String message, String inviter);

        void onCheckFailed(String message);

        void accountUpdateApplyResult(Response response);

        void accountDeleteApplyResult(Response response);

        void onApplySuccess();
    }

    /**
     * Only the inviter value is sent, with send_msg 0; the rest of the object is kept for the
     * follow-up step.
     */
    public void check(JsonObject inviter) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("inviter", inviter.get("inviter"));
        paramsBuilder.put("send_msg", 0);
        OnProgressRequestCallback<InviterCheckResponse> onProgressRequestCallback = new OnProgressRequestCallback<InviterCheckResponse>(getView()) {
            @Override
            public void onResponse(@Nullable InviterCheckResponse response) {
            }

            @Override
            public void onNext(@Nullable InviterCheckResponse response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    // Success with check code 0 goes straight on to onCheckSuccess with the
                    // original object, so its check_for decides the next request. A non-zero code
                    // hands the message and the returned inviter to the view instead, and an
                    // unsuccessful response reports only the message.
                    if (response.getCheckCode() == 0) {
                        onCheckSuccess(inviter);
                    } else {
                        getView().onCheckSuccess(response.getMessage(), response.getInviter());
                    }
                } else {
                    getView().onCheckFailed(response.getMessage());
                }
            }
        };
        Zennelia.getInstance().user().checkInviter(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }


    /**
     * Sends only the id taken from the object, plus the account key.
     */
    public void deleteApply(JsonObject json) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", json.get("id"));
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> onProgressRequestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().accountDeleteApplyResult(response);
            }
        };
        Zennelia.getInstance().account().deleteApply(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    public void onCheckSuccess(JsonObject json) {
        // check_for must be present, since getAsString is called on its element directly; values
        // other than pay, try and save match no case and send nothing.
        switch (json.get("check_for").getAsString()) {
            case "pay":
                onPay(json);
                break;
            case "try":
                onTry(json);
                break;
            case "save":
                onSave(json);
                break;
        }
    }

    /**
     * The inviter string is sent as the phone number with captcha type 2, and on success the view
     * receives that same inviter back.
     */
    public void sendCaptcha(String inviter) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("phone", inviter);
        paramsBuilder.put("type", 2);
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().onCaptchaSendSuccess(inviter);
            }
        };
        Zennelia.getInstance().account().getCaptcha(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);
    }
}
