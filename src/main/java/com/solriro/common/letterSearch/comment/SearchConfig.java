/*
 * Holds the settings of one letter-indexed search list screen: layout, toolbar texts, colors and
 * icon, the search box and side index bar switches, the refresh and load-more switches, the
 * listener, the initial data and the comparators. Instances come from a Builder: its setters fill
 * builder fields, build passes the builder to the constructor, and the constructor copies every
 * field across. After that the config is read through getters, and setInitList is its only setter.
 * Because the constructor overwrites every field initializer here, the effective defaults are the
 * builder's, not the ones written on these fields.
 */
package com.solriro.common.letterSearch.comment;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.solriro.common.letterSearch.SearchEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SearchConfig<T> {
    /**
     * 布局Id
     */
    @LayoutRes
    private int layoutId;
    /**
     * 是否显示搜索框
     */
    private boolean showSearch = false;
    /**
     * 事件监听器
     */
    private SearchListener<T> listener;
    /**
     * 是否支持刷新
     */
    private boolean refresh = true;
    /**
     * 是否支持加载更多
     */
    private boolean loadMore = true;
    /**
     * 标题
     */
    private String title = "";

    /**
     * 导航栏右侧书写 (文字)
     */
    private String rightTitle;

    /**
     * 右侧布局控件 (控件)
     */
    private View rightView;
    /**
     * 是否显示右侧索引条
     */
    private boolean showSideBar = true;
    /**
     * Optional view supplied through setHeadView; it is null when not set.
     */
    private View headView;
    /**
     * This is EVENT_ADD_OR_UPDATE or EVENT_DEFAULT when hasAddOrUpdateEventCode was called, and 0
     * otherwise.
     */
    private int updateEventCode;
    /**
     * Starting data, held as the same list object given to setInitData. It can be replaced later
     * through setInitList.
     */
    private List<T> initList;

    /**
     * Null unless setSearchHint is called.
     */
    private String searchHint;
    private boolean searchDetailItemFinish = false;
    private boolean searchItemFinish = false;
    /**
     * Null unless setStringConverter is called; its single method turns any object into a string.
     */
    private StringConverter stringConverter;
    /**
     * True unless setShowLableFirstLetter(false) is called, because the builder field starts as
     * true.
     */
    private boolean isShowLableFirstLetter;
    /**
     * A PinyinComparator unless setDefaultComparator replaces it, possibly with null.
     */
    private Comparator<T> defaultComparator;
    /**
     * Null until the first addComparator call. The list keeps the order of those calls, duplicates
     * included.
     */
    private List<Comparator<T>> comparators;
    /**
     * False unless setMultiSelectMode(true) is called.
     */
    private boolean isMultiSelectMode;
    /**
     * 搜索栏背景色
     */
    @ColorRes
    private int searchViewBackground;
    /**
     * toolbar 文字颜色
     */
    @ColorRes
    private int toolbarTitleTextColor;
    /**
     * toolbar 背景色
     */
    @ColorRes
    private int toolbarBackgroundColor;
    /**
     * toolbar icon
     */
    @DrawableRes
    private int toolbarNavigationIcon;
    /**
     * toolbar textColor
     */
    @ColorRes
    private int toolbarRightTitleTextColor;

    /**
     * Copies each builder field by reference, so the config shares the initList and comparators
     * list objects with the builder. A later addComparator on the same builder therefore also
     * changes configs already built from it. The builder starts refresh, loadMore and showSideBar
     * as false and title as null, and these replace the true, true, true and empty-string
     * initializers above.
     */
    public SearchConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.showSearch = builder.showSearch;
        this.listener = builder.listener;
        this.refresh = builder.refresh;
        this.loadMore = builder.loadMore;
        this.title = builder.title;
        this.showSideBar = builder.showSideBar;
        this.rightView = builder.rightView;
        this.headView = builder.headView;
        this.updateEventCode = builder.updateEventCode;
        this.initList = builder.initList;
        this.rightTitle = builder.rightTitle;
        this.searchHint = builder.searchHint;
        this.searchDetailItemFinish = builder.searchDetailItemFinish;
        this.searchItemFinish = builder.searchItemFinish;
        this.stringConverter = builder.stringConverter;
        this.isShowLableFirstLetter = builder.isShowLableFirstLetter;
        this.defaultComparator = builder.defaultComparator;
        this.comparators = builder.comparators;
        this.isMultiSelectMode = builder.isMultiSelectMode;
        this.searchViewBackground = builder.searchViewBackground;
        this.toolbarTitleTextColor = builder.toolbarTitleTextColor;
        this.toolbarBackgroundColor = builder.toolbarBackgroundColor;
        this.toolbarNavigationIcon = builder.toolbarNavigationIcon;
        this.toolbarRightTitleTextColor = builder.toolbarRightTitleTextColor;
    }

    public boolean isMultiSelectMode() {
        return isMultiSelectMode;
    }

    /**
     * Returns the stored list itself, or null when no comparator was added.
     */
    public List<Comparator<T>> getComparators() {
        return comparators;
    }

    public Comparator<T> getDefaultComparator() {
        return defaultComparator;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public View getRightView() {
        return rightView;
    }

    public View getHeadView() {
        return headView;
    }

    /**
     * Returns whatever setInitList or the builder last stored, which may be null.
     */
    public List<T> getInitList() {
        return initList;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public SearchListener<T> getListener() {
        return listener;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public int getSearchViewBackground() {
        return searchViewBackground;
    }

    public StringConverter getStringConverter() {
        return stringConverter;
    }

    public String getTitle() {
        return title;
    }

    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public int getToolbarNavigationIcon() {
        return toolbarNavigationIcon;
    }

    public int getToolbarRightTitleTextColor() {
        return toolbarRightTitleTextColor;
    }

    public int getToolbarTitleTextColor() {
        return toolbarTitleTextColor;
    }

    public int getUpdateEventCode() {
        return updateEventCode;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isSearchDetailItemFinish() {
        return searchDetailItemFinish;
    }

    public boolean isSearchItemFinish() {
        return searchItemFinish;
    }

    public boolean isShowLableFirstLetter() {
        return isShowLableFirstLetter;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public boolean isShowSideBar() {
        return showSideBar;
    }

    /**
     * Replaces only this config's reference. The builder's field is unchanged, so a later build
     * from the same builder gets the old list.
     */
    public void setInitList(List<T> list) {
        this.initList = list;
    }

    /**
     * The setters return the raw Builder type, so in a chain the type argument is dropped after
     * the first call and build returns a raw SearchConfig.
     */
    public static class Builder<T> {
        @LayoutRes
        private int layoutId;
        private boolean showSearch = false;
        private SearchListener<T> listener;
        private boolean refresh;
        private boolean loadMore;
        private String title;
        private String rightTitle;
        private boolean showSideBar;
        private View rightView;
        private View headView;
        private int updateEventCode;
        private String searchHint;
        private List<T> initList;
        private boolean searchDetailItemFinish;
        private boolean searchItemFinish;
        private StringConverter stringConverter;
        /**
         * Starts true, unlike the other boolean fields, which start false.
         */
        private boolean isShowLableFirstLetter = true;
        /**
         * PinyinComparator reads getSortLetters, so if this default is used on items that are not
         * SortModel instances, compare fails with a ClassCastException.
         */
        private Comparator defaultComparator = new PinyinComparator();
        private List<Comparator> comparators;
        private boolean isMultiSelectMode;
        private int searchViewBackground;
        /**
         * These four toolbar fields are public, so they can be set directly as well as through
         * their setters.
         */
        public int toolbarTitleTextColor;
        public int toolbarBackgroundColor;
        public int toolbarNavigationIcon;
        public int toolbarRightTitleTextColor;

        /**
         * Creates the list on first use and then appends, so the same comparator added twice
         * appears twice.
         */
        public Builder addComparator(Comparator comparator) {
            if (this.comparators == null) {
                this.comparators = new ArrayList<>();
            }
            this.comparators.add(comparator);
            return this;
        }

        /**
         * Each call makes a new config from the builder's current state. The configs share list
         * objects with the builder and with each other.
         */
        public SearchConfig build() {
            return new SearchConfig(this);
        }

        /**
         * Load-more here, and refresh in canRefresh, stay off unless called with true, since their
         * builder fields start false.
         */
        public Builder canLoadMore(boolean canLoad) {
            this.loadMore = canLoad;
            return this;
        }

        public Builder canRefresh(boolean canRefresh) {
            this.refresh = canRefresh;
            return this;
        }

        /**
         * 当前列表是否允许修改
         */
        public Builder hasAddOrUpdateEventCode(boolean canUpdate) {
            this.updateEventCode = canUpdate ? SearchEvent.EVENT_ADD_OR_UPDATE : SearchEvent.EVENT_DEFAULT;
            return this;
        }

        /**
         * Accepts null, which replaces the PinyinComparator default with null.
         */
        public Builder setDefaultComparator(Comparator defaultComparator) {
            this.defaultComparator = defaultComparator;
            return this;
        }

        public Builder setHeadView(View headView) {
            this.headView = headView;
            return this;
        }

        /**
         * Stores the list object as given, without copying it.
         */
        public Builder setInitData(List<T> list) {
            this.initList = list;
            return this;
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setListener(SearchListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMultiSelectMode(boolean mode) {
            this.isMultiSelectMode = mode;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setSearchDetailItemFinish(boolean value) {
            this.searchDetailItemFinish = value;
            return this;
        }

        public Builder setSearchHint(String searchHint) {
            this.searchHint = searchHint;
            return this;
        }

        public Builder setSearchItemFinish(boolean value) {
            this.searchItemFinish = value;
            return this;
        }

        public Builder setSearchViewBackground(@ColorRes int searchViewBackground) {
            this.searchViewBackground = searchViewBackground;
            return this;
        }

        public Builder setShowLableFirstLetter(boolean isShowLableFirstLetter) {
            this.isShowLableFirstLetter = isShowLableFirstLetter;
            return this;
        }

        public Builder setStringConverter(StringConverter stringConverter) {
            this.stringConverter = stringConverter;
            return this;
        }

        /**
         * Without this call the config's title is null rather than the empty string set on its
         * field.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setToolBarRightView(View view) {
            this.rightView = view;
            return this;
        }

        public Builder setToolbarBackgroundColor(@ColorRes int toolbarBackgroundColor) {
            this.toolbarBackgroundColor = toolbarBackgroundColor;
            return this;
        }

        public Builder setToolbarNavigationIcon(@DrawableRes int toolbarNavigationIcon) {
            this.toolbarNavigationIcon = toolbarNavigationIcon;
            return this;
        }

        public Builder setToolbarRightTitleTextColor(@ColorRes int toolbarRightTitleTextColor) {
            this.toolbarRightTitleTextColor = toolbarRightTitleTextColor;
            return this;
        }

        public Builder setToolbarTitleTextColor(@ColorRes int toolbarTitleTextColor) {
            this.toolbarTitleTextColor = toolbarTitleTextColor;
            return this;
        }

        public Builder showSearchView(boolean showSearch) {
            this.showSearch = showSearch;
            return this;
        }

        /**
         * Must be called with true to show the index bar, because the builder starts this flag as
         * false.
         */
        public Builder showSideBar(boolean show) {
            this.showSideBar = show;
            return this;
        }


    }
}
