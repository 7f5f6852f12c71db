package net.zennelia.admin.event

import net.zennelia.admin.util.rxBus.BaseEventSticky

/**
 * 商品发送修改
 */
class GoodsSendEventSticky<T> @JvmOverloads constructor(code: Int = 10000, data: T? = null) :
    BaseEventSticky<T>(code, data)
