/*
 * Callback with change and click events, each passing a ProductAttr and an integer flag.
 */
package com.zennelia.moudle.product.create.adapter;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：SKUS子项点击事件
 */
public interface OnItemAttrChangeListener {

    void onItemAttrChange(@NotNull ProductAttr productAttr, int flag);

    void onItemAttrClick(@NotNull ProductAttr productAttr, int flag);
}
