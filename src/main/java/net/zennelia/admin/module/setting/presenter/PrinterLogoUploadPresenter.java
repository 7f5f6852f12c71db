/*
 * Lists the user's printers and uploads a logo image to one printer, reporting each result to the
 * attached view. userPrinters and userSetPrinterImage are independent: each builds its request,
 * runs it through the shared scheduler transform and hands the outcome to a progress-aware
 * callback bound to the view. The upload reads the image's pixel size locally, without loading the
 * pixels, and returns that size with the server response so the view gets both together.
 */
package net.zennelia.admin.module.setting.presenter;

import android.graphics.BitmapFactory;

import com.pellavo.lib.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PrinterImageResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PrinterLogoUploadPresenter extends BasePresenter<PrinterLogoUploadPresenter.PrinterLogoUploadView> {
    public PrinterLogoUploadPresenter() {}

    public interface PrinterLogoUploadView extends IView {
        void userPrintersFailed(String msg);

        void userPrintersSuccesss(PrinterListResponse printerListResponse);

        /**
         * Receives the server response together with the height and width decoded locally before
         * the upload and the custom name that was sent.
         */
        void userSetPrinterImageResult(PrinterImageResponse response, int height, int width, String text);
    }

    /**
     * The caller builds the whole query; the params map is passed through unchanged.
     */
    public void userPrinters(Map<String, String> params) {
        Zennelia.getInstance().user().printers(params).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<PrinterListResponse>(getView()) {


                    @Override
                    public void onFailed(int code, String msg) {
                        // The base handling runs first, and then the view gets the message so it
                        // can show its own failure state.
                        super.onFailed(code, msg);
                        getView().userPrintersFailed(msg);
                    }

                    @Override
                    public void onResponse(PrinterListResponse printerListResponse) {
                        getView().userPrintersSuccesss(printerListResponse);
                    }


                });
    }

    /**
     * The path is used both to read the image bounds and to build the upload part. The serial
     * picks the target printer, and the text is sent as the custom file name.
     */
    public void userSetPrinterImage(String file, String sn, final String text) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        // The user key is read at call time, so the upload uses whatever key the session holds at
        // that moment.
        partList.add(MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey()));
        partList.add(MultipartBody.Part.createFormData("sn", sn));
        partList.add(MultipartBody.Part.createFormData("custom_file_name", text));
        File imageFile = new File(file);
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outHeight
        // and outWidth without allocating a bitmap. If the file cannot be decoded, Android leaves
        // these fields at -1.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, option);
        // Declared final so the anonymous callback below can capture the values and pass them on
        // when the response arrives.
        final int height = option.outHeight;
        final int width = option.outWidth;
        Logger.i("file size: %s width %s height %s", imageFile.length(), width, height);
        // The part is always labelled image/jpeg, whatever the real format of the file.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), RequestBody.create
                (MediaType.parse("image/jpeg"), imageFile));
        // Part values are strings, so the millisecond timestamp is converted first.
        MultipartBody.Part timeStamp = MultipartBody.Part.createFormData("api_time", String.valueOf(System
                .currentTimeMillis()));
        MultipartBody.Part versionPart = MultipartBody.Part.createFormData("api_version", "1.0");
        partList.add(filePart);
        partList.add(timeStamp);
        partList.add(versionPart);
        // Parts go out in list order: key, sn, custom_file_name, file, api_time, api_version.
        Zennelia.getInstance().user().setPrinterImage(partList).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<PrinterImageResponse>
                        (getView()) {
                    @Override
                    public void onResponse(PrinterImageResponse response) {
                        // Only success is forwarded here; failures are left to the base progress
                        // callback.
                        getView().userSetPrinterImageResult(response, height, width, text);
                    }
                });
    }
}
