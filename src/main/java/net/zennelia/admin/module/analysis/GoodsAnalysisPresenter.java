/*
 * Fetches goods-analysis details and manages a product's image and video attachments, reporting
 * each outcome to a PullRefreshView. Requests are built with ParamsBuilder, sent through a
 * Zennelia service, passed through RxUtils.applySchedulers and subscribed with a request callback
 * whose onResponse calls the matching view method. The NotJump variants carry a Flutter
 * MethodChannel.Result: the view receives it on success, and it is answered with error in
 * onException and, when getResponse() is non-null, in onFailed. Multi-image uploads are chained
 * through AttachmentListener, so each request starts only after the previous one succeeds.
 * Deletion also reports to VideoManager, and getMaskToken stores the token in DataCenterManager.
 */
package net.zennelia.admin.module.analysis;

import android.text.TextUtils;

import com.solriro.alivideo.manager.VideoManager;

import io.flutter.plugin.common.MethodChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisXResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps no fields of its own; every result reaches the screen through getView() inside the
 * subscribed callbacks.
 */
public class GoodsAnalysisPresenter extends BasePresenter<GoodsAnalysisPresenter.PullRefreshView> {
    /**
     * Source-retained, so nothing of it exists at runtime; it offers only the string constants "1"
     * and "0", and no method here checks that a passed value is one of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabStaff {
        String Show = "1";
        String Hide = "0";
    }

    /**
     * Callbacks for the outcomes of the presenter's requests; the methods taking a
     * MethodChannel.Result hand that result on so the view can answer the pending Flutter call.
     */
    public interface PullRefreshView extends IView {
        void onDataRefresh(GoodsAnalysisXResponse response, Boolean isTabChange);

        void addAttachmentSuccess(String type);

        void onChangeStatusSuccess();

        void onGetAttachmentSuccess(AttachmentResponse response);

        void delAttachmentSuccess(String id,  MethodChannel.Result result);
        void addAttachmentSuccessNotJump(String type,   MethodChannel.Result result);

        void onGetAttachmentSuccessNotJump(AttachmentResponse response, MethodChannel.Result result);

        void getMaskTokenSuccess(String token);
    }

    /**
     * Empty or null goodsId and skuId are left out of the request (TextUtils.isEmpty is true for
     * both), while type is always "all" and show_transfer_tab always 1; the load is reported as a
     * tab change.
     */
    public void getGoodsDetail(String goodsId, String shopId, String skuId, String unSupport) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        if (!TextUtils.isEmpty(goodsId)) {
            paramsBuilder.put("id", goodsId);
        }
        if (!TextUtils.isEmpty(skuId)) {
            paramsBuilder.put("sku_id", skuId);
        }
        paramsBuilder.put("type", "all");
        // unSupport is sent unchanged as the staff-tab flag.
        paramsBuilder.put("show_staff_tab", unSupport);
        paramsBuilder.put("show_transfer_tab", 1);
        getGoodsDetail(paramsBuilder, true);
    }

    /**
     * Sends the built parameters and hands the response to onDataRefresh, passing isTabChange
     * through untouched so the view can tell a tab switch from a plain refresh.
     */
    public void getGoodsDetail(final ParamsBuilder paramsBuilder, final boolean isTabChange) {
        Zennelia.getInstance().analysis().getGoodsDetail(paramsBuilder.build())
                .map(new RxFunction<GoodsAnalysisXResponse, GoodsAnalysisXResponse>() {
                    @Override
                    public GoodsAnalysisXResponse apply(GoodsAnalysisXResponse response) throws Exception {
                        GoodsBean itemData = response.getGoods();
                        // The instance is discarded; it is created only for what its constructor
                        // does with the goods bean, inside map so that work is done before the
                        // response reaches the subscriber.
                        new GoodsAnalysisDataProcess(itemData);
                        return response;
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsAnalysisXResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsAnalysisXResponse response) {
                        getView().onDataRefresh(response, isTabChange);
                    }
                });
    }

    /**
     * Toggles a product's disabled state; the view learns only that the change succeeded, not the
     * new value.
     */
    public void changeStatus(final String goodsId, boolean enable) {
        final ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", goodsId);
        // The flag is inverted: enable true sends disable 0, enable false sends disable 1.
        paramsBuilder.put("disable", !enable ? 1 : 0);
        Zennelia.getInstance().goods().disable(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response result) {
                        getView().onChangeStatusSuccess();
                    }
                });
    }


    /**
     * Loads the product's attachments and passes the whole response to onGetAttachmentSuccess.
     */
    public void getListData(String goodsId) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("goods_id", goodsId);

        Zennelia.getInstance().goods().getGoodsAttachment(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                            getView().onGetAttachmentSuccess(response);
                    }
                });
    }

    /**
     * Same request as getListData, but the response goes to onGetAttachmentSuccessNotJump together
     * with result, and errors are answered on that result.
     */
    public void getListDataNotJump(String goodsId,  MethodChannel.Result result) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("goods_id", goodsId);

        Zennelia.getInstance().goods().getGoodsAttachment(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                     getView().onGetAttachmentSuccessNotJump(response, result);
                    }

                    @Override
                    public void onFailed(int errcode, @NotNull String errmsg) {
                        super.onFailed(errcode, errmsg);
                        if (getResponse() != null) {
                            result.error(String.valueOf(errcode), errmsg, null);
                        }
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        result.error("exception", errmsg, null);
                    }
                });
    }
    /**
     * Sends one attachment and reports only its type back through addAttachmentSuccess.
     */
    private void addAttachment(ParamsBuilder paramsBuilder, final String type) {
        Zennelia.getInstance().goods().addGoodsAttachment(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().addAttachmentSuccess(type);
                    }
                });
    }

  /**
   * isEnd decides who hears about success: when true the view is told and given result; when false
   * only listener runs and result stays open for a later request. onFailed and onException never
   * call listener, so a failure stops any chain built on it.
   */
  private void addAttachmentNotJump(ParamsBuilder paramsBuilder,   final String type, MethodChannel.Result result,  final boolean isEnd,AttachmentListener listener) {
        Zennelia.getInstance().goods().addGoodsAttachment(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (isEnd) {
                            getView().addAttachmentSuccessNotJump(type, result);
                        }else {
                            if (listener != null) {
                                listener.onaAddAttachmentSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errcode, @NotNull String errmsg) {
                        super.onFailed(errcode, errmsg);
                        // Offline, onFailed comes before the request ends; its outcome answers then.
                        if (getResponse() != null) {
                            result.error(String.valueOf(errcode), errmsg, null);
                        }
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        result.error("exception", errmsg, null);
                    }
                });
    }

    /**
     * Lets a caller continue after one attachment request succeeds; used to start the next image
     * upload.
     */
    public interface AttachmentListener {
       void onaAddAttachmentSuccess();
    }

    /**
     * Uploads a single image by name, with showStaffTab sent as access_type.
     */
    public void addAttachmentPic(String id, String image, String showStaffTab) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("goods_id", id);
        paramsBuilder.put("type", "image");
        paramsBuilder.put("image_name", image);
        paramsBuilder.put("access_type", showStaffTab);

        addAttachment(paramsBuilder, "image");
    }

    // Uploads the images one after another; the view is notified after the last one.
    public void addAttachmentPicNotJump(String id,   List<String> nameList, String showStaffTab,  MethodChannel.Result result) {
        // idList is built but never read below.
        List<String> idList = new ArrayList<>();
        // An empty nameList sends no request, so result is never answered.
        if (!nameList.isEmpty()) {
            String image = nameList.get(0);

            boolean isEnd = false;
            // nameList is consumed from the front and shrinks in place: with [a, b, c], a is sent
            // and the list becomes [b, c]; then b leaves [c]; c is sent with isEnd true and stays
            // in the list.
            if (nameList.size() > 1){
                nameList.remove(0);
                isEnd = false;
            }else {
                isEnd = true;
            }
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.put("goods_id", id);
            paramsBuilder.put("type", "image");
            paramsBuilder.put("image_name", image);
            paramsBuilder.put("access_type", showStaffTab);

            addAttachmentNotJump(paramsBuilder, "image", result, isEnd,
                    new AttachmentListener() {
                        @Override
                        public void onaAddAttachmentSuccess() {
                            // Recurses with the same, already shortened list, so the next upload
                            // begins only after this one succeeded.
                            addAttachmentPicNotJump(id, nameList, showStaffTab, result);
                        }
                        });
        }
    }

    /**
     * Uploads a video by its vid and reports type "video" to the view.
     */
    public void addAttachmentVideo(String id, String vid, String showStaffTab) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("goods_id", id);
        paramsBuilder.put("type", "video");
        paramsBuilder.put("vid", vid);
        paramsBuilder.put("access_type", showStaffTab);
        addAttachment(paramsBuilder, "video");
    }

    /**
     * Only the first vid is sent, always as the last request (isEnd true, no listener); an empty
     * idList makes get(0) throw IndexOutOfBoundsException.
     */
    public void addAttachmentVideoNotJump(String id,  List<String> idList, String showStaffTab,  MethodChannel.Result result) {
        String vid = idList.get(0);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("goods_id", id);
        paramsBuilder.put("type", "video");
        paramsBuilder.put("vid", vid);
        paramsBuilder.put("access_type", showStaffTab);
        addAttachmentNotJump(paramsBuilder, "video", result, true,null);
    }

    /**
     * "image" takes the chained image path; any other type, null included, is treated as a video.
     */
    public void attachment(String type,String id,   List<String> idList, String showStaffTab,  MethodChannel.Result result){
        if ("image".equals(type)) {
            addAttachmentPicNotJump(id, idList, showStaffTab, result);
        }else {
            addAttachmentVideoNotJump(id, idList, showStaffTab, result);
        }
    }

    /**
     * Deletes one attachment and reports the outcome to VideoManager.deleteFinish: true on
     * response, false on failure or exception.
     */
    public void delAttachment(final String id) {
        Zennelia.getInstance().goods().delGoodsAttachment(new ParamsBuilder().put("id", id).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // No Flutter call is pending here, so the view receives a null result.
                        getView().delAttachmentSuccess(id, null);
                        VideoManager.INSTANCE.deleteFinish(true, id);
                    }

                    @Override
                    public void onFailed(int errcode, @NotNull String errmsg) {
                        super.onFailed(errcode, errmsg);
                        VideoManager.INSTANCE.deleteFinish(false, id);
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        VideoManager.INSTANCE.deleteFinish(false, id);
                    }
                });
    }

    /**
     * When a delivered response has err other than 0, the view gets an empty id instead. Failure
     * and exception notify VideoManager and answer the caller's result with an error, and success
     * never calls deleteFinish.
     */
    public void delAttachment(String id,   MethodChannel.Result result) {
        Zennelia.getInstance().goods().delGoodsAttachment(new ParamsBuilder().put("id", id).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (response.err == 0) {
                            getView().delAttachmentSuccess(id,  result);
                        }else {
                            getView().delAttachmentSuccess("",   result);
                        }
                    }

                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        VideoManager.INSTANCE.deleteFinish(false, id);
                        result.error("exception", errmsg, null);
                    }

                    @Override
                    public void onFailed(int errcode, @NotNull String errmsg) {
                        super.onFailed(errcode, errmsg);
                        VideoManager.INSTANCE.deleteFinish(false, id);
                        // Offline, onFailed comes before the request ends; its outcome answers then.
                        if (getResponse() != null) {
                            result.error(String.valueOf(errcode), errmsg, null);
                        }
                    }
                });
    }

    /**
     * Uses OnSimpleRequestCallback rather than the progress callback used by the other requests.
     */
    public void getMaskToken() {
        Zennelia.getInstance().user().getMaskToken(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<MaskTokenResponse>(getView()) {
                    @Override
                    public void onResponse(MaskTokenResponse result) {
                        // The token is saved under "mask_token" before the view is told, so the
                        // stored value is already set when getMaskTokenSuccess runs.
                        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", result.getToken());
                        getView().getMaskTokenSuccess(result.getToken());
                    }
                    @Override
                    public void onException(@NotNull String errmsg) {
                        super.onException(errmsg);
                        // Failure and exception both clear any stored mask token through
                        // DataManager.
                        DataManager.getInstance().clearMaskToken();
                    }
                    @Override
                    public void onFailed(int errcode, @NotNull String errmsg) {
                        super.onFailed(errcode, errmsg);
                        DataManager.getInstance().clearMaskToken();
                    }
                });
    }
}
