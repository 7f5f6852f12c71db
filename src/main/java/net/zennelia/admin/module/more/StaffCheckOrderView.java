/*
 * Callbacks a view implements to learn of a save and receive a nullable day result.
 */
package net.zennelia.admin.module.more;

import net.zennelia.admin.base.IView;

import org.jetbrains.annotations.Nullable;

public interface StaffCheckOrderView extends IView {

    void saveSuccess();

    void getDayResult(@Nullable String s);
}
