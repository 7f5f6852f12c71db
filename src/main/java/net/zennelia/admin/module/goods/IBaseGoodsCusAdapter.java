/*
 * Contract for a goods list adapter that switches multi-select mode, selects or clears all rows,
 * and reports the checked items.
 */
package net.zennelia.admin.module.goods;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IBaseGoodsCusAdapter {
    void setMultiSelectMode(boolean state);

    void setAllSelect(boolean allSelect);

    boolean isAllSelect();

    /**
     * NotNull promises a list rather than null, even when nothing is checked.
     */
    @NotNull
    <T> List<T> getCheckList();

    void notifyDataSetChanged();
}
