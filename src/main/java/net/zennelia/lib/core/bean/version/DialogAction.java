/*
 * Holds the action settings for a dialog's five buttons (ad, close, image, left and right), each
 * an optional ButtonActionBean carrying a route, a noRemind string and nested parameters. The
 * outer class has only getters, so no code here sets its button fields, while the nested beans
 * have both getters and setters. Every reference field may be null, so callers must check each
 * button and its params before using them.
 */
package net.zennelia.lib.core.bean.version;

import org.jetbrains.annotations.Nullable;

public final class DialogAction {
    @Nullable
    private ButtonActionBean adButton;
    @Nullable
    private ButtonActionBean closeButton;
    @Nullable
    private ButtonActionBean imageButton;
    @Nullable
    private ButtonActionBean leftButton;
    @Nullable
    private ButtonActionBean rightButton;
    @Nullable
    public final ButtonActionBean getAdButton() {
        return this.adButton;
    }

    @Nullable
    public final ButtonActionBean getCloseButton() {
        return this.closeButton;
    }

    @Nullable
    public final ButtonActionBean getImageButton() {
        return this.imageButton;
    }

    @Nullable
    public final ButtonActionBean getLeftButton() {
        return this.leftButton;
    }

    @Nullable
    public final ButtonActionBean getRightButton() {
        return this.rightButton;
    }


    /**
     * One button's action: a route string, a noRemind string and an optional ParamsBean, all three
     * null until set.
     */
    public static final class ButtonActionBean {
        @Nullable
        private String noRemind;
        @Nullable
        private ParamsBean params;
        @Nullable
        private String route;

        @Nullable
        public final String getNoRemind() {
            return this.noRemind;
        }

        @Nullable
        public final DialogAction.ButtonActionBean.ParamsBean getParams() {
            return this.params;
        }

        @Nullable
        public final String getRoute() {
            return this.route;
        }

        public final void setNoRemind(@Nullable String noRemind) {
            this.noRemind = noRemind;
        }

        public final void setParams(@Nullable DialogAction.ButtonActionBean.ParamsBean params) {
            this.params = params;
        }

        public final void setRoute(@Nullable String route) {
            this.route = route;
        }

        /**
         * Parameters that go with a route: host, style and url strings plus an int showAppBar
         * value.
         */
        public static final class ParamsBean {
            @Nullable
            private String host;
            /**
             * A primitive int, so it reads 0 rather than null when never set, unlike the three
             * string fields beside it.
             */
            private int showAppBar;
            @Nullable
            private String style;
            @Nullable
            private String url;

            @Nullable
            public final String getHost() {
                return this.host;
            }

            public final int getShowAppBar() {
                return this.showAppBar;
            }

            @Nullable
            public final String getStyle() {
                return this.style;
            }

            @Nullable
            public final String getUrl() {
                return this.url;
            }

            public final void setHost(@Nullable String host) {
                this.host = host;
            }

            public final void setShowAppBar(int showAppBar) {
                this.showAppBar = showAppBar;
            }

            public final void setStyle(@Nullable String style) {
                this.style = style;
            }

            public final void setUrl(@Nullable String url) {
                this.url = url;
            }
        }
    }
}
