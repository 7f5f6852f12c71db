package net.zennelia.admin.module.drawer;

import net.zennelia.admin.module.drawer.data.DrawerUserSetting;

import org.jetbrains.annotations.NotNull;

public interface OnDrawerUserSettingAdapterListener {

    void onFilterClick(@NotNull DrawerUserSetting drawerUserSetting);

    /**
     * Deletion also passes the position and the isMyUserSetting flag. drawerUserSetting is never null.
     */
    void onFilterDeleteClick(int position, @NotNull DrawerUserSetting drawerUserSetting, boolean isMyUserSetting);
}
