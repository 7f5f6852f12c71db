package com.zennelia.domain

import com.zennelia.domain.service.ProductService
import com.zennelia.domainImpl.service.ProductServiceImpl

/**
 * Binds each domain service to its implementation.
 */
open class ServiceRegister {

    open val productService: ProductService by lazy { ProductServiceImpl() }
}
