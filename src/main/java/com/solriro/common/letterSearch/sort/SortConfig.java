/*
 * Carries the settings for the reorder screen: the list to reorder, the converter that turns each
 * element into display text, a title and optional toolbar resources. Callers fill a Builder with
 * chained setters, then call builder() to get an instance that only exposes getters.
 */
package com.solriro.common.letterSearch.sort;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.solriro.common.letterSearch.comment.StringConverter;

import java.util.List;

public class SortConfig<T> {
    /**
     * This holds a color resource id, not a color value; the activity resolves it with
     * ContextCompat.getColor and skips it while it is 0, the unset default.
     */
    @ColorRes
    private int toolbarTitleTextColor;
    @ColorRes
    private int toolbarBackgroundColor;
    /**
     * A drawable resource id; 0 means unset, and the toolbar keeps its own navigation icon.
     */
    @DrawableRes
    private int toolbarNavigationIcon;
    private String title;
    /**
     * Held by reference. The activity later clears this same list object and refills it in the new
     * order, so the caller's list changes too.
     */
    private List<T> initList;
    /**
     * Turns each element into the text shown for its row; the activity finishes at once when this
     * is null.
     */
    private StringConverter converter;


    public StringConverter getConverter() {
        return converter;
    }

    public List<T> getList() {
        return initList;
    }

    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public int getToolbarNavigationIcon() {
        return toolbarNavigationIcon;
    }

    public int getToolbarTitleTextColor() {
        return toolbarTitleTextColor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Copies all six values from the builder; any setter that was not called leaves 0 or null
     * here.
     */
    public <T> SortConfig(Builder builder) {
        initList = builder.initList;
        title = builder.title;
        converter = builder.converter;
        toolbarTitleTextColor = builder.toolbarTitleTextColor;
        toolbarBackgroundColor = builder.toolbarBackgroundColor;
        toolbarNavigationIcon = builder.toolbarNavigationIcon;
    }

    public static class Builder<T> {
        @ColorRes
        private int toolbarTitleTextColor;
        @ColorRes
        private int toolbarBackgroundColor;
        @DrawableRes
        private int toolbarNavigationIcon;
        private String title;
        private List<T> initList;
        private StringConverter converter;

        /**
         * 设置toolbar标题字体颜色
         */
        public Builder setToolbarTitleTextColor(int toolbarTitleTextColor) {
            this.toolbarTitleTextColor = toolbarTitleTextColor;
            return this;
        }

        /**
         * 设置toolbar背景颜色
         */
        public Builder setToolbarBackgroundColor(int toolbarBackgroundColor) {
            this.toolbarBackgroundColor = toolbarBackgroundColor;
            return this;
        }

        /**
         * 设置toolbar返回图标样式
         */
        public Builder setToolbarNavigationIcon(int toolbarNavigationIcon) {
            this.toolbarNavigationIcon = toolbarNavigationIcon;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置需要整理的列表数据
         */
        public Builder setInitList(List<T> list) {
            this.initList = list;
            return this;
        }

        /**
         * Returns a new config holding the builder's current values; calling it again gives
         * another config with the same values.
         */
        public SortConfig builder() {
            return new SortConfig(this);
        }

        /**
         * 设置列表内容转换接口
         */
        public Builder setConverter(StringConverter converter) {
            this.converter = converter;
            return this;
        }

    }
}
