/*
 * Callback for a chosen date range; per the annotations, either bound may be null.
 */
package net.zennelia.admin.widget.daterangechooser;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public interface DateRangeChooseListener {
    /**
     * type 时间类型
     * rangeStartDate 起始日期
     * rangeEndDate 截至日期
     */
    void onChange(int type, @Nullable Date rangeStartDate, @Nullable Date rangeEndDate);
}
