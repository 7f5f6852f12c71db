/*
 * View contract for profit details: the pull-refresh view callbacks plus one callback that
 * receives the fetched non-null list and a success flag.
 */
package net.zennelia.admin.module.analysis;

import java.util.List;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.ProfitDetail;

import org.jetbrains.annotations.NotNull;

public interface ProfitDetailsView extends IPullRefreshView {
    void getProfitDetailSuccess(@NotNull List<ProfitDetail> data, boolean isSuccess);
}
