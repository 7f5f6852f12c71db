package com.zennelia.domain

import android.content.Context

/**
 * Holds the services of the domain layer; initialize builds them once from the given register class.
 */
object DomainRegisterManager {

    lateinit var api: ServiceRegister
        private set

    fun initialize(context: Context, register: Class<out ServiceRegister>) {
        api = register.getDeclaredConstructor().newInstance()
    }
}
