/*
 * View holder that keeps its root view, a type and a position, and binds ButterKnife fields to the
 * root on construction.
 */
package com.zennelia.base

import android.view.View

import butterknife.ButterKnife

import kotlin.jvm.JvmField

open class BaseViewHolder @JvmOverloads constructor(@JvmField val contentView: View, @JvmField var type: Int = 0) {

    @JvmField
    var position = 0


    init {
        ButterKnife.bind(this, contentView)
    }


}
