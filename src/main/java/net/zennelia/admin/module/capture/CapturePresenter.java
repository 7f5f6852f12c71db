/*
 * Backs CaptureActivity through its CaptureView interface. It decodes a QR code from an image the
 * user picked, and it sends scanned codes and login tokens to the server through the Zennelia user
 * API. Each operation builds an Rx pipeline composed with RxUtils.applySchedulers, and progress
 * callbacks report back to the view, which either finishes or clears its inProgress flag.
 * analysisImage feeds its text into the same onResult path as a camera scan.
 */
package net.zennelia.admin.module.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.zennelia.camera.zxing.decode.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pellavo.lib.logger.Logger;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.QRCodeResult;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.response.QRCodeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CapturePresenter extends BasePresenter<CapturePresenter.CaptureView> {

    public interface CaptureView extends IView {
        void onResult(String text);

        void userWebLoginSuccess(Response response);

        void userWebLoginFailed();

        void getQRCodeResultSuccess(QRCodeResult result);
    }

    private String decode(Uri uri) {
        // The stream is closed by try-with-resources. Any failure, including a null bitmap that
        // makes decodeQRCode throw, is caught and returns null.
        try (InputStream in = App.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return decodeQRCode(bitmap);
        } catch (Exception e) {
            if (uri != null) {
                Logger.e(TAG + "can not open file" + uri.toString(), e);
            }
            return null;
        }
    }

    private String decodeQRCode(Bitmap bitmap) {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // The vector is always empty here, so the hints always restrict decoding to the QR formats
        // from DecodeFormatManager.
        if (decodeFormats.isEmpty()) {
            decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        int width = bitmap.getWidth();//获取位图的宽
        int height = bitmap.getHeight();//获取位图的高
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);//得到像素数组
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // Uses the whole picked image with a global histogram binarizer, unlike the camera path,
        // which crops and uses HybridBinarizer.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
        QRCodeReader reader = new QRCodeReader();//使用QRCodeReader解析
        Result result = null;
        try {
            // A failed decode only prints the stack trace and leaves result null, so the caller
            // receives null.
            result = reader.decode(binaryBitmap, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }
        if (result != null) {//返回解析结果
            return result.getText();
        }
        return null;
    }

    public void analysisImage(Intent data) {
        final OnProgressCommonCallback<String> callback = new OnProgressCommonCallback<String>(getView()) {
            @Override
            public void onResponse(@Nullable String text) {
                // Null or empty text and an exception in the stream both lead to the
                // unable_parse_picture toast; only real text reaches onResult.
                if (TextUtils.isEmpty(text)) {
                    getView().toast(R.string.unable_parse_picture);
                } else {
                    getView().onResult(text);
                }
            }

            @Override
            public void onException(@NotNull String params) {
                getView().toast(R.string.unable_parse_picture);
            }
        };

        Observable.<String>create(emitter -> {
            // The picked image's URI is decoded when the Observable is subscribed, on the
            // scheduler set by applySchedulers.
            emitter.onNext(decode(data.getData()));
            emitter.onComplete();
        }).compose(RxUtils.applySchedulers()).subscribe(callback);
    }

    public void userWebLogin(Map<String, String> params) {
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(@Nullable Response response) {
                // On success the view finishes; onFinish below then calls userWebLoginFailed
                // without checking the response, which only clears inProgress.
                getView().userWebLoginSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getView().userWebLoginFailed();
            }
        };
        Zennelia.getInstance().user().webLogin(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);
    }

    public void sendCode(String code) {
        // Sends the scanned text as "param" with scene "more"; the server's QRCodeResult decides
        // the next step in getQRCodeResultSuccess.
        Zennelia.getInstance().user().getQRCodeEvent(new ParamsBuilder()
                .put("scene", "more")
                .put("param", code)
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<QRCodeResponse>(getView()) {
                    @Override
                    public void onResponse(QRCodeResponse response) {
                        getView().getQRCodeResultSuccess(response.getResult());
                    }

                    // A code that failed lets the scanner read codes again.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getResponse() == null || !getResponse().isSuccess()) {
                            getView().userWebLoginFailed();
                        }
                    }
                });
    }
}
