/*
 * Callback that receives the clicked SecondAttrHolderView, its SecondAttr item and its position.
 */
package com.zennelia.moudle.product.create.adapter;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：SKUS子项点击事件
 */
public interface OnItemClickListener {
    void onItemClick(@NotNull SecondAttrHolderView view, @NotNull SecondAttr<?> t, int position);
}
