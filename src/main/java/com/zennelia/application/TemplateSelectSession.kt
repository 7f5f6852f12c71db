/*
 * Builds request parameters for the template endpoints of productService and returns its
 * Observables unchanged. Each call starts from the config's default params and then adds its own
 * keys.
 */
package com.zennelia.application

import com.zennelia.ProductManager
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.domainImpl.http.ParamsBuilder

import io.reactivex.Observable

object TemplateSelectSession {


    /**
     * Page number and page size are sent as strings under pageNo and pageSize, along with
     * image_version.
     */
    fun getGoodsDetailTemplate(
        imageVersion: String,
        pageNo: String,
        pageSize: String
    ): Observable<TemplateSelectResponse> {

        return productService.getGoodsDetailTemplate(
            ParamsBuilder().put(ProductManager.config?.defParams)
                .put("image_version", imageVersion)
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .build()
        )

    }

    fun saveGoodsTemplate(
        templateId: String,
        imageVersion: String
    ): Observable<BaseResponse<Any>> {

        // goods_id comes from the stored product config rather than from the caller, so it
        // reflects whatever ProductManager.init last received.
        return productService.saveGoodsTemplate(
            ParamsBuilder().put(ProductManager.config?.defParams)
                .put("image_version", imageVersion)
                .put("descriptionTemplateId", templateId)
                .put("goods_id", ProductManager.config?.goodsId)
                .build()
        )

    }


}
