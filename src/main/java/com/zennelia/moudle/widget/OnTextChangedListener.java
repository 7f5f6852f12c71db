/*
 * Single callback passing the changed text, declared non-null.
 */
package com.zennelia.moudle.widget;

import org.jetbrains.annotations.NotNull;

public interface OnTextChangedListener {
    void onTextChanged(@NotNull String text);
}
