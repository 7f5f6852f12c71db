/*
 * Holds the process-wide product context and config. init stores both, initializes the application
 * service layer, and sets the default HTTP base URL and interceptor. release clears only the two
 * stored values.
 */
package com.zennelia

import android.annotation.SuppressLint
import android.content.Context

import com.zennelia.application.ApplicationServiceManagerKt
import com.zennelia.domainImpl.http.RetrofitManager

@SuppressLint("StaticFieldLeak")
object ProductManager {

    // 静态变量区
    var context: Context? = null
    var config: ProductConfig? = null

    fun init(productConfig: ProductConfig, context: Context) {
        ProductManager.config = productConfig
        this.context = context
        ApplicationServiceManagerKt.initialize(context)
        RetrofitManager.setDefBaseUrl(productConfig.baseUrl,productConfig.interceptor)
    }

    fun release() {
        context = null
        config = null
    }
}
