/*
 * Lazily builds a shared OkHttp client, a Retrofit instance and a product service proxy from the
 * mutable base URL and an optional interceptor. product() creates the proxy on first use.
 * setDefBaseUrl swaps the URL and interceptor, then reload drops the cached service and client, so
 * the next product() call builds them again. Connect, read and write all use the same timeout.
 */
package com.zennelia.domainImpl.http;

import com.zennelia.domainImpl.http.gsonConverter.CustomConverterFactory;
import com.zennelia.domainImpl.service.RetrofitProductService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
   public static String DEF_BASE_URL = "http://api-slb.example/index.php/";
   private static Interceptor httpInterceptor;
   /**
    * volatile lets the double-checked locking in getInstance publish a fully constructed object to
    * other threads.
    */
   private static volatile RetrofitManager instance;
   private static RetrofitProductService productService;
   /**
    * 60000 ms, so each of the three timeouts is one minute.
    */
   private static long timeOutLimit = 60000L;
   private OkHttpClient client;
   private Retrofit retrofit;

   private RetrofitManager() {
   }

   /**
    * Built once and then cached. httpInterceptor is read only when the client is built, so reload
    * clears the cached client to pick up an interceptor set afterwards.
    */
   private OkHttpClient getHttpClient() {
      if (this.client == null) {
         OkHttpClient.Builder builder = (new OkHttpClient.Builder()).retryOnConnectionFailure(true).connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS).readTimeout(timeOutLimit, TimeUnit.MILLISECONDS).writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS);
         if (httpInterceptor != null) {
            this.client = builder.addInterceptor(httpInterceptor).build();
         } else {
            this.client = builder.build();
         }
      }

      return this.client;
   }

   public static RetrofitManager getInstance() {
      if (instance == null) {
         synchronized (RetrofitManager.class) {
            if (instance == null) {
               instance = new RetrofitManager();
            }
         }
      }
      return instance;
   }

   /**
    * Builds a new Retrofit on every call and reuses the cached client. The converter factory maps
    * bodies to and from JSON with Gson, and the RxJava2 adapter lets service methods return
    * Observables.
    */
   private Retrofit getRetrofit() {
      this.retrofit = (new Retrofit.Builder()).client(this.getHttpClient()).addConverterFactory(CustomConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(DEF_BASE_URL).build();
      return this.retrofit;
   }

   public static RetrofitProductService product() {
      // The proxy is created lazily without a lock, and the base URL and interceptor are read only
      // here. Set them before the first call, or change them through setDefBaseUrl.
      if (productService == null) {
         productService = getInstance().getRetrofit().create(RetrofitProductService.class);
      }

      return productService;
   }

   /**
    * productService and client are cleared first. getHttpClient builds only when client is null,
    * and product() only when productService is null.
    */
   private void reload() {
      productService = null;
      this.client = null;
      this.retrofit = (new Retrofit.Builder()).client(this.getHttpClient()).addConverterFactory(CustomConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(DEF_BASE_URL).build();
   }

   /**
    * The fields must be set before reload, which reads both. Retrofit rejects a base URL whose
    * path does not end in a slash, so a bad url throws during reload.
    */
   public static void setDefBaseUrl(String url, Interceptor interceptor) {
      DEF_BASE_URL = url;
      httpInterceptor = interceptor;
      getInstance().reload();
   }
}
