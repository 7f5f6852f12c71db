/*
 * Contract for attribute widgets: bind a target view, build a view, refresh it.
 */
package com.zennelia.moudle.product.create;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface IProductAttributeHandler {
    void setTargetView(@NotNull View view);

    @NotNull
    View generateView();

    void updateView();

}
