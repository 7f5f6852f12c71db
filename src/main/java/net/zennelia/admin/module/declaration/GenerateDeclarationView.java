/*
 * Callbacks for a paged order list: one page with its total and more-pages flag, and a successful
 * declaration creation.
 */
package net.zennelia.admin.module.declaration;

import java.util.List;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;

public interface GenerateDeclarationView extends IPullRefreshView {

    void onLoad(@NotNull List<? extends Order> orderList, boolean isFirstPage, int total, boolean hasMore);

    void onCreateDeclarationSuccess();
}
