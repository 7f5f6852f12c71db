/*
 * Year filter entry that adds only an optional description to FilterBean.
 */
package net.zennelia.lib.core.bean

data class YearBean(var desc:String? = null):FilterBean()
