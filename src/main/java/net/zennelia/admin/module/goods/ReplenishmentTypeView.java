/*
 * View callback with a single hook, onCategorySave, which receives a saved Category that must not
 * be null.
 */
package net.zennelia.admin.module.goods;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.Category;

import org.jetbrains.annotations.NotNull;

public interface ReplenishmentTypeView extends IView {
    void onCategorySave(@NotNull Category category);
}
