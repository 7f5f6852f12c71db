/*
 * Describes one share action: link, title, description, image and thumbnail URLs, allowed share
 * types, a channel number and a listener for when the share popup closes. Values reach the config
 * through the nested Builder, whose setters chain and whose build() copies every builder field
 * into a fresh ShareConfig. The config itself has getters only, so its fields do not change after
 * build().
 */
package net.zennelia.admin.util.emptyFragment;

import android.widget.PopupWindow;

/**
 * 策略配置
 */
public class ShareConfig {

    public static final String SHARE_TYPE_WECHAT = "wechat";
    public static final String SHARE_TYPE_NATIVE = "native";
    public static final String SHARE_TYPE_MINI_PROGRAM = "mini_program";
    public static final String SHARE_TYPE_LONG_PIC = "receipt_png";

    // url
    private String url;
    // 分享标题
    private String title;
    // 分享内容
    private String description;
    //图片
    private String imgUrl;
    //要分享的类型 null 的话分享全部
    private String[] shareTypes;

    //要餓分享的渠道，第一个
    private int shareChannel;

    //小分享看图的url
    private String imgThumbUrl;

    //关闭回调
    private PopupWindow.OnDismissListener onDismiss;

    /**
     * Getters return fields exactly as build() copied them; anything never set on the builder is
     * null, and shareChannel is 0.
     */
    public String getDescription() {
        return description;
    }

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public PopupWindow.OnDismissListener getOnDismiss() {
        return onDismiss;
    }


    public int getShareChannel() {
        return shareChannel;
    }

    /**
     * Returns the same array the builder received, not a copy, so changes to it are seen by every
     * holder of this config.
     */
    public String[] getShareTypes() {
        return shareTypes;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Fields left unset stay null, or 0 for shareChannel. build() may be called more than once,
     * and each call yields a new config from the builder's current values.
     */
    public static class Builder {

        // url
        private String url;
        // 分享标题
        private String title;
        // 分享内容
        private String description;
        //图片
        private String imgUrl;
        //小分享看图的url
        private String imgThumbUrl;
        //要分享的类型 null 的话分享全部
        private String[] shareTypes;
        //要分享的渠道，第一个
        private int shareChannel;
        private PopupWindow.OnDismissListener onDismiss;

        /**
         * Copies field by field; a field added to both classes must also be copied here or the
         * built config will never carry it.
         */
        public ShareConfig build() {
            ShareConfig shareConfig = new ShareConfig();
            shareConfig.url = this.url;
            shareConfig.title = this.title;
            shareConfig.description = this.description;
            shareConfig.imgUrl = this.imgUrl;
            shareConfig.shareTypes = this.shareTypes;
            shareConfig.shareChannel = this.shareChannel;
            shareConfig.imgThumbUrl = this.imgThumbUrl;
            shareConfig.onDismiss = this.onDismiss;
            return shareConfig;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImgThumbUrl(String imgThumbUrl) {
            this.imgThumbUrl = imgThumbUrl;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setOndismiss(PopupWindow.OnDismissListener onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        public Builder setShareChannel(int shareChannel) {
            this.shareChannel = shareChannel;
            return this;
        }

        /**
         * Varargs: calling with no arguments stores an empty array, while passing null explicitly
         * stores null.
         */
        public Builder setShareTypes(String... shareTypes) {
            this.shareTypes = shareTypes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

}
