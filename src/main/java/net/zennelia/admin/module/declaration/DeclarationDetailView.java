/*
 * Callbacks a declaration detail screen receives: the loaded non-null detail, and notice that
 * deletion succeeded.
 */
package net.zennelia.admin.module.declaration;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.DeclarationDetail;

import org.jetbrains.annotations.NotNull;

public interface DeclarationDetailView extends IView {

    void declarationDetail(@NotNull DeclarationDetail detail);

    void onDelSuccess();

}
