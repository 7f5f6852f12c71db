/*
 * Backs the customer dashboard screen: pull-to-refresh loading, printing, enabling or disabling
 * the customer, replacing the avatar, and managing image attachments. Each method builds its
 * parameters with `ParamsBuilder`, runs the request on the schedulers from `RxUtils`, and reports
 * success to the bound `CustomerInfoView`. The attachment methods carry a Flutter
 * `MethodChannel.Result` through the request. On success they pass it to the view; on a failed
 * request they answer it with an "exception" error themselves.
 */
package net.zennelia.admin.module.customer.presenter;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomerInfoPresenter extends BasePresenter<CustomerInfoPresenter.CustomerInfoView> {


    /**
     * Loads the dashboard through the pull-refresh callback rather than a progress callback, so it
     * can serve a pull-to-refresh gesture.
     */
    public void onRefresh(long id) {
        Zennelia.getInstance().customer().getDashborad(
                new ParamsBuilder()
                        .put("id", id)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse customerGetDashboardResponse) {
                        getView().customerGetDashborad(customerGetDashboardResponse);
                    }
                });
    }


    /**
     * 打印
     */
    public void print(String sn, String id, int printTimes) {
        // The print `type` is fixed at 9 for this screen; `id` names the customer record to print.
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("id", id)
                .put("type", 9);

        // A `printTimes` of 0 leaves out `print_times`, so the server-side default applies.
        if (printTimes != 0) {
            paramsBuilder.put("print_times", printTimes);
        }

        // `sn` is only sent when given. The same value, null included, is passed back to the view
        // on success.
        if (sn != null) {
            paramsBuilder.put("sn", sn);
        }

        final Map<String, String> params = paramsBuilder.build();

        Zennelia.getInstance().order().print(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse printResponse) {
                        final PrintResponse.Result result = printResponse.getResult();
                        // The view gets the original `sn` and `id` together with the result, so it
                        // can tell which print request finished.
                        getView().onPrintSuccess(sn, id, result);
                    }
                });
    }

    public void changeStatus(String id, boolean isEnable) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", id);
        // The flag is inverted for the API: `isEnable` true sends `disable` 0, and false sends 1.
        paramsBuilder.put("disable", isEnable ? 0 : 1);
        Zennelia.getInstance().customer().disable(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response orderRecoveryResponse) {
                        getView().onChangeStatusSuccess();
                    }
                });
    }

    /**
     * Uses the general edit call with only the avatar, id and `address_id`. The id is converted
     * with `String.valueOf`, so a null `customerId` would be sent as "null".
     */
    public void updateCustomerPhoto(Long customerId, String addressId, String avatarUrl) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("avatar", avatarUrl);
        paramsBuilder.put("id", String.valueOf(customerId));
        paramsBuilder.put("address_id", addressId);
        final Map<String, String> params = paramsBuilder.build();

        Zennelia.getInstance().customer().edit(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    // Nothing happens on success; progress and errors are left to
                    // `OnProgressCommonCallback`.
                    @Override
                    public void onResponse(@Nullable Response responseCustomerEdit) {

                    }
                });


    }

    /**
     * 添加附件到后端
     */
    public void addAttachmentForPic(String object_id, List<String> imageUrl, MethodChannel.Result channelResult) {
        // The image names are serialised to a JSON array string. `buildObject` is used here, where
        // the other requests use `build`, and `addAttachment` takes that result as a raw `Map`.
        addAttachment(new ParamsBuilder()
                        .put("object_id", object_id)
                        .put("type", "image")
                        .put("image_names", GsonUtils.getInstance().beanToJson(imageUrl))
                        .put("access_type", "1")
                        .put("object_type", "2")
                        .buildObject(),
                channelResult);
    }

    /**
     * 添加附件
     */
    private void addAttachment(Map params, MethodChannel.Result channelResult) {
        // channelResult is passed to the view, which is the one to answer the Flutter call; a
        // failed request answers it here with an error.
        Zennelia.getInstance().attachment().addAttachment(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().addAttachMentSuccess(channelResult);
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        channelResult.error("exception", errmsg, null);
                    }
                });

    }

    /**
     * 删除附件
     */
    public void delAttachMent(String attachment_id, MethodChannel.Result channelResult) {
        Zennelia.getInstance().attachment().delAttachment(new ParamsBuilder().put("id", attachment_id).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The view is called on both outcomes, and a failed request answers with an
                        // error, so the Flutter call always gets an answer. An empty id means the
                        // server returned a non-zero err.
                        if (response.err == 0) {
                            getView().delAttachMentSuccess(attachment_id, channelResult);
                        } else {
                            getView().delAttachMentSuccess("", channelResult);
                        }
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        channelResult.error("exception", errmsg, null);
                    }
                });
    }

    /**
     * 获取附件列表
     */
    public void getAttachment(String object_id, MethodChannel.Result channelResult) {
        Zennelia.getInstance().attachment().getAttachment(new ParamsBuilder()
                .put("object_id", object_id)
                .put("object_type", "2")
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                        // `channelResult` is passed on as it arrived, so the view may receive null
                        // when no Flutter call is waiting.
                        getView().getAttachMentSuccess(response, channelResult);
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        // A null channelResult is the toolbar's request, which no Flutter call awaits.
                        if (channelResult != null) {
                            channelResult.error("exception", errmsg, null);
                        }
                    }
                });
    }

    /**
     * Success callbacks for the dashboard. The attachment callbacks receive the Flutter result so
     * the view can answer the pending call.
     */
    public interface CustomerInfoView extends IPullRefreshView {
        void customerGetDashborad(CustomerInfoResponse customerGetDashboardResponse);

        void onPrintSuccess(String sn, String id, PrintResponse.Result result);

        void onChangeStatusSuccess();

        void getAttachMentSuccess(AttachmentResponse response, MethodChannel.Result channelResult);

        void addAttachMentSuccess(MethodChannel.Result channelResult);

        void delAttachMentSuccess(String attachment_id, MethodChannel.Result channelResult);
    }
}
