/*
 * Packs a message with session and build details into an UploadErrorBean and sends it through
 * AliLogManager under the log type stored in DataManager.
 */
package net.zennelia.admin.helper

import com.solriro.common.alilog.AliLogManager

import net.zennelia.admin.BuildConfig
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.lib.core.bean.UploadErrorBean
import net.zennelia.lib.core.bean.UploadJournalType

object JournalHelper {


    fun postJournalToService(
        msg: String = "",
        type: String = UploadJournalType.JOURNAL_NET.key
    ) {
        val aliNativeLogType = DataManager.getInstance().aliNativeLogType
        // With no stored log type, the method returns before reading any other value, so nothing
        // is sent.
        if (aliNativeLogType.isNullOrEmpty()) return
        val environment = DataManager.getInstance().environment
        val maskToken: String = DataManager.getInstance().maskToken

        // The environment id and staff id are sent as strings, and a null language becomes an
        // empty string.
        val bean = UploadErrorBean(
            type,
            msg,
            maskToken,
            environment.id.toString(),
            environment.staffId.toString(),
            BuildConfig.VERSION_NAME,
            "91",
            LanguageHelper.getLanguage() ?: ""
        )
        AliLogManager.sendLog(bean, aliNativeLogType)
    }
}
