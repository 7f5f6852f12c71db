/*
 * Callback that receives the pressed view, its bound item and that item's position.
 */
package net.zennelia.admin.dialog;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface IOnItemLongClickListener<T> {
    void onILongClick(@NotNull View v, T t, int position);
}
