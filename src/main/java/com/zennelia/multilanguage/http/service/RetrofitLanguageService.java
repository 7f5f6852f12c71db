/*
 * Retrofit declaration of a form-encoded POST that fetches the language file and delivers the
 * parsed LanguageResponse through an RxJava Observable.
 */
package com.zennelia.multilanguage.http.service;

import com.zennelia.multilanguage.http.response.LanguageResponse;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitLanguageService {
    /**
     * Each map entry becomes one URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("index.php/api/get_language_file")
    @NotNull
    Observable<LanguageResponse> getLanguageFile(@FieldMap @NotNull Map<String,String> map);
}
