/*
 * Immutable bundle of settings for the product module: a base URL, default request parameters, an
 * OkHttp Interceptor, item identifiers and two callback listeners. Builder collects values through
 * chained setters, and build passes the builder to the private constructor, which copies each
 * field once. Fields that are never set stay null, and goodsFrom stays 0. The getters return the
 * stored references.
 */
package com.zennelia;

import com.zennelia.moudle.template.TemplateSelectListener;

import java.util.Map;

import okhttp3.Interceptor;

public class ProductConfig {

    /**
     * The map is kept by reference, so later changes to the caller's map show through
     * getDefParams.
     */
    private final Map<String, String> defParams;
    private final Interceptor interceptor;
    private final ProductListener listener;
    private final String baseUrl;
    private final String categoryId;
    private final String goodsId;
    private final String productId;
    private final int goodsFrom;
    private final TemplateSelectListener templateSelectListener;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Map<String, String> getDefParams() {
        return defParams;
    }

    public int getGoodsFrom() {
        return goodsFrom;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public String getProductId() {
        return productId;
    }

    public ProductListener getProductListener() {
        return listener;
    }

    public TemplateSelectListener getTemplateSelectListener() {
        return templateSelectListener;
    }

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * this instance; only the defParams map is shared.
     */
    private ProductConfig(Builder builder) {
        this.listener = builder.listener;
        this.defParams = builder.defParams;
        this.interceptor = builder.interceptor;
        this.baseUrl = builder.baseUrl;
        this.categoryId = builder.categoryId;
        this.productId = builder.productId;
        this.templateSelectListener = builder.templateSelectListener;
        this.goodsId = builder.goodsId;
        this.goodsFrom = builder.goodsFrom;
    }

    /**
     * Mutable and reusable: each build call makes a new ProductConfig from the values set so far,
     * so one builder can produce several configs.
     */
    public static class Builder {

        private Map<String, String> defParams;
        private Interceptor interceptor;
        private ProductListener listener;
        private String baseUrl;
        private String categoryId;
        private String productId;
        private String goodsId;
        /**
         * Stays 0 when goodsFrom is never called.
         */
        private int goodsFrom;
        private TemplateSelectListener templateSelectListener;

        /**
         * No value is validated, so a config with no baseUrl or ids is still built.
         */
        public ProductConfig build() {
            return new ProductConfig(this);
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder defParams(Map<String, String> defParams) {
            this.defParams = defParams;
            return this;
        }

        public Builder goodsFrom(int goodsFrom) {
            this.goodsFrom = goodsFrom;
            return this;
        }

        public Builder goodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder productListener(ProductListener productListener) {
            this.listener = productListener;
            return this;
        }

        public Builder templateSelectListener(TemplateSelectListener templateSelectListener) {
            this.templateSelectListener = templateSelectListener;
            return this;
        }
    }
}
