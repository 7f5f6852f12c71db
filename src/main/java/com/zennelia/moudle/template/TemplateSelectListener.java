/*
 * Callback that reports success or failure, with an optional error message.
 */
package com.zennelia.moudle.template;

import org.jetbrains.annotations.Nullable;

public interface TemplateSelectListener {
    void actionState(boolean isSuccess, @Nullable String errorMsg);
}
