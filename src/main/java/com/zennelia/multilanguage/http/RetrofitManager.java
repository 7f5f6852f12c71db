/*
 * Builds the Retrofit service for language requests when first needed and caches it. The first
 * call to language() creates the service from a process-wide singleton. That singleton's OkHttp
 * client has 30-second timeouts, retries on connection failure and an optional interceptor.
 * setDefBaseUrl replaces the base URL and interceptor, then reload() clears the cached service and
 * client. The next language() call then builds a service with the new settings. The base URL,
 * interceptor and service are static fields shared by all callers.
 */
package com.zennelia.multilanguage.http;

import com.zennelia.domainImpl.http.gsonConverter.CustomConverterFactory;
import com.zennelia.multilanguage.http.service.RetrofitLanguageService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    private OkHttpClient client;

    private Retrofit retrofit;

    private volatile static RetrofitManager instance;

    private static RetrofitLanguageService retrofitLanguageService;

    /**
     * 30 * 1000 ms, that is 30 seconds, used for the connect, read and write timeouts.
     */
    private static long timeOutLimit = 30 * 1000;// 超时时间 单位：毫秒
    public static String DEF_BASE_URL = "http://api.example/";


    private static Interceptor httpInterceptor;

    private RetrofitManager() {
    }

    private OkHttpClient getHttpClient() {
        if (null == client) {
            // Built on first use and after each reload(), then reused by every Retrofit instance built here.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS);

            if (httpInterceptor != null) {
                clientBuilder.addInterceptor(httpInterceptor);
            }
            client = clientBuilder.build();
        }
        return client;
    }

    public static RetrofitManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (null == instance) {
            synchronized (RetrofitManager.class) {
                if (null == instance) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private Retrofit getRetrofit() {
        // Each call builds a new Retrofit from the current base URL and client and overwrites the
        // field; language() calls it only when no service is cached.
        return retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL)
                .build();
    }


    public static RetrofitLanguageService language() {

        // Null on first use and after reload(), so a service is built with the latest base URL and
        // interceptor.
        if (retrofitLanguageService == null){
            retrofitLanguageService = getInstance().getRetrofit().create(RetrofitLanguageService.class);
        }

        return retrofitLanguageService;
    }


    private void reload() {

        // Clearing the client makes getHttpClient rebuild it with the new interceptor. Clearing
        // the service makes language() call getRetrofit again.
        retrofitLanguageService = null;
        client = null;

        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL)
                .build();
    }

    public static void setDefBaseUrl(String url, Interceptor interceptor){
        // Both values must be set before reload() runs, because it reads them when rebuilding the
        // client and Retrofit; a null interceptor leaves the client without one.
        DEF_BASE_URL = url;
        httpInterceptor = interceptor;

        getInstance().reload();
    }
}
