/*
 * Presenter behind an order web page: each public method builds request parameters, sends one
 * backend call through the shared API client, and hands the outcome to the attached WebView. Every
 * request is composed with RxUtils.applySchedulers() and subscribed with a progress, simple or
 * common callback bound to the view, so results come back as view calls such as reload,
 * onPrintSuccess or share. Share flows run in two stages: a share-URL request, then dealSharePic,
 * which tries to download the preview image before the view is told to share. Print calls share
 * the printExtraMap, which callers fill beforehand and which is cleared when the print request
 * finishes. Flutter-facing methods take a MethodChannel.Result and answer it through the view or
 * with an "exception" error.
 */
package net.zennelia.admin.module.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.App;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.admin.wxapi.WXShare;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.McStatementOrderPdfResponse;
import net.zennelia.lib.core.bean.OrderBean;
import net.zennelia.lib.core.bean.OrderDetailResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShareUrlResponse;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds per-screen state across calls: the share helper created in attach, extra print parameters,
 * and the last distribution-slip print arguments used for a repeat print.
 */
public class WebPresenter extends BasePresenter<WebPresenter.WebView> {

    /**
     * Exists only between attach and detach; share(String, String, String, Bitmap) dereferences
     * it, so calling that outside this window fails with a null pointer.
     */
    private WXShare wxShare;

    /**
     * Filled by callers through getPrintExtraMap before print or printMC, merged into that
     * request, and cleared in the request's onFinish so the values apply to one print only.
     */
    private HashMap<String, String> printExtraMap = new HashMap<>();



    /**
     * Two endpoints: with isCancel the cancel-complete call gets just the id; otherwise
     * left_new_order is sent as "1" or "0". Both paths pass the server message to reserveComplete.
     */
    public void reserveComplete(long docId, boolean isCancel, boolean leftNewOrder) {
        ParamsBuilder params = new ParamsBuilder();
        params.put("id", docId);
        if (isCancel) {
            Zennelia.getInstance().order().reserveDocCancelComplete(params.build()).compose(
                            RxUtils.applySchedulers())
                    .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                        @Override
                        public void onResponse(Response response) {
                            getView().reserveComplete(response.getMessage());
                        }
                    });
        } else {
            params.put("left_new_order", leftNewOrder ? "1" : "0");
            Zennelia.getInstance().order().reserveDocComplete(params.build()).compose(RxUtils.applySchedulers())
                    .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                        @Override
                        public void onResponse(Response response) {
                            getView().reserveComplete(response.getMessage());
                        }
                    });
        }
    }

    /**
     * Tag and remark both go through the same tag endpoint and differ only in the parameter key;
     * the local bean is updated only after the server accepts the change.
     */
    public void setTag(final OrderBean orderDetail, final String tagNew) {
        Zennelia.getInstance().order().tag(new ParamsBuilder().put("id", orderDetail.getId()).put("tag", tagNew).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<OrderDetailResponse>(getView()) {

            @Override
            public void onResponse(OrderDetailResponse response) {
                orderDetail.setTag(tagNew);
                getView().reload();
            }
        });
    }

    /**
     * Same endpoint as setTag but with the "remark" key; here the view reloads first and the
     * bean's remark is set afterwards.
     */
    public void setRemark(final OrderBean orderDetail, final String remarkNew) {
        Zennelia.getInstance().order().tag(new ParamsBuilder().put("id", orderDetail.getId()).put("remark", remarkNew).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<OrderDetailResponse>(getView()) {

            @Override
            public void onResponse(OrderDetailResponse response) {
                getView().reload();
                orderDetail.setRemark(remarkNew);
            }
        });
    }


    /**
     * date 为 "2024-05-01" 这样的日期；单据改到该日，随后重新加载
     */
    public void setCreateTime(final OrderBean orderDetail, String date) {
        // After success the view refetches the order detail as well as reloading, so the changed
        // creation time is shown from server data rather than patched locally.
        Zennelia.getInstance().order().ctime(new ParamsBuilder().put("id", orderDetail.getId()).put("ctime", date).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {

            @Override
            public void onResponse(Response response) {
                getView().requestOrderDetail();
                getView().reload();
            }
        });
    }

    /**
     * isKcb picks the inventory endpoint instead of the plain order endpoint; both deliver
     * getDetail() to onDetailLoad, and failures go to the simple callback without a progress
     * indicator.
     */
    public void get(long orderId, boolean isKcb) {
        boolean isOrderUrl = isKcb;
        if (isOrderUrl) {
            Zennelia.getInstance().order().getInventory(new ParamsBuilder().put("id", orderId).build()).compose(
                    RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<OrderDetailResponse>(getView()) {
                @Override
                public void onResponse(OrderDetailResponse response) {
                    getView().onDetailLoad(response.getDetail());
                }
            });
        } else {
            Zennelia.getInstance().order().get(new ParamsBuilder().put("id", orderId).build()).compose(RxUtils
                    .applySchedulers()).subscribe(new OnSimpleRequestCallback<OrderDetailResponse>(getView()) {
                @Override
                public void onResponse(OrderDetailResponse response) {
                    getView().onDetailLoad(response.getDetail());
                }
            });
        }
    }

    public void nativeShare(NWebActivity activity, ShareUrlResponse response, boolean isPic) {
        // Fills the localized title template with "# number customer", e.g. doc number 1001 and
        // customer "Buyer" give "# 1001 Buyer"; the result serves as both chooser title and text
        // prefix.
        String shareText = String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_orderShareTitle), String.format("# %s %s", response
                .getDoc_number(), response.getCustomer_name()));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Picture mode saves the response's bitmap through FileUtil and attaches the returned Uri
        // as a stream; text mode sends the title followed by a space and the share URL.
        if (isPic) {
            shareIntent.setType("image/png");
            Uri uri = FileUtil.saveBitmap(response.getBitmap(), "sale_native_share", false);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + response.getUrl());
        }
        activity.startActivity(Intent.createChooser(shareIntent, shareText));
    }

    /**
     * Like the picture branch of nativeShare, but for any bitmap and with an empty chooser title.
     */
    public void nativeShareBitmap(Activity activity, Bitmap bitmap) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/png");
        Uri uri = FileUtil.saveBitmap(bitmap, "sale_native_share", false);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        activity.startActivity(Intent.createChooser(shareIntent, ""));

    }

    /**
     * 长图分享链接
     */
    public void getLongPicShareUrl(long docId) {
        // return_type "web" and type "receipt_png" request the long receipt image link, which goes
        // to onGetLongImageUrl rather than through dealSharePic.
        ParamsBuilder params = new ParamsBuilder()
                .put("return_type", "web")
                .put("type", "receipt_png")
                .put("doc_id", docId);
        Zennelia.getInstance().order().share(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
            // This override shows the failure message as a dialog and does not call
            // super.onFailed.
            @Override
            public void onFailed(int err, @NonNull String msg) {
                getView().showDialogMessage(msg);
            }

            @Override
            public void onResponse(ShareUrlResponse response) {
                getView().onGetLongImageUrl(response.getUrl());
            }
        });
    }

    /**
     * The image names are serialized with Gson into one JSON array string, e.g. ["a.jpg","b.jpg"],
     * before the shared addAttachment request is sent.
     */
    public void addAttachmentForPic(String objectId, List<String> path, final MethodChannel.Result result) {
        Map<String, String> params = new ParamsBuilder().put("object_id", objectId).put("type", "image").put("image_names", GsonUtils.getInstance().beanToJson(path)).put("access_type", "1").put("object_type", "3").build();
        addAttachment(params, result);
    }

    /**
     * Success is reported through the view, which receives the Flutter result; on exception the
     * result is answered with an "exception" error so the Dart caller is not left waiting.
     */
    private void addAttachment(Map params, final MethodChannel.Result result) {
        Zennelia.getInstance().attachment().addAttachment(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressCommonCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().addAttachMentSuccess(result);
            }

            @Override
            public void onException(@NotNull String msg) {
                super.onException(msg);
                result.error("exception", msg, null);
            }
        });
    }

    /**
     * Uses object_type "3" like addAttachmentForPic, so it lists the attachments that flow creates
     * for this order id.
     */
    public void getAttachment(String orderId, final MethodChannel.Result result) {
        Zennelia.getInstance().attachment().getAttachment(new ParamsBuilder()
                .put("object_id", orderId)
                .put("object_type", "3")
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse attachmentResponse) {
                        getView().getAttachMentSuccess(attachmentResponse, result);
                    }

                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        // A null result is the more menu's request, which no Flutter call awaits.
                        if (result != null) {
                            result.error("exception", msg, null);
                        }
                    }
                });
    }

    /**
     * The Flutter result is completed on every path: on success with the id or with an empty
     * string, on exception with an error.
     */
    public void delAttachMent(final String id, final MethodChannel.Result result) {
        Zennelia.getInstance()
                .attachment()
                .delAttachment(new ParamsBuilder()
                .put("id", id)
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // A nonzero err still reaches delAttachMentSuccess but with an empty id,
                        // which the view can use to tell nothing was removed.
                        if (response.err == 0) {
                            getView().delAttachMentSuccess(id, result);
                            return;
                        } else {
                            getView().delAttachMentSuccess("", result);
                        }
                    }

                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        result.error("exception", msg, null);
                    }
                });
    }

    /**
     * The common callback delivers every parsed response here, so success is checked explicitly.
     */
    public void getClientDetail(long clientId) {
        Zennelia.getInstance().customer().getDashborad(new ParamsBuilder()
                .put("id", clientId).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressCommonCallback<CustomerInfoResponse>(getView()) {
            @Override
            public void onResponse(CustomerInfoResponse response) {
                if (response.isSuccess()) {
                    getView().getClientDetailSuccess(response.getInfo());
                } else {
                    // Routes a non-success response into the base failure handling with the
                    // server's err and msg, as if the request had failed.
                    super.onFailed(response.err, response.msg);
                }
            }
        });
    }


    /**
     * ifShipping decides whether the id is sent as shipping_record_id or as id; sn and
     * print_shop_id are added only when non-null, and print_type 17 only in the foreign app type.
     */
    public void printLogisticsOrder(long id, String type, boolean ifShipping, int times, String shopId) {
        ParamsBuilder params = new ParamsBuilder();
        if (ifShipping) {
            params.put("shipping_record_id", id);
        } else {
            params.put("id", id);
        }
        if (type != null) {
            params.put("sn", type);
        }
        if (AppTypeUtils.isForeign()) {
            params.put("print_type", 17);
        }
        if (shopId != null) {
            params.put("print_shop_id", shopId);
        }
        params.put("times", times);
        Zennelia.getInstance().order().printLogisticsOrder(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressCommonCallback<Response>(getView()) {
            @Override
            public void onResponse(Response o) {
                // The isReselect flag is true only for the UN_SUPPORT_PRINT_LOGISTICS code;
                // ORDER_ERR_PRINT has its own view call, and every other failure is reported like
                // a success with the server message.
                if (o.isSuccess()) {
                    getView().printLogistics(false, o.getMessage());
                } else {
                    if (o.getCode() == Response.CODE.UN_SUPPORT_PRINT_LOGISTICS) {
                        getView().printLogistics(true, o.getMessage());
                    } else if (o.getCode() == Response.CODE.ORDER_ERR_PRINT) {
                        getView().printLogisticsErr();
                    } else {
                        getView().printLogistics(false, o.getMessage());
                    }

                }
            }
        });
    }

    /**
     * print_type and print_shop_id are always sent; print_times is left out when times is 0, and
     * sn is left out when null or empty.
     */
    public void printMC(final long orderId, final int orderType, final String sn, int times, int print_type, long print_shop_id) {
        ParamsBuilder paramsBuild = new ParamsBuilder().put("id", orderId)
                .put("type", orderType)
                .put("print_type", print_type)
                .put("print_shop_id", print_shop_id);
        if (times != 0) {
            paramsBuild.put("print_times", times);
        }
        if (!TextUtils.isEmpty(sn)) paramsBuild.put("sn", sn);

        //附加打印参数
        if (!printExtraMap.isEmpty()) {
            paramsBuild.putAll(printExtraMap);
        }

        // The extra parameters are cleared in onFinish rather than onResponse, so they are dropped
        // after either outcome.
        Zennelia.getInstance().order().print(paramsBuild.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
            @Override
            public void onFinish() {
                super.onFinish();
                printExtraMap.clear();
            }

            @Override
            public void onResponse(PrintResponse response) {
                getView().onPrintSuccess(orderId, orderType, sn, response.getResult());
            }
        });
    }

    /**
     * Remember the arguments of the last printShippingOrder call so printShippingOrderNext can
     * repeat it with a new count.
     */
    private String docID;
    private String mSn;
    private String receiptsID;

    //打印配货单
    public void printShippingOrder(String shipping_printer_sn, String doc_id, final String shipping_id, int times) {
        // The fields are stored before the request is sent, so a later repeat uses these arguments
        // whatever the outcome.
        mSn = shipping_printer_sn;
        receiptsID = shipping_id;
        docID = doc_id;
        ParamsBuilder param = new ParamsBuilder().put("sn", shipping_printer_sn).put("print_times", times);
        // If both ids are given, is_print is put twice and the value 2 for shipping_id is put
        // last.
        if (!TextUtils.isEmpty(doc_id)) {
            param.put("doc_id", doc_id);
            param.put("is_print", 1);
        }
        if (!TextUtils.isEmpty(shipping_id)) {
            param.put("shipping_id", shipping_id);
            param.put("is_print", 2);
        }
        Zennelia.getInstance().order().printShippingOrder(param.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
            @Override
            public void onResponse(PrintResponse response) {
                PrintResponse.Result result = response.getResult();
                // A failure reaches the view only when the response asks for a printer
                // reselection; other failures produce no view call here.
                if (response.isSuccess()) {
                    getView().orderPrintShippingOrderSuccess(result);
                } else {
                    if (response.needReselectPrinter()) {
                        getView().printShippingOrderErr();
                    }
                }
            }
        });
    }


    /**
     * Repeats only when the last call had both a shipping id and a printer sn; doc id may be empty
     * and is passed through as stored.
     */
    public void printShippingOrderNext(int times) {
        if (!TextUtils.isEmpty(receiptsID) && !TextUtils.isEmpty(mSn)) {
            //需要再次打印配货单
            printShippingOrder(mSn, docID, receiptsID, times);
        }
    }

    /**
     * status is sent as the option value and is_deducted as "1" or "0"; success reloads the page
     * and refetches the order detail.
     */
    public void shipStatus(long id, String status, boolean is_deducted) {
        ParamsBuilder params = new ParamsBuilder()
                .put("doc_id", id)
                .put("is_deducted", is_deducted ? "1" : "0").put("option", status);
        Zennelia.getInstance().order().shippingStatus(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
            @Override
            public void onResponse(PrintResponse response) {
                getView().reload();
                getView().requestOrderDetail();
            }
        });
    }

    public void getShareHistoryUrl(long docHistoryId) {
        ParamsBuilder params;
        // The type defaults to "wechat" and becomes "mini_program" when the environment enables
        // mini-program sharing; it is copied to a final local so the callback can pass it on.
        String type = "wechat";
        if (DataManager.getInstance().getEnvironment().isMiniProgramShare()) {
            type = "mini_program";
        }
        params = new ParamsBuilder().put("type", type).put("doc_history_id", docHistoryId);
        String finalType = type;
        Zennelia.getInstance().order().shareHistory(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
            @Override
            public void onResponse(ShareUrlResponse response) {
                dealSharePic(response, finalType);
            }
        });
    }

    /**
     * 获取配货单链接post处理
     *
     * @param docId 订单id
     */
    public void getPickingListUrl(long docId) {
        // Asks for a picking-slip share link for the order; type stays "native" and is not sent in
        // the foreign app type, otherwise "wechat" or "mini_program" is sent.
        ParamsBuilder params = new ParamsBuilder().put("doc_id", docId)
                .put("share_doc_type", "picking");
        String type = "native";
        if (!AppTypeUtils.isForeign()) {
            type = "wechat";
            if (DataManager.getInstance().getEnvironment().isMiniProgramShare()) {
                type = "mini_program";
            }
            params.put("type", type);
        }
        String finalType = type;
        Zennelia.getInstance().order().share(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
            @Override
            public void onResponse(ShareUrlResponse response) {
                dealSharePic(response, finalType);
            }
        });
    }

    /**
     * Tries to fetch the share preview image, then always asks the view to share with the original
     * response and type.
     */
    private void dealSharePic(ShareUrlResponse response, String type) {
        String sharePicUrl = response.getSharePicUrl();
        // A null URL becomes "" so the filter can drop it; with no item the download never runs,
        // onResponse is skipped, and the response's bitmap stays as it was.
        Observable.just(sharePicUrl == null ? "" : sharePicUrl)
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(String s) throws Exception {
                        return FileUtil.saveImageFromUrl(s, App.getContext());
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Bitmap>(getView()) {
                    // Sharing is triggered here rather than in onResponse, so it does not wait for
                    // a downloaded bitmap.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getView().share(response, type);
                    }

                    // Stores the downloaded image on the response so the view's share call can use
                    // it.
                    @Override
                    public void onResponse(@Nullable Bitmap result) {
                        response.setBitmap(result);
                    }

                    // Download errors are left empty here, so a failed image only leaves the
                    // response without that bitmap.
                    @Override
                    public void onException(@NotNull String msg) {

                    }
                });
    }


    @Deprecated
    public void getMCShareUrl(long docId) {
        // Sends only doc_id, with no type parameter, and treats the result as a "wechat" share.
        Map<String, String> today = new ParamsBuilder().put("doc_id", docId).build();
        Zennelia.getInstance().order().share(today).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {

            @Override
            public void onResponse(ShareUrlResponse response) {
                dealSharePic(response, "wechat");
            }
        });
    }

    public void getShareUrl(long docId, String type) {
        // An empty type is resolved like getPickingListUrl: "native" in the foreign app type,
        // otherwise "wechat" or "mini_program".
        if (TextUtils.isEmpty(type)) {
            type = "native";
            if (!AppTypeUtils.isForeign()) {
                type = "wechat";
                if (DataManager.getInstance().getEnvironment().isMiniProgramShare()) {
                    type = "mini_program";
                }
            }
        }
        ParamsBuilder params = new ParamsBuilder().put("doc_id", docId);

        // "native" is never sent; any other resolved or caller-given type is sent as the type
        // parameter.
        if (!"native".equals(type)) {
            params.put("type", type);
        }
        String finalType = type;
        Zennelia.getInstance().order().share(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
            // The share-link failure is shown as a dialog message, replacing super.onFailed.
            @Override
            public void onFailed(int err, @NonNull String msg) {
                getView().showDialogMessage(msg);
            }
            @Override
            public void onResponse(ShareUrlResponse response) {
                dealSharePic(response, finalType);
            }
        });
    }

    /**
     * Builds a three-line description, e.g. shop label "Shop" and name "Main" with doc id 1001
     * give "Shop:Main", then the order-number label with 1001, then the date label with the
     * response date.
     */
    public void share(final ShareUrlResponse response, long docId) {
        String shopLabel = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_shopName);
        String shopName = response.getShop_name();
        String orderNumberLabel = "\n" + ConstantKeyManager.INSTANCE.getKeyText(R.string.order_num_colon);
        String dateLabel = "\n" + String.format("%s:", ConstantKeyManager.INSTANCE.getKeyText(R.string.date));
        // The description is written back into the response before the overload reads it through
        // getDesc().
        response.setDesc(shopLabel + ":" + shopName + orderNumberLabel + docId + dateLabel + response.getDate());
        share(response.getUrl(), response.getTitle(), response.getDesc(), response.getBitmap());
    }

    /**
     * wxShare is created after super.attach, so it is only usable once a view is attached.
     */
    @Override
    public void attach(WebView view) {
        super.attach(view);
        wxShare = new WXShare();
    }

    @Override
    public void detach() {
        // The share helper is detached and dropped before the base presenter detaches the view.
        wxShare.detach();
        wxShare = null;
        super.detach();
    }

    /**
     * Passes the link, title, description and thumbnail bitmap to a new WXShare builder, which is
     * handed to wxShare; the bitmap may be null when no preview was downloaded.
     */
    public void share(String url, String title, String description, Bitmap bitmap) {
        WXShare.Builder builder = new WXShare.Builder();
        builder.setWebPageUrl(url);
        builder.setTitle(title);
        builder.setDescription(description);
        builder.setThumbData(bitmap);
        wxShare.build(builder);

    }

    /**
     * Reads the "needle" array from the printer list and formats one numbered entry per element
     * starting at 1; the view is told only whether at least one entry exists.
     */
    private void needleResult(PrinterListResponse data) {
        List<String> list = new ArrayList<>();
        JsonObject jsonObject = data.getList();
        // A missing list or missing "needle" key leaves the list empty, which leads to
        // alertNoNeedle.
        if (jsonObject != null) {
            JsonElement needleJsonElement = jsonObject.get("needle");
            if (needleJsonElement != null) {
                JsonArray jsonArray = needleJsonElement.getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    String format = String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.print_two), i + 1, jsonArray
                            .get(i).getAsString());
                    list.add(format);
                }
            }
        }
        if (list.size() == 0) {
            getView().alertNoNeedle();
        } else {
            getView().toPrintOrderPA();
        }
    }

    /**
     * Requests printers with shop_id 0 and passes the response to needleResult.
     */
    public void requestPrinterInfo(int memberType) {
        ParamsBuilder params = new ParamsBuilder();
        params.put("shop_id", 0);

        Zennelia.getInstance().user().printers(params.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<PrinterListResponse>(getView()) {
            @Override
            public void onResponse(PrinterListResponse data) {
                needleResult(data);
            }
        });
    }

    /**
     * Unlike printMC, sn is left out only when null, and print_type and print_shop_id are not
     * sent.
     */
    public void print(long id, final int type, final String sn, int times) {
        ParamsBuilder paramsBuild = new ParamsBuilder().put("id", id).put("type", type);
        if (times != 0) {
            paramsBuild.put("print_times", times);
        }
        if (sn != null) paramsBuild.put("sn", sn);

        //附加打印参数
        if (!printExtraMap.isEmpty()) {
            printExtraMap.put("inventory_filter", "1");
            paramsBuild.putAll(printExtraMap);
        }
        // As in printMC, the extra map is cleared when the request finishes, whatever the result.
        Zennelia.getInstance().order().print(paramsBuild.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
            @Override
            public void onFinish() {
                super.onFinish();
                printExtraMap.clear();
            }

            @Override
            public void onResponse(PrintResponse response) {
                // Non-success responses reach the view only when a printer reselection is needed.
                if (response.isSuccess()) {
                    getView().onPrintSuccess(id, type, sn, response.getResult());
                } else {
                    if (response.needReselectPrinter()) {
                        getView().onPrintOrderErr();
                    }
                }
            }
        });
    }

    public void delete(long id) {
        // Sends restore 1 along with the id; success is reported through onOrderDelete.
        Zennelia.getInstance().order().delete(new ParamsBuilder().put("restore", 1).put("id", id).build()).compose(
                RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().onOrderDelete();
            }
        });
    }

    /**
     * Returns the live map, not a copy, so callers change the parameters of the next print
     * directly.
     */
    public HashMap<String, String> getPrintExtraMap() {
        return printExtraMap;
    }

    /**
     * 根据url获取图片并下载
     */
    public void downPic(String url) {
        // Same download pipeline as dealSharePic; a null or empty URL skips the download.
        Observable.just(url == null ? "" : url)
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(String s) throws Exception {
                        return FileUtil.saveImageFromUrl(s, App.getContext());
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Bitmap>(getView()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The view's shareBitmap call is made from onFinish with the callback's
                        // getResponse(), and errors are left empty here.
                        getView().shareBitmap(getResponse());
                    }

                    @Override
                    public void onException(@NotNull String msg) {
                    }

                    @Override
                    public void onResponse(@Nullable Bitmap result) {
                    }
                });

    }

    /**
     * Undoes a reservation by doc_id and reloads the page on success.
     */
    public void unReserve(long id) {
        Zennelia.getInstance().order().unReserve(new ParamsBuilder().put("doc_id", id).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().reload();
            }
        });
    }

    /**
     * Calls a screen must handle; the presenter calls these only from request callbacks.
     */
    public interface WebView extends IView {

        void reserveComplete(String result);

        void reload();

        void printLogistics(boolean isReselect, String message);

        void printLogisticsErr();

        void onDetailLoad(OrderBean detail);


        void shareBitmap(Bitmap bitmap);


        void onGetLongImageUrl(String longImageUrl);


        /**
         * Receives the Flutter result so the view answers the pending addAttachment call.
         */
        void addAttachMentSuccess(MethodChannel.Result result);

        /**
         * The result may be null when the attachment list is requested without a Flutter call
         * waiting.
         */
        void getAttachMentSuccess(AttachmentResponse attachmentResponse, MethodChannel.Result result);

        /**
         * An empty id means the server reported a nonzero err for the delete.
         */
        void delAttachMentSuccess(String id, MethodChannel.Result result);

        void getClientDetailSuccess(CustomerInfoBean customer);

        void requestOrderDetail();

        void orderPrintShippingOrderSuccess(PrintResponse.Result result);

        void printShippingOrderErr();

        void onPrintOrderErr();

        /**
         * Receives the same id, type and sn that were sent, plus the server's print result.
         */
        void onPrintSuccess(long id, int type, String sn, PrintResponse.Result result);

        void alertNoNeedle();

        void toPrintOrderPA();

        void share(ShareUrlResponse response, String type);

        void onOrderDelete();

        /**
         * Receives the string returned by FileUtil.saveFile for the downloaded PDF.
         */
        void onGetPdfUrl(String savingUrl);

    }

    /**
     * On success the token is stored in the user data object under "mask_token" before Flutter is
     * notified, so a Flutter read after the notice finds it.
     */
    public void getMaskToken() {
        Zennelia.getInstance().user().getMaskToken(new ParamsBuilder().build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<MaskTokenResponse>(getView()) {
                    @Override
                    public void onResponse(MaskTokenResponse response) {
                        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", response.getToken());
                        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.notifyFlutterGetMaskTokenSuccess();
                    }

                    // Both the exception and the failure path clear the stored mask token after
                    // the base handling.
                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        DataManager.getInstance().clearMaskToken();
                    }

                    @Override
                    public void onFailed(int err, @NotNull String msg) {
                        super.onFailed(err, msg);
                        DataManager.getInstance().clearMaskToken();
                    }
                });
    }

    /**
     * Asks for the document PDF link with type "document", then downloads it with the server-given
     * file name.
     */
    public void getPdfUrl(long resId) {
        Zennelia.getInstance().attachment().getOrderPdfUrl(new ParamsBuilder().put("id", resId).put("type", "document").build())
                .compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<McStatementOrderPdfResponse>(getView()) {
            @Override
            public void onResponse(McStatementOrderPdfResponse response) {
                downloadPdf(response.getUrl(),response.getFileName());
            }
        });
    }

    /**
     * Saves the file under "mcOrder", inside the app's external "order" directory when external
     * storage is emulated and inside the internal files directory otherwise.
     */
    public void downloadPdf(String url,String fileName) {
        File pdfFile;
        File fileParent;
        if (Environment.isExternalStorageEmulated()) {
            fileParent = App.getContext().getExternalFilesDir("order");
            pdfFile = new File(fileParent,File.separator + "mcOrder");
        }else {
            fileParent = App.getContext().getFilesDir();
            pdfFile = new File(fileParent, File.separator + "mcOrder");
        }

        // Creates the directory chain first so the save step can write the file into it.
        if (!pdfFile.exists()){
            pdfFile.mkdirs();
        }

        File pdfFinalFile = new File(pdfFile,fileName);
        // The response body is written to the target file inside the map step, before the result
        // reaches the view.
        Zennelia.getInstance().fileDownLoad().downloadFileWithDynamicUrlAsync(url).map(new RxFunction<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody) throws Exception {
                return FileUtil.saveFile(responseBody,pdfFinalFile);
            }
        }).compose(RxUtils.applySchedulers()).subscribe(new OnProgressCommonCallback<String>(getView()) {
            @Override
            public void onResponse(String s) {
                getView().onGetPdfUrl(s);
            }
        });
    }
}
