/*
 * Top-level accessors for ProductManager state; productConfig throws while config is null.
 */
@file:JvmName("ProductManagerKt")

package com.zennelia

import android.content.Context

fun getProductContext(): Context? = ProductManager.context

fun productConfig(): ProductConfig = ProductManager.config!!
