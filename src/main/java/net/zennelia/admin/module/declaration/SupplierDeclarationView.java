/*
 * Callbacks for a paged supplier declaration list; the page list may be null, and a delete reports
 * the removed item with its position.
 */
package net.zennelia.admin.module.declaration;

import java.util.List;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.Declaration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SupplierDeclarationView extends IPullRefreshView {

    void onDeclarationResult(@Nullable List<Declaration> declarationList, boolean hasMore, boolean isFirstPage);

    void onDelSuccess(@NotNull Declaration declaration, int position);
}
