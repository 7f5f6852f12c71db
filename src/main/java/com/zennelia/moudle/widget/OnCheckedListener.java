/*
 * Callback carrying the RadioItem chosen when a list item is checked.
 */
package com.zennelia.moudle.widget;

import org.jetbrains.annotations.NotNull;

/**
 * 点击列表的item后事件监听器
 */
public interface OnCheckedListener {
    void onCheckedChange(@NotNull RadioItem radioItem);
}
