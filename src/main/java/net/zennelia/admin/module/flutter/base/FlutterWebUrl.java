package net.zennelia.admin.module.flutter.base;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant holds a relative page path that getUrl returns unchanged.
 */
public enum FlutterWebUrl {
    // 积分详情
    INTEGRAL_DETAIL("/integral-detail.html");

    private final @NotNull String url;

    @NotNull
    public final String getUrl() {
        return url;
    }

    FlutterWebUrl(String url) {
        this.url = url;
    }
}
