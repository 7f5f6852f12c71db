package com.solriro.common.letterSearch.comment;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Callbacks that supply item identity, click handling, row binding and a per-item sort string.
 */
public interface SearchListener<T> {
    /**
     * @return 返回一个属性的名称代号，用于检查是否包含全部唯一元素
     */
    String checkedUniqueness(T item);

    /**
     * @param item     该条目
     * @param checked  该条目当前的选中状态
     * @param position 条目列表位置
     */
    void onItemClick(T item, boolean checked, int position);

    /**
     * 设置条目
     */
    void setItemView(View holder, T itemData, int position, String firstLetter, boolean isShowFirstLetter, BaseAdapter adapter);

    String sortBy(T item);
}
