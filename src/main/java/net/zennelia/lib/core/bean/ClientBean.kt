package net.zennelia.lib.core.bean

/**
 * 客户
 */
data class ClientBean(var pay_type : String ? = null) : FilterBean()
