/*
 * Callback pair reporting new start and end text, declared non-null.
 */
package com.zennelia.moudle.widget;

import org.jetbrains.annotations.NotNull;

public interface OnRangeTextChangedListener {
    void onTextStartChanged(@NotNull String text);
    void onTextEndChanged(@NotNull String text);
}
