/*
 * Status holder whose archiving check is an exact string match, so a value such as "01" counts as
 * unfinished.
 */
package net.zennelia.lib.core.bean

data class StatusBean(
        val status: String
) {
    fun isDataArchivingFinish(): Boolean {
        //status 为 "1" 表示归档已完成
        return status == "1"
    }
}
