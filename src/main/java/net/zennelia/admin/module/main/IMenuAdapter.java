/*
 * Contract for a filter menu: title and subtitle text for the current choice, the parameters to
 * query with, the previous parameters kept for reuse, a search result setter, a refresh hook and a
 * boolean isFilter.
 */
package net.zennelia.admin.module.main;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IMenuAdapter {

    /**
     * 获取当前条件标题
     */
    @NotNull
    String getTitle();

    /**
     * 获取当前条件title后面的附标题（说明文字）
     */
    @NotNull
    String getSubTitle();

    void setSearchResult(@NotNull BaseMenuAdapter.FilterSearchBean result);

    /**
     * 筛选时候的参数值
     */
    @NotNull
    Map<String, String> getParams();

    /**
     * 传入上一次的筛选 {@link IMenuAdapter#getParams()}
     */
    void setLastParams(@NotNull Map<String, String> params);

    /**
     * 获取上次的筛选
     */
    @NotNull
    Map<String, String> getLastParams();

    /**
     * 数据刷新
     */
    void refresh();

    boolean isFilter();
}
