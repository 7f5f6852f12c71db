/*
 * Builds and caches the Retrofit API service for the app. getService creates it once, on a single
 * OkHttpClient that carries NetInterceptor and long timeouts. Its base URL is the one picked from
 * VideoManager.videoParam at the moment of creation. resetRetrofitService drops the cached
 * service, so the next getService builds a new Retrofit, possibly with a new address, while the
 * same client is reused.
 */
package com.solriro.alivideo.video.net;

import com.solriro.alivideo.manager.VideoManager;
import com.solriro.alivideo.video.domain.services.RetrofitService;
import com.zennelia.domainImpl.http.gsonConverter.CustomConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {


    /**
     * 超时时间（毫秒）
     */
    private static long timeOutLimit = 1000 * 60 * 3;

    public static final String VERSION_URL_KEY = "version";

    public static final String HEADER_KEY = "url_name";

    public static final String ContentType_form = "Content-Type: application/x-www-form-urlencoded";
    public static final String ContentType = "Content-Type: application/json";
    public static final String Accept = "Accept: application/json";


    /**
     * Static, so it is shared by the whole process; getService fills it and resetRetrofitService
     * clears it.
     */
    private static RetrofitService service;
    public static final String DEF_BASE_URL = "https://a.backend.example/service/dev/p/api/";
    /**
     * Kept across resets, so the interceptor and the connection pool outlive a change of base URL.
     */
    private OkHttpClient client;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return RetrofitInner.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization runs only once, even across threads.
     */
    public static class RetrofitInner {
        public static RetrofitManager instance = new RetrofitManager();

        private RetrofitInner() {
        }
    }

    private Retrofit retrofit;

    /**
     * A base URL set by the host wins. Then the overseas flag wins over the environment. In China,
     * DEV and TEST get their own hosts, and any other value falls through to production.
     */
    private String getAddress() {
        if (!VideoManager.videoParam.getBaseUrl().isEmpty()) {
            return VideoManager.videoParam.getBaseUrl();
        }
        if (VideoManager.videoParam.isForeign()){
            //oversea api
            return "https://foreign.backend.example/api/";
        }
        //china api
        switch (VideoManager.videoParam.getEnvironment()) {
            case DEV:
                return "https://d.backend.example/dev/service/p/api/";
            case TEST:
                return "https://a.backend.example/test/service/p/api/";
            default:
                return "https://a.backend.example/prod/service/p/api/";
        }
    }

    /**
     * Builds a new Retrofit on each call and reads getAddress right then. getService is the only
     * caller shown, and it calls this only while service is null.
     */
    private Retrofit getRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getAddress())
                .build();
        return retrofit;
    }

    public RetrofitService getService() {
        if (service == null) {
            service = getInstance().getRetrofit().create(RetrofitService.class);
        }
        return service;
    }


    /**
     * Call this after the base URL, environment or overseas flag changes; otherwise the cached
     * service keeps its old address.
     */
    public void resetRetrofitService() {
        service = null;
    }

    private OkHttpClient getHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .addInterceptor(new NetInterceptor())
                    .build();
        }
        return client;
    }

}
