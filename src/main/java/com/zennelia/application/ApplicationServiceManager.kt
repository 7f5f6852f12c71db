/*
 * Exposes the product service, read from DomainRegisterManager's api on every access.
 */
@file:JvmName("ApplicationServiceManager")

package com.zennelia.application

import com.zennelia.domain.DomainRegisterManager
import com.zennelia.domain.service.ProductService

val productService: ProductService
    get() = DomainRegisterManager.api.productService
