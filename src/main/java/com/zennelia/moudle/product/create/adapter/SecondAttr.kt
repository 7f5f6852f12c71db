/*
 * Holds one selectable option: its id, title, payload and check-mark flag.
 */
package com.zennelia.moudle.product.create.adapter

data class SecondAttr<T>(val id: Long?, var title: String?, val t: T?, var isShowHook: Boolean)
