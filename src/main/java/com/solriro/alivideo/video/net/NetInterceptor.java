/*
 * OkHttp interceptor that stamps each request with JSON content headers, a device agent string and
 * the current auth token, then times and logs the call. For JSON responses it reads the body into
 * a string for logging. Because an OkHttp body can be read only once, it then hands back a copy
 * rebuilt around that string. Other responses pass through untouched. Network failures are logged
 * and rethrown with a readable message.
 */
package com.solriro.alivideo.video.net;

import android.os.Build;

import com.solriro.alivideo.manager.VideoManager;
import com.solriro.alivideo.video.util.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.internal.http.RealResponseBody;

import okio.Okio;

/**
 * <pre>desc   : 网络拦截器</pre>
 */
public final class NetInterceptor implements Interceptor {

    private static final String HTTP_HEAD = "HTTP-HEAD";
    private static final String HTTP_RESPONSE = "http-response";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Response response = null;
        // 获取 当前请求
        Request request = chain.request();
        String responseBody = null;
        try {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("Accept", "application/json");
            builder.addHeader("solriro-agent", getAgentHeaderInfo());
            // Read from VideoManager.videoParam on every request, so a new token applies to the
            // next call without rebuilding the client.
            builder.addHeader("Authorization", VideoManager.videoParam.getMaskToken()) ;
            request = builder.build();


            long startTime = System.currentTimeMillis();
            response = chain.proceed(request);
            // Measures only chain.proceed, which returns once headers arrive; the body is read
            // later, outside this span.
            long endTime = System.currentTimeMillis();
            L.i(request.url() + "接口网络访问时间：" + (endTime - startTime));


        } catch (IOException e) {
            L.e("IOException：" + e.getMessage());
            L.json(HTTP_HEAD, genRequestLog(request));
            // The original exception is kept as the cause, and callers still get an IOException,
            // as the interface's throws clause requires.
            throw new IOException("网络未连接，请检查！", e);
        }
        String contentType = response.header("Content-Type");
        // Uses contains rather than equals, so a value such as "application/json; charset=utf-8"
        // still counts as JSON.
        boolean jsonResponse = contentType != null && contentType.contains("application/json");
        // Only JSON bodies are buffered into memory. Anything else keeps its stream, and the null
        // left here tells check to return the response as is.
        responseBody = jsonResponse ? response.body().string() : null;
        if (jsonResponse) {
            L.json(HTTP_HEAD, genRequestLog(request) + response.headers());
            L.json(HTTP_RESPONSE, responseBody);
            return check(response, responseBody);
        } else {
            return check(response, responseBody);
        }
    }


    private String genRequestLog(Request request) {
        return "";
    }

    // 已读取的响应体需重新包装，供后续消费
    private okhttp3.Response check(okhttp3.Response oldResponse, String responseBody) {
        if (responseBody == null) {
            return oldResponse;
        }
        // The string's bytes go into a fresh Okio source under the original Content-Type, so later
        // converters can read the body this interceptor already consumed.
        ByteArrayInputStream stream = new ByteArrayInputStream(responseBody.getBytes());
        return oldResponse.newBuilder()
                .body(new RealResponseBody(oldResponse.header("Content-Type"),
                        responseBody.length(), Okio.buffer(Okio.source(stream))))
                .build();
    }

    //fetching agent header information
    private static String getAgentHeaderInfo() {
        StringBuilder builder = new StringBuilder();
        //for eg, OnePlus A5010, 28, 9.0.0
        builder.append(Build.BRAND).append(" ").append(Build.MODEL).append(", ").append(Build.VERSION.SDK_INT).append(", ").append(Build.VERSION.RELEASE);
        return builder.toString();
    }


}
