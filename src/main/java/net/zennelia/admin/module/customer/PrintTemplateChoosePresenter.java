/*
 * Turns the activity's JSON params into request parameters, sends print and share-URL requests
 * through the Zennelia analysis API on the schedulers from RxUtils, and reports back through
 * PrintTemplateChooseView. Print methods add the optional print_times and sn keys and pass the
 * result to onPrintSuccess; the two trade methods do so only on success and route a
 * reselect-printer response to ontradeHistoryPrintErr. Sharing runs in steps: getPrintUrl, then
 * dealSharePic loads a thumbnail, then the view's share calls back into share here. wxShare exists
 * only between attach and detach.
 */
package net.zennelia.admin.module.customer;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.admin.wxapi.WXShare;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;

import org.jetbrains.annotations.Nullable;

public class PrintTemplateChoosePresenter extends BasePresenter<PrintTemplateChoosePresenter.PrintTemplateChooseView> {
    /**
     * Created in attach and released in detach; share builds its message through it.
     */
    private WXShare wxShare;

    /**
     * The fixed keys for a goods share URL go in first, then returnBuilder copies every entry of
     * params onto the same builder. template_type is sum, detail or date, sent by the activity's
     * popup.
     */
    public void goodsDetailUrl(JsonObject params, String template_type) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("data_type", "goods")
                .put("template_type", template_type)
                .put("client_id", params.get("client_id"))
                .put("shop_id", params.get("shop_id"))
                .put("add_id", "all");
        returnBuilder(paramsBuilder, params);
        Zennelia.getInstance().analysis().getPrintUrl(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse response) {
                        dealSharePic(response);
                    }
                });
    }

    /**
     * Uses the same request shape as the other goods print methods: type print, shop_id and
     * client_id, all params entries, then the optional keys. print_times is added only for a count
     * above 0 and sn only for a non-empty printer, so (null, 0) sends neither. Server failures
     * show their message in an alert.
     */
    public void goodsHistoryPrintDate(final String forcePrinter, JsonObject params, int forcePrintTime) {

        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder, params);
        if (forcePrintTime > 0) {
            paramsBuilder.put("print_times", forcePrintTime);
        }
        if (!TextUtils.isEmpty(forcePrinter)) {
            paramsBuilder.put("sn", forcePrinter);
        }
        Zennelia.getInstance().analysis().goodsHistoryPrintDate(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String msg) {
                        getView().alert(msg);
                    }

                    @Override
                    public void onResponse(PrintResponse response) {
                        getView().onPrintSuccess(forcePrinter, response.getResult());
                    }
                });

    }

    /**
     * A null share picture URL becomes empty, so the filter drops it; then no bitmap reaches
     * onResponse and response keeps whatever bitmap it already had. share is called from onFinish,
     * not onResponse, and sends response with the bitmap it then holds.
     */
    private void dealSharePic(final ShareUrlResponse response) {
        String sharePicUrl = response.getSharePicUrl();
        if (sharePicUrl == null) {
            sharePicUrl = "";
        }
        Observable.just(sharePicUrl)
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String req) {
                        return !TextUtils.isEmpty(req);
                    }
                })
                .map(new RxFunction<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        return FileUtil.getLocalOrNetBitmap(url);
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Bitmap>(getView()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getView().share(response);
                    }

                    @Override
                    public void onResponse(@Nullable Bitmap response2) {
                        response.setBitmap(response2);
                    }
                });
    }

    /**
     * Copies every key and JsonElement of params into the builder; an empty object adds nothing.
     */
    private void returnBuilder(ParamsBuilder param, JsonObject params) {
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            param.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void detach() {
        // wxShare is released before the base detach and nulled, so a later attach creates a fresh
        // one.
        wxShare.detach();
        wxShare = null;

        super.detach();
    }

    /**
     * Prints the summary goods ticket. Unlike the detail and date variants it does not override
     * onFailed, so failures are left to OnProgressRequestCallback.
     */
    public void goodsHistoryPrint(final String forcePrinter, JsonObject params, int forcePrintTime) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder, params);
        if (forcePrintTime > 0) {
            paramsBuilder.put("print_times", forcePrintTime);
        }
        if (!TextUtils.isEmpty(forcePrinter)) {
            paramsBuilder.put("sn", forcePrinter);
        }

        Zennelia.getInstance().analysis().goodsHistoryPrint(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        getView().onPrintSuccess(forcePrinter, response.getResult());
                    }
                });
    }

    public void goodsHistoryPrintDetail(final String forcePrinter, JsonObject params, int forcePrintTime) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder, params);
        if (forcePrintTime > 0) {
            paramsBuilder.put("print_times", forcePrintTime);
        }
        if (!TextUtils.isEmpty(forcePrinter)) {
            paramsBuilder.put("sn", forcePrinter);
        }
        Zennelia.getInstance().analysis().goodsHistoryPrintDetail(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String msg) {
                        getView().alert(msg);
                    }

                    @Override
                    public void onResponse(PrintResponse response) {
                        getView().onPrintSuccess(forcePrinter, response.getResult());
                    }
                });
    }

    /**
     * Builds the share message from the URL response: the page URL, the title, the fetched bitmap
     * as thumbnail, and a description. When a client name is present, the description starts with
     * that name formatted into the customer_name text plus a line break. It always ends with sday,
     * the to text and eday.
     */
    public void share(ShareUrlResponse response) {
        WXShare.Builder builder = new WXShare.Builder();
        builder.setWebPageUrl(response.getUrl());
        builder.setTitle(response.getTitle());
        String desc = "";
        if (!TextUtils.isEmpty(response.getClient_name())) {
            String name = ConstantKeyManager.INSTANCE.getKeyText(R.string.customer_name);
            desc = String.format(name, response.getClient_name());
            desc = desc + "\n";
        }
        desc += response.getSday() + ConstantKeyManager.INSTANCE.getKeyText(R.string.to) + response.getEday();
        builder.setDescription(desc);
        builder.setThumbData(response.getBitmap());
        wxShare.build(builder);
    }

    /**
     * Works like goodsDetailUrl but with data_type order; template_type is sum or debt.
     */
    public void tradeDetailUrl(JsonObject params, String template_type) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("data_type", "order")
                .put("template_type", template_type)
                .put("client_id", params.get("client_id"))
                .put("shop_id", params.get("shop_id"))
                .put("add_id", "all");
        returnBuilder(paramsBuilder, params);
        Zennelia.getInstance().analysis().getPrintUrl(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse response) {
                        dealSharePic(response);
                    }
                });
    }

    /**
     * Unlike the other print methods, it adds params through append instead of explicit shop_id
     * and client_id plus returnBuilder.
     */
    public void tradeHistoryPrint(final String forcePrinter, JsonObject params, int printTime) {
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("type", "print");
        paramsBuilder.append(params);
        if (printTime > 0) {
            paramsBuilder.put("print_times", printTime);
        }
        if (!TextUtils.isEmpty(forcePrinter)) {
            paramsBuilder.put("sn", forcePrinter);
        }


        Zennelia.getInstance().analysis().tradeHistoryPrint(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String msg) {
                        getView().alert(msg);
                    }

                    @Override
                    public void onResponse(PrintResponse response) {
                        // A failed response that asks to reselect a printer sends the view to
                        // ontradeHistoryPrintErr; other unsuccessful responses report nothing
                        // here.
                        if (response.isSuccess()) {
                            getView().onPrintSuccess(forcePrinter, response.getResult());
                        } else {
                            if (response.needReselectPrinter()) {
                                getView().ontradeHistoryPrintErr();
                            }
                        }
                    }
                });
    }

    /**
     * Prints the debt template for trade history. The request is built like the goods print
     * requests, and the response is checked for success like in tradeHistoryPrint.
     */
    public void tradeHistoryPrintDebt(final String forcePrinter, JsonObject params, int forcePrintTime) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder, params);
        if (forcePrintTime > 0) {
            paramsBuilder.put("print_times", forcePrintTime);
        }
        if (!TextUtils.isEmpty(forcePrinter)) {
            paramsBuilder.put("sn", forcePrinter);
        }
        Zennelia.getInstance().analysis().tradeHistoryPrintDebt(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String msg) {
                        getView().alert(msg);
                    }

                    @Override
                    public void onResponse(PrintResponse response) {
                        if (response.isSuccess()) {
                            getView().onPrintSuccess(forcePrinter, response.getResult());
                        } else {
                            if (response.needReselectPrinter()) {
                                getView().ontradeHistoryPrintErr();
                            }
                        }
                    }
                });
    }

    @Override
    public void attach(PrintTemplateChooseView view) {
        super.attach(view);
        wxShare = new WXShare();
    }

    /**
     * The activity implements these callbacks: alert for server failures, onPrintSuccess with the
     * printer used, ontradeHistoryPrintErr to pick a printer again, and share to finish the share
     * flow.
     */
    public interface PrintTemplateChooseView extends IView {
        void alert(String msg);

        void onPrintSuccess(String forcePrinter, PrintResponse.Result result);

        void ontradeHistoryPrintErr();

        void share(ShareUrlResponse response);
    }
}
