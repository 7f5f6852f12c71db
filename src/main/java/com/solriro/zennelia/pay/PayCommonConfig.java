/*
 * Holds the look and networking settings for the payment screens: toolbar title colour, toolbar
 * background drawable, back icon resource id and an OkHttp Interceptor. Values are set on the
 * nested Builder and copied into a new instance by create(). The interceptor field is public, so
 * unlike the others it can also be reassigned after creation.
 */
package com.solriro.zennelia.pay;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import okhttp3.Interceptor;

/**
 * Description 包含支付主页面和统计功能参数配置类
 */
public class PayCommonConfig {

    /**
     * header 中文字颜色
     * {@link PayCommonConfig#getToolBarTitleTextColor()}
     */
    private int toolBarTitleTextColor;

    /**
     * header 背景
     * {@link PayCommonConfig#getToolBarDrawable()}
     */
    private Drawable toolBarDrawable;

    /**
     * 拦截器
     * {@link PayCommonConfig#getInterceptor()}
     */
    public Interceptor interceptor;

    /**
     * 返回按钮资源
     * {@link PayCommonConfig#getLeftBackIconRes()}
     */
    private int leftBackIconRes;


    /**
     * Null when the builder never set one.
     */
    public Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Is 0 when unset, which Android treats as no resource.
     */
    public int getLeftBackIconRes() {
        return leftBackIconRes;
    }

    public Drawable getToolBarDrawable() {
        return toolBarDrawable;
    }

    /**
     * An ARGB colour int; when unset it is 0, which is fully transparent.
     */
    public int getToolBarTitleTextColor() {
        return toolBarTitleTextColor;
    }

    public static class Builder {
        private int toolBarTitleTextColor;

        private Drawable toolBarDrawable;

        private Interceptor interceptor;

        private int leftBackIconRes;

        /**
         * Each call returns a new instance; the Drawable and Interceptor are shared by reference,
         * not copied.
         */
        public PayCommonConfig create(){
            PayCommonConfig payCommonConfig = new PayCommonConfig();
            payCommonConfig.toolBarTitleTextColor = toolBarTitleTextColor;
            payCommonConfig.toolBarDrawable = toolBarDrawable;
            payCommonConfig.interceptor = interceptor;
            payCommonConfig.leftBackIconRes = leftBackIconRes;
            return payCommonConfig;
        }

        /**
         * @param interceptor 所有接口添加请求头
         */
        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * @param leftBackIconRes 退出app的按钮资源id
         */
        public Builder setLeftBackIconRes(@DrawableRes int leftBackIconRes) {
            this.leftBackIconRes = leftBackIconRes;
            return this;
        }

        /**
         * @param toolBarDrawable Toolbar drawable
         */
        public Builder setToolBarDrawable(Drawable toolBarDrawable) {
            this.toolBarDrawable = toolBarDrawable;
            return this;
        }

        /**
         * @param toolBarTitleTextColor Toolbar 中文字颜色
         */
        public Builder setToolBarTitleTextColor(int toolBarTitleTextColor) {
            this.toolBarTitleTextColor = toolBarTitleTextColor;
            return this;
        }
    }
}
