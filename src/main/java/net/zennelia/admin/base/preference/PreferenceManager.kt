/*
 * Hands out two Preference stores built from the application context, named "common" and
 * "company"; clearing calls clearAll only on the store obtained under "company".
 */
package net.zennelia.admin.base.preference

import com.solriro.zennelia.common.utils.Preference
import net.zennelia.admin.App

object PreferenceManager {

    /**
     * 公共配置
     */
    @JvmStatic
    fun getCommonPreference(): Preference {
        return Preference.obtain(App.getContext(), "common")
    }

    /**
     * 公司单独的配置
     */
    @JvmStatic
    fun getCompanyPreference(): Preference {
        return Preference.obtain(App.context, "company")
    }

    /**
     * 清除公司单独的配置
     */
    @JvmStatic
    fun clearCompanyPreference() {
        getCompanyPreference().clearAll()
    }
}
