/*
 * Callbacks for a dialog: cancellation, and confirmation with possibly null text.
 */
package com.solriro.common.keyboard.attachview;

import org.jetbrains.annotations.Nullable;

public interface AttachDialogListener {
    void onCancel();

    void onConfirm(@Nullable String content);
}
