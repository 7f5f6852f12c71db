/*
 * Holds the context, the attribute and a view set through setTargetView. Reading targetView before
 * that call throws.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View
import com.zennelia.domain.model.ProductAttribute

sealed class BaseProductAttributeHandler(
        val context: Context,
        val productAttribute: ProductAttribute
) : IProductAttributeHandler {

    private lateinit var view: View

    val targetView: View
        get() = view

    override fun setTargetView(view: View) {
        this.view = view
    }

    override fun updateView() {}
}
