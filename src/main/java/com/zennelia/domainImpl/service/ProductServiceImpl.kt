/*
 * Exposes the product-related remote calls behind the ProductService interface. Each method hands
 * its parameter map, unchanged, to the service object returned by RetrofitManager.product() and
 * returns that Observable as is. No subscription, threading or error handling happens here.
 * Callers subscribe, typically with one of the request callbacks, to start the call and receive
 * its results.
 */
package com.zennelia.domainImpl.service

import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.PreviewResponse
import com.zennelia.domain.response.ProductAttributeResponse
import com.zennelia.domain.response.ProductCreateResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.domain.service.ProductService
import com.zennelia.domainImpl.http.RetrofitManager
import com.google.gson.JsonElement

import io.reactivex.Observable

/**
 * Keeps no state and calls RetrofitManager.product() on every request instead of holding a
 * reference to the service.
 */
class ProductServiceImpl : ProductService {

    override fun saveGoodsTemplate(params: Map<String, String>): Observable<BaseResponse<Any>> {
        return RetrofitManager.product().saveGoodsTemplate(params)
    }

    override fun saveProduct(params: Map<String, String>): Observable<BaseResponse<JsonElement>> {
        return RetrofitManager.product().saveProduct(params)
    }

    override fun getGoodsDetailTemplate(params: Map<String, String>): Observable<TemplateSelectResponse> {
        return RetrofitManager.product().getGoodsDetailTemplate(params)
    }

    override fun getPreview(params: Map<String, String>): Observable<PreviewResponse> {
        return RetrofitManager.product().getPreview(params)
    }

    /**
     * The interface name and the underlying call differ here: getProductAttribute is served by
     * getAttributes.
     */
    override fun getProductAttribute(params: Map<String, String>): Observable<ProductAttributeResponse> {
         return RetrofitManager.product().getAttributes(params)
    }

    override fun createProduct(params: Map<String, String>): Observable<ProductCreateResponse> {
        return RetrofitManager.product().createProduct(params)
    }
}
