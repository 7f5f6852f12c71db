/*
 * Retrofit converter factory that writes request bodies and parses response bodies with one Gson
 * instance, which GsonFactory supplies by default. For each type Retrofit asks about, it looks up
 * a Gson TypeAdapter and wraps it in a custom request or response converter.
 */
package com.zennelia.domainImpl.http.gsonConverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CustomConverterFactory extends Converter.Factory {
   private final Gson gson;

   public static CustomConverterFactory create() {
      return create(createGson());
   }

   public static CustomConverterFactory create(Gson gson) {
      return new CustomConverterFactory(gson);
   }

   private CustomConverterFactory(Gson gson) {
      // Fails here, when the factory is created, rather than at the first conversion.
      if (gson == null) {
         throw new NullPointerException("gson == null");
      } else {
         this.gson = gson;
      }
   }

   /**
    * Always returns a converter, so this factory handles every body type. Retrofit tries factories
    * in order, so any converter factory added after it is never reached.
    */
   public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      // Gson caches adapters per type, so asking again for the same type reuses the adapter.
      TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
      return new CustomRequestBodyConverter<>(this.gson, adapter);
   }

   public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
      return new CustomResponseBodyConverter<>(this.gson, adapter);
   }

   /**
    * Used by the no-argument create.
    */
   public static Gson createGson() {
      return GsonFactory.createGson();
   }
}
