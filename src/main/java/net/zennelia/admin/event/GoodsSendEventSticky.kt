package net.zennelia.admin.event

import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event

/**
 * 商品发送修改
 */
class GoodsSendEventSticky<T> @JvmOverloads constructor(code: Int = Event.EVENT_DEFAULT, data: T? = null) :
    BaseEventSticky<T>(code, data)
