/*
 * Callback pair reporting which requested permissions were granted or denied.
 */
package net.zennelia.admin.util.rxUtil;

import org.jetbrains.annotations.NotNull;

public interface PermissionAskListener {
    void doAfterGrand(@NotNull String... permission);
    void doAfterDenied(@NotNull String... permission);
}
