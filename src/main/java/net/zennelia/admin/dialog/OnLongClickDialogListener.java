/*
 * Single callback that receives the chosen action as a type string.
 */
package net.zennelia.admin.dialog;

import org.jetbrains.annotations.NotNull;

public interface OnLongClickDialogListener {
    void onClick(@NotNull String type);
}
