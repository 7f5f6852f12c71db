/*
 * Reports whether plugin 155 is enabled and its setting is a non-empty JSON array whose first
 * element reads as the integer 1. Any missing piece yields false.
 */
package net.zennelia.admin.core;

import com.solriro.common.gmbase.bean.Plugin;

public final class PluginEnable {

    public final boolean isAddDefaultMixedColorEnable() {
        Plugin plugin = DataManager.getInstance().getPlugin(155);
        return (plugin != null && plugin.isEnable() && plugin.getSetting() != null && plugin.getSetting().isJsonArray() &&
                plugin.getSetting().getAsJsonArray().size() > 0 && plugin.getSetting().getAsJsonArray().get(0).getAsInt() == 1);
    }
}
