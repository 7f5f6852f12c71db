/*
 * Declares the product endpoints as a Retrofit interface. Every method sends a form-encoded POST
 * whose fields come unchanged from the caller's map, and returns an RxJava Observable of the
 * parsed body. Retrofit builds the implementation, and each relative path resolves against the
 * client's base URL. The calls cover attribute templates, draft saving, product creation, detail
 * templates, the preview and saving the chosen template.
 */
package com.zennelia.domainImpl.service;

import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.PreviewResponse;
import com.zennelia.domain.response.ProductAttributeResponse;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.domain.response.TemplateSelectResponse;
import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitProductService {
    @FormUrlEncoded
    @POST("goods/get_1688_goods_template")
    @NotNull
    Observable<ProductAttributeResponse> getAttributes(@NotNull @FieldMap Map<String, String> params);

    /**
     * The draft-save payload is left as a raw Gson JsonElement inside BaseResponse, so callers
     * read its fields themselves.
     */
    @FormUrlEncoded
    @POST("goods/save_1688_draft")
    @NotNull
    Observable<BaseResponse<JsonElement>>  saveProduct(@NotNull @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("goods/add_1688_goods")
    @NotNull
    Observable<ProductCreateResponse> createProduct(@FieldMap @NotNull Map<String, String> params);

    /**
     * 获取详情页模板
     * */
    @FormUrlEncoded
    @POST("goods/get_goods_detail_template")
    @NotNull
    Observable<TemplateSelectResponse> getGoodsDetailTemplate(@NotNull @FieldMap Map<String, String> params);


    /**
     * Unlike the other paths, this one sits outside the goods/ prefix.
     */
    @FormUrlEncoded
    @POST("items")
    @NotNull
    Observable<PreviewResponse> getPreview(@NotNull @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/confirm_choose_goods_template")
    @NotNull
    Observable<BaseResponse<Object>> saveGoodsTemplate(@NotNull @FieldMap Map<String, String> params);

}
