/*
 * Two display modes, each holding the lowercase string that getMode returns for it.
 */
package net.zennelia.admin.module.analysis;

import org.jetbrains.annotations.NotNull;

public enum ClientShowMode {
    All("all"),
    Sum("sum");

    @NotNull
    private final String mode;

    ClientShowMode(String mode) {
        this.mode = mode;
    }

    @NotNull
    public final String getMode() {
        return mode;
    }
}
