package com.solriro.zennelia.common.rxBus

import net.zennelia.admin.util.rxBus.AbsEvent

/**
 * 通过 RxBus 发送的事件，与 app 的事件同属 AbsEvent，默认事件码为 10000
 */
class BaseEvent<T>
@JvmOverloads constructor(eventCode: Int = 10000, data: T? = null) : AbsEvent<T>(eventCode, data)
