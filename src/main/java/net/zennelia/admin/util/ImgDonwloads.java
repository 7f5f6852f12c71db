/*
 * Downloads an image over HTTP on a new thread, stores it in the system picture gallery, and
 * reports the outcome on the main thread through OnImgDownloadAndUpdate. donwloadImg saves the
 * context, URL and callback in fields and starts a thread that runs saveFileRunnable. That
 * runnable opens the stream with getImageStream, decodes it into a bitmap and passes it to
 * saveFile. saveFile inserts the bitmap through MediaStore and posts onSuccess. Any exception on
 * the way posts onFailed instead, including a non-200 response or data that cannot be decoded. All
 * calls on one instance share these fields.
 */
package net.zennelia.admin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class ImgDonwloads {



    private OnImgDownloadAndUpdate onImgDownloadAndUpdate;

    private Context context;
    private String filePath;     // 文件路径
    private String mFileName = "";
    private String mSaveMessage;    //保存图片的消息提示
    /**
     * Written on the worker thread and read only by that same thread.
     */
    private Bitmap mBitmap;         // 网络图转位图

    public void donwloadImg(Context context, String filePath, OnImgDownloadAndUpdate onImgDownloadAndUpdate) {

        this.onImgDownloadAndUpdate = onImgDownloadAndUpdate;
        this.context = context;
        this.filePath = filePath;
        Thread saveFileThread = new Thread(saveFileRunnable);//因为保存文件的操作是耗时的,所以放在工作线程中
        saveFileThread.start();
    }

    private final String TAG = "ImageActivity";
    /**
     * 保存图片的子线程任务
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A non-200 response yields a null stream, and decodeStream returns null for it,
                // so the null check below turns it into a failure.
                InputStream imageStream = getImageStream(filePath);
                try {
                    mBitmap = BitmapFactory.decodeStream(imageStream);//网络图片转成位图
                } finally {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
                if (mBitmap == null) {
                    throw new IOException("Image could not be downloaded or decoded");
                }
                saveFile(mBitmap, mFileName);
            } catch (Exception e) {
                e.printStackTrace();
                //保存失败的提示信息在主界面中展示
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (onImgDownloadAndUpdate != null) {
                            onImgDownloadAndUpdate.onFailed();
                        }
                    }
                });
            }
        }
    };


    /**
     * 获得图片流InputStream的数据
     *
     * @param path 图片地址
     * @return 图片流, 响应码不是200时为null
     */
    public InputStream getImageStream(String path) throws Exception {
        // A string that is not a valid URL throws here, and saveFileRunnable's catch reports it as
        // a failure.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Limits only connection setup, to 5 seconds; reading the body is not limited here.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Reading the response code is what sends the request.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            //返回图片流
            return conn.getInputStream();
        }
        // The connection is released only on this path; on success the open stream keeps it alive
        // until the caller closes the stream.
        conn.disconnect();
        return null;
    }

    /**
     * 保存图片到系统相册,文件名为随机UUID
     */
    public void saveFile(final Bitmap bm, String filename) throws IOException {

        // A random UUID plus ".jpg" keeps repeated saves of the same image from clashing.
        String imageName=UUID.randomUUID().toString()+".jpg";


        String url = "";
        try {
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, imageName, "");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + url)));

        } catch (Exception e) {
            // Wrapping the error lets the runnable's catch report it as onFailed.
            throw new IOException(e);
        }


        //保存成功的提示信息在主界面(UI线程)中展示
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onImgDownloadAndUpdate != null) {
                    onImgDownloadAndUpdate.onSuccess();
                }
            }
        });

    }

    /**
     * 更新下载信息
     */
    public interface OnImgDownloadAndUpdate {
        //成功
        void onSuccess();

        //失败
        void onFailed();
    }
}
