/*
 * Wraps the help center version read from the "version" key, defaulting to a newly built
 * HelpCenterVersion.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class HelpCenterBean(
    @SerializedName("version")
    val version: HelpCenterVersion = HelpCenterVersion()
)
