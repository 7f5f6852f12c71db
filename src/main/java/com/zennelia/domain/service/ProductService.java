/*
 * Declares product operations that return RxJava Observables, each taking a flat map of string
 * parameters, such as one built by ParamsBuilder. The operations fetch attributes, detail
 * templates and previews, and save or create products and templates.
 */
package com.zennelia.domain.service;

import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.PreviewResponse;
import com.zennelia.domain.response.ProductAttributeResponse;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.domain.response.TemplateSelectResponse;
import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ProductService {
   @NotNull
   Observable<ProductAttributeResponse> getProductAttribute(@NotNull Map<String, String> params);

   @NotNull
   Observable<BaseResponse<JsonElement>> saveProduct(@NotNull Map<String, String> params);

   /**
    * The created product's id comes back as the top-level goods_id, not inside data.
    */
   @NotNull
   Observable<ProductCreateResponse> createProduct(@NotNull Map<String, String> params);

   @NotNull
   Observable<TemplateSelectResponse> getGoodsDetailTemplate(@NotNull Map<String, String> params);

   @NotNull
   Observable<BaseResponse<Object>> saveGoodsTemplate(@NotNull Map<String, String> params);

   @NotNull
   Observable<PreviewResponse> getPreview(@NotNull Map<String, String> params);
}
