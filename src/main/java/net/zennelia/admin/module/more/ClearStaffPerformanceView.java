package net.zennelia.admin.module.more;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.StaffTurnoverData;

import org.jetbrains.annotations.NotNull;

/**
 * Callback through which staff turnover data, annotated never null, reaches a view.
 */
public interface ClearStaffPerformanceView extends IView {
    void staffTurnover(@NotNull StaffTurnoverData data);
}
