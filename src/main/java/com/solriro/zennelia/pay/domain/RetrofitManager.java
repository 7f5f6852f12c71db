/*
 * Builds the RetrofitPayService from static settings: a base URL, an externally set interceptor
 * and fixed timeouts. payService() caches the service. setDefBaseUrl clears that cache, so the
 * next call rebuilds it against the new URL. The OkHttpClient is built once and reused, so
 * setInterceptor has to run before the first service is created to take effect.
 */
package com.solriro.zennelia.pay.domain;

import com.zennelia.domainImpl.http.gsonConverter.CustomConverterFactory;
import com.solriro.zennelia.pay.domain.service.RetrofitPayService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit管理类 <br/>
 * 使用函数{@link #payService()} 将会在{@link #DEF_BASE_URL}的基础上获取请求RetrofitPayService
 * 对于不是baseUrl的请求,需要先调用{@link #setDefBaseUrl(String)} 改变baseUrl, 再创建Retrofit对象<br/>
 *
 */
public class RetrofitManager {
    /**
     * These header strings are in the "Name: value" form.
     */
    public final static String ContentType = "Content-Type: application/json" ;
    public final static String Accept = "Accept: application/json" ;
    /**
     * 拦截器由外部设置
     */
    private static Interceptor mInterceptor;

    /**
     * 连接时限
     */
    private static long timeOutLimit = 180 * 1000;

    private static RetrofitPayService payService;

    /**
     * The value is mutable, and getRetrofit reads it each time it builds, so a change affects only
     * services created afterwards.
     */
    public static String DEF_BASE_URL = "http://api-alpha.example/index.php/";
    /**
     * 改变basUrl
     * @param url
     */
    public static void setDefBaseUrl(String url) {
        DEF_BASE_URL = url;
        // Nulling the cache forces payService() to build a new Retrofit with the new URL, while
        // the existing OkHttpClient is kept.
        payService = null;
    }

    public static void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    public static RetrofitManager getInstance() {
        return RetrofitInner.instance;
    }

    public static RetrofitPayService payService() {
        if (payService == null) {
            // Only the first call, or the first after a URL change, reaches getRetrofit.
            payService = getInstance().getRetrofit().create(RetrofitPayService.class);
        }
        return payService;
    }

    public static class RetrofitInner {
        /**
         * The holder class is loaded on the first getInstance call, so the single RetrofitManager
         * is created then.
         */
        public static RetrofitManager instance = new RetrofitManager();

        private RetrofitInner() {
        }
    }

    private OkHttpClient client;
    private Retrofit retrofit;

    private RetrofitManager() {
    }

    public Retrofit getRetrofit() {
        // Each call builds a new Retrofit, with the custom Gson converter and the RxJava2 call
        // adapter, using DEF_BASE_URL as it is at that moment.
        retrofit = new Retrofit.Builder().client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL).build();
        return retrofit;
    }

    /**
     * 配置okhttp客户端 ,包括连接超时时间和拦截器
     */
    private OkHttpClient getHttpClient() {
        if (client == null) {
            // timeOutLimit is 180 * 1000 = 180000 ms, so connect, read and write each allow 3
            // minutes, and failed connections are retried.
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .addInterceptor(mInterceptor)
                    .build();
        }
        return client;
    }
}
