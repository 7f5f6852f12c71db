/*
 * Item click callback; because it extends the long-click interface, implementers must handle both
 * gestures.
 */
package net.zennelia.admin.dialog;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface IOnItemClickListener<T> extends IOnItemLongClickListener<T>{
    void onIClick(@NotNull View v, T t, int position);
}
