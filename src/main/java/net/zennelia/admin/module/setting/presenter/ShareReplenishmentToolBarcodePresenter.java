/*
 * Fetches the replenishment-tool share data, downloads its background image and QR code image, and
 * once both are decoded draws the QR code onto the background and hands the merged bitmap to the
 * view. The two downloads run as separate emissions tagged 1 or 2, so they can arrive in either
 * order. The status bit mask, shared across those emissions, records which images have arrived.
 * After merging, or on any error, the source bitmaps are recycled while the merged one stays
 * available through getMergeImg.
 */
package net.zennelia.admin.module.setting.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxBiFunction;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.BuhuobaoShareResponse;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareReplenishmentToolBarcodePresenter extends BasePresenter<ShareReplenishmentToolBarcodePresenter.ShareReplenishmentToolBarcodeView> {

    /**
     * Bit mask of decoded images: bit value 1 is the background, 2 is the QR code, so 3 means both
     * are present and the merge can run.
     */
    public int status = 0;
    public Bitmap backgroundImg;
    public Bitmap qrCodeImg;
    /**
     * Kept after the source bitmaps are recycled, so the merged image can still be read through
     * getMergeImg once shareImg has been called.
     */
    public Bitmap mergeImg;

    public Bitmap getMergeImg() {
        return mergeImg;
    }

    //合并图片
    private Bitmap mergeBitmap(Bitmap bgImg, Bitmap qrImg) {
        // The output takes the background's size, so the background is drawn unscaled at the
        // origin and defines the canvas.
        Bitmap newBitmap = Bitmap.createBitmap(bgImg.getWidth(), bgImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // draw background picture
        canvas.drawBitmap(bgImg, 0, 0, null);
        // draw qr picture to background picture
        canvas.drawBitmap(qrImg, null, new Rect(236, 622, 514, 900), null);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    //回收图片
    private void recycleBitmap() {
        // Only the two source bitmaps are recycled; the fields are not cleared, and mergeImg is
        // left alone because the view may still be using it.
        if (backgroundImg != null) {
            backgroundImg.recycle();
        }
        if (qrCodeImg != null) {
            qrCodeImg.recycle();
        }
    }

    //接口请求，图片下载
    public void pluginGetBuhuobaoShare(Map<String, String> params) {
        // Reset so that a retry starts with neither image counted; otherwise leftover bits from an
        // earlier call could trigger a merge with one stale bitmap.
        status = 0;
        getView().showProgress(false);
        Zennelia.getInstance().plugin().getBuhuobaoShare(new ParamsBuilder().build())
                .flatMap(new RxFunction<BuhuobaoShareResponse, Observable<Tuple2<String, Integer>>>() {
                    @Override
                    public Observable<Tuple2<String, Integer>> call(BuhuobaoShareResponse buhuobaoShareResponse) {
                        // Each URL is tagged with its role, 1 for the background and 2 for the QR
                        // code, because the downloads run independently and finish in no fixed
                        // order.
                        List<Tuple2<String, Integer>> bean = new ArrayList<>();
                        bean.add(new Tuple2<>(buhuobaoShareResponse.img, 1));
                        bean.add(new Tuple2<>(buhuobaoShareResponse.qr_code, 2));
                        return Observable.fromIterable(bean);
                    }
                })
                .flatMap(new RxFunction<Tuple2<String, Integer>, Observable<Tuple2<ResponseBody, Integer>>>() {
                    @Override
                    public Observable<Tuple2<ResponseBody, Integer>> call(Tuple2<String, Integer> tuple2) {
                        // Zipping with Observable.just re-attaches the role tag to the downloaded
                        // body, so the next step knows which image it is decoding.
                        return Observable.zip(Zennelia.getInstance().plugin().dynamicUrlGetResponse(tuple2._1),
                                Observable.just(tuple2._2),
                                new RxBiFunction<ResponseBody, Integer, Tuple2<ResponseBody, Integer>>() {
                                    @Override
                                    public Tuple2<ResponseBody, Integer> call(ResponseBody responseBody, Integer type) {
                                        return new Tuple2<>(responseBody, type);
                                    }
                                });
                    }
                })
                .observeOn(RxUtils.mainThread())
                .map(new RxFunction<Tuple2<ResponseBody, Integer>, Observable>() {
                    @Override
                    public Observable call(Tuple2<ResponseBody, Integer> tuple2) {
                        Bitmap bitmap = BitmapFactory.decodeStream(tuple2._1.byteStream());
                        // Example: if the QR body arrives first, status becomes 2 and nothing is
                        // merged; when the background arrives, status becomes 3 and the merge runs
                        // once.
                        if (tuple2._2 == 1) {
                            status |= 1;
                            backgroundImg = bitmap;
                        } else if (tuple2._2 == 2) {
                            status |= 2;
                            qrCodeImg = bitmap;
                        }
                        if (status == 3) {
                            mergeImg = mergeBitmap(backgroundImg, qrCodeImg);
                            getView().shareImg(mergeImg);
                            recycleBitmap();
                        }
                        // The real output goes through the view callbacks above, so the emitted
                        // value carries nothing and onResponse does nothing with it.
                        return Observable.empty();
                    }
                })
                .compose(RxUtils.<Observable>applySchedulers())
                .subscribe(new OnProgressCommonCallback<Observable>(getView()) {
                    @Override
                    public void onResponse(@Nullable Observable response) {

                    }

                    @Override
                    public void onException(@NotNull String message) {
                        // Frees whichever image was already decoded before the failure, then lets
                        // the view offer a retry, which resets status and downloads both images
                        // again.
                        recycleBitmap();
                        getView().retry();
                    }
                });
    }


    /**
     * Implemented by the screen: shareImg receives the merged bitmap, and retry is called after
     * any failure in the request or download chain.
     */
    public interface ShareReplenishmentToolBarcodeView extends IView {
        void shareImg(Bitmap mergeImg);

        void retry();
    }
}
