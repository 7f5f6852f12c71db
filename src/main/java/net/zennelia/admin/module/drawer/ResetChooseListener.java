/*
 * Callbacks for saving a possibly null filter setting, resetting, showing or hiding the layout,
 * and picking or deleting a saved setting.
 */
package net.zennelia.admin.module.drawer;

import net.zennelia.admin.module.drawer.data.DrawerUserSetting;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResetChooseListener {
    void save(@Nullable DrawerUserSetting drawerUserSetting);

    void resetClick();

    void layoutState(boolean isShow);

    void onFilterClick(@NotNull DrawerUserSetting drawerUserSetting);

    void onFilterDeleteClick(@NotNull DrawerUserSetting drawerUserSetting);
}
