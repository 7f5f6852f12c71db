/*
 * Single callback that applies a boolean mode flag to a given DKToolbar.
 */
package net.zennelia.admin.widget.toolbar;

import org.jetbrains.annotations.NotNull;

public interface IToolbarAction {
    void handleMode(@NotNull DKToolbar toolbar, boolean flag);
}
