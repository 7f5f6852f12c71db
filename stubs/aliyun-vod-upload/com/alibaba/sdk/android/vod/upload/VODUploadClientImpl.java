// Stands in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl): sends each file to the storage its upload address names.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * As the SDK: start() takes the files one by one; onUploadStarted must give each its upload auth
 * and address, both Base64 JSON from the video service ({"AccessKeyId", "AccessKeySecret",
 * "SecurityToken"} and {"Endpoint", "Bucket", "FileName"}). The file is then posted to the
 * endpoint with the security token; the storage answers {"err": 0}, or err 403 when it refuses the
 * token, which is a token expiry.
 */
public class VODUploadClientImpl {
    private static final int ACCESS_DENIED = 403;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final OkHttpClient http = new OkHttpClient();
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private String uploadAuth;
    private String uploadAddress;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void setTranscodeMode(boolean transcode) {
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    public void start() {
        main.post(this::next);
    }

    private void next() {
        if (files.isEmpty()) {
            return;
        }
        final UploadFileInfo info = files.remove(0);
        uploadAuth = null;
        uploadAddress = null;
        callback.onUploadStarted(info);
        final String auth = uploadAuth;
        final String address = uploadAddress;
        io.execute(() -> upload(info, auth, address));
    }

    private void upload(UploadFileInfo info, String auth, String address) {
        File file = new File(info.getFilePath());
        try {
            JSONObject token = decode(auth);
            JSONObject target = decode(address);
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("bucket", target.getString("Bucket"))
                    .addFormDataPart("object", target.getString("FileName"))
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                    .build();
            Request request = new Request.Builder()
                    .url(target.getString("Endpoint"))
                    .header("x-oss-security-token", token.getString("SecurityToken"))
                    .post(body)
                    .build();
            try (Response response = http.newCall(request).execute()) {
                JSONObject answer = response.isSuccessful() && response.body() != null
                        ? new JSONObject(response.body().string()) : new JSONObject().put("err", response.code());
                int err = answer.optInt("err", -1);
                if (err == ACCESS_DENIED) {
                    main.post(callback::onUploadTokenExpired);
                } else if (err != 0) {
                    fail(info, String.valueOf(err), answer.optString("msg", response.message()));
                } else {
                    main.post(() -> {
                        callback.onUploadProgress(info, file.length(), file.length());
                        callback.onUploadSucceed(info);
                        next();
                    });
                }
            }
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            fail(info, "InvalidUploadAuth", "Upload auth or address missing or malformed");
        } catch (IOException e) {
            fail(info, "RequestFailed", String.valueOf(e.getMessage()));
        }
    }

    private void fail(UploadFileInfo info, String code, String message) {
        main.post(() -> {
            callback.onUploadFailed(info, code, message);
            next();
        });
    }

    private static JSONObject decode(String base64) throws JSONException {
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}
