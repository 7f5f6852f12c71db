/*
 * Callback for a tap on a dialog list item, given its index, non-null text and a possibly null
 * dialog.
 */
package net.zennelia.admin.widget;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DialogListItemListenerImp {
    void onClickListItem(int which, @NotNull String text, @Nullable AlertDialog dialog);
}
