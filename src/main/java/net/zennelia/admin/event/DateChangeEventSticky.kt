package net.zennelia.admin.event

import net.zennelia.admin.util.rxBus.BaseEventSticky

/**
 * 日期修改
 */
class DateChangeEventSticky<T> @JvmOverloads constructor(code: Int = 10000, data: T? = null) :
    BaseEventSticky<T>(code, data)
