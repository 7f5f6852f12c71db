package net.zennelia.admin.module.flutter.base;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries a lowercase action string, which getAction returns. ClOSE is spelled with
 * a capital O and must be referenced exactly that way.
 */
public enum FlutterCloseAction {
    ClOSE("close"),
    PRODUCT_EDIT("edit"),
    PRODUCT_CREATE("create"),
    PRODUCT_COPY("copy"),
    PRODUCT_COPY_WITH_SKU("copy_sku"),
    PRODUCT_UNIT_MODIFY("unit_modify");

    private final @NotNull String action;

    @NotNull
    public final String getAction() {
        return action;
    }

    FlutterCloseAction(String action) {
        this.action = action;
    }
}
