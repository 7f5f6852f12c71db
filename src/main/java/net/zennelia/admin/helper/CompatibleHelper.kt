/*
 * Reads credentials during a storage move. Each token getter prefers the value in the user data
 * object; if that is empty, it returns the legacy value from DataManager and calls the matching
 * setter with an empty string once a legacy value is found. The value returned is the one read
 * before that setter call. The language getter follows the same read-then-clear order, with no
 * newer store to check first.
 */
package net.zennelia.admin.helper

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper

/**
 * 兼容帮助类
 */
object CompatibleHelper {

    /**
     * 验证token是否迁移完毕，并获取新token或者旧token
     */
    fun checkToken(): String {
        // A non-empty new token is returned as is and DataManager is not touched; an empty one
        // sends control to the legacy branch.
        return if (DataCenterManager.getUserDataObject().get("token").isNotEmpty()) {
            DataCenterManager.getUserDataObject().get("token")
        } else {
            val oldUserKey: String = DataManager.getInstance().oldUserKey
            if (oldUserKey.isNotEmpty()) {
                DataManager.getInstance().setUserKey("")
            }
            // Returned even when empty, so callers receive "" when neither store holds a token.
            oldUserKey
        }
    }

    /**
     * 验证mask Token是否迁移完毕，并获取新mask Token或者旧mask Token
     */
    fun checkMaskToken(): String {
        return if (DataCenterManager.getUserDataObject().get("mask_token").isNotEmpty()) {
            DataCenterManager.getUserDataObject().get("mask_token")
        } else {
            val oldMaskToken: String = DataManager.getInstance().oldMaskToken
            if (oldMaskToken.isNotEmpty()) {
                DataManager.getInstance().setMaskToken("")
            }
            oldMaskToken
        }
    }

    /**
     * 验证account Token是否迁移完毕，并获取新account Token或者旧account Token
     */
    fun checkAccountToken(): String {
        return if (DataCenterManager.getUserDataObject().get("account_token").isNotEmpty()) {
            DataCenterManager.getUserDataObject().get("account_token")
        } else {
            val oldAccountToken: String = DataManager.getInstance().oldAccountKey
            if (oldAccountToken.isNotEmpty()) {
                DataManager.getInstance().setAccountKey("")
            }
            oldAccountToken
        }
    }

    /**
     * 获取旧的language key，存在时清除已保存的旧值
     */
    fun checkLanguageKey(): String {
        val flutterLanguage = LanguageHelper.getFlutterLanguage()
        if (flutterLanguage.isNotEmpty()) {
            DataManager.getInstance().setFlutterLanguageTag("")
        }
        return flutterLanguage
    }

}
