/*
 * Single access point for settings and the current user's permissions: the settings object is
 * built once, when the class loads.
 */
package net.zennelia.admin.config;

import net.zennelia.admin.config.impl.ConfigDataCenter;
import net.zennelia.admin.config.impl.PermissionDataCenter;
import net.zennelia.admin.config.inter.ConfigInter;

import org.jetbrains.annotations.NotNull;

public final class ConfigCenterManager {
	@NotNull
	public static final ConfigCenterManager INSTANCE = new ConfigCenterManager();
	@NotNull
	private static final ConfigInter config = new ConfigDataCenter();

	private ConfigCenterManager() {
	}

	@NotNull
	public final ConfigInter getConfig() {
		return config;
	}

	@NotNull
	public final Permission getPermission() {
		// A new PermissionDataCenter is built on each call, so it reads the permission array that
		// is current at that moment.
		return new PermissionDataCenter();
	}

}
