/*
 * Drives the eye-catching template screens: it checks whether the user holds permission for a
 * template tier and fetches authorization and purchase links, reporting each result to an
 * EyeCatchView. Each request builds its parameters with ParamsBuilder, runs through
 * RxUtils.applySchedulers, and lands in an OnSimpleRequestCallback bound to the current view.
 * Permission outcomes are also written into DataManager per template type, so the latest result is
 * kept outside this presenter. The retry counter is instance state shared by every checkPermission
 * call, and a first call (flag true) resets it.
 */
package net.zennelia.admin.module.catchingeye.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.catchingeye.view.EyeCatchView;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.EyeAuthUrlResponse;
import net.zennelia.lib.core.bean.EyePermissionResponse;
import net.zennelia.lib.core.bean.EyePurchaseUrlResponse;

public class EyeCatchingPresenter extends BasePresenter<EyeCatchView> {

    /**
     * Shared between a first call and its retries. Trace: a first call sets 1, and each exception
     * retries while count is at most 3, so count runs 1, 2, 3, 4 and the attempt made at 4 gets no
     * further retry.
     */
    private int count = 1;//请求次数，出现异常时最多请求三次

    public EyeCatchingPresenter() {
    }

    /**
     * 模板权限验证
     *
     * @param flag         是否为首次请求，false 表示异常后的重试
     * @param templateType 模板类型
     */
    public void checkPermission(boolean flag, final String templateType) {

        // A retry bumps the counter before sending, while a fresh call starts again from 1, which
        // discards any retry count left by an earlier check.
        if (!flag) {
            count++;
        } else {
            count = 1;
        }

        ParamsBuilder builder = new ParamsBuilder();

        // Only the three known tiers pass through unchanged; null or any other value is sent as
        // "basic" here, whereas get1688AuthUrl and PhotoPresenter fall back to "standard".
        String imageVersion = "basic";
        if ("basic".equals(templateType)) {
            imageVersion = "basic";
        } else if ("standard".equals(templateType)) {
            imageVersion = "standard";
        } else if ("3D".equals(templateType)) {
            imageVersion = "3D";
        }

        builder.put("image_version", imageVersion);


        Zennelia.getInstance().goods().check1688Status(builder.build())
                .compose(RxUtils.<EyePermissionResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyePermissionResponse>(getView()) {

                    @Override/** 出现异常时，在次数未超过限制前重新请求*/
                    public void onException(String message) {
                        // The stored state is set to false before any retry, so until a retry
                        // succeeds DataManager reports no permission for this template type.
                        DataManager.getInstance().setEyePermissionStates(templateType, false);

                        // Only onException retries; onFailed reports to the view at once without
                        // trying again.
                        if (count <= 3) {
                            checkPermission(false, templateType);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        DataManager.getInstance().setEyePermissionStates(templateType, false);
                        getView().check1688StatusFailed(message);
                    }

                    @Override
                    public void onResponse(EyePermissionResponse response) {
                        // Exact, case-sensitive match on "success"; a null or any other status
                        // counts as no permission, and that result is both stored and sent to the
                        // view.
                        boolean isSuccess = "success".equals(response.getStatus());
                        DataManager.getInstance().setEyePermissionStates(templateType, isSuccess);
                        getView().check1688StatusSuccess(isSuccess);
                    }
                });
    }

    /**
     * Requests an authorization link for the template type stored in DataManager and hands the
     * returned auth_url to the view; exceptions are left to the base callback.
     */
    public void get1688AuthUrl() {
        ParamsBuilder builder = new ParamsBuilder();

        String templateType = DataManager.getInstance().getEyeTemplateType();
        String imageVersion = "basic";
        if ("basic".equals(templateType)) {
            imageVersion = "basic";
        } else if ("standard".equals(templateType)) {
            imageVersion = "standard";
        } else if ("3D".equals(templateType)) {
            imageVersion = "3D";
        } else {
            // Unlike checkPermission, an unknown or null stored type is sent as "standard".
            imageVersion = "standard";
        }
        builder.put("image_version", imageVersion);
        Zennelia.getInstance().goods().get1688AuthUrl(builder.build())
                .compose(RxUtils.<EyeAuthUrlResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyeAuthUrlResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String message) {
                        getView().authUrlFailed(message);
                    }

                    @Override
                    public void onResponse(EyeAuthUrlResponse response) {
                        getView().authUrlSuccess(response.getAuth_url());
                    }
                });
    }

    /**
     * 获取购买模板的链接
     */
    public void get1688PurchaseUrl() {
        // No parameters are put, so the request carries only what build() yields for an empty
        // builder.
        ParamsBuilder builder = new ParamsBuilder();
        Zennelia.getInstance().goods().get1688PurchaseUrl(builder.build())
                .compose(RxUtils.<EyePurchaseUrlResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyePurchaseUrlResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String message) {
                        getView().purchaseUrlFailed(message);
                    }

                    @Override
                    public void onResponse(EyePurchaseUrlResponse response) {
                        getView().purchaseUrlSuccess(response.getData().getPurchase_url());
                    }
                });
    }
}
