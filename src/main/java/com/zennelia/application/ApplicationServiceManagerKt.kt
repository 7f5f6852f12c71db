/*
 * Runs DomainRegisterManager setup with ServiceRegister once per process. initialize creates the
 * single instance, whose constructor does the registration, and then stores the context. Later
 * calls return early, so their context is ignored.
 */
package com.zennelia.application

import android.content.Context

import com.zennelia.domain.DomainRegisterManager
import com.zennelia.domain.ServiceRegister

class ApplicationServiceManagerKt private constructor(context: Context) {

    init {
        DomainRegisterManager.initialize(context, ServiceRegister::class.java)
    }

    companion object {

        @Volatile
        private var instance: ApplicationServiceManagerKt? = null

        val context: Context? get() = mContext

        private var mContext: Context? = null


        fun initialize(context: Context) {
            if (instance != null) {
                return
            }

            instance = ApplicationServiceManagerKt(context)

            mContext = context
        }

    }


}
