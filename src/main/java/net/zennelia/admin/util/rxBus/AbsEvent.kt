/*
 * An abstract Event carrying a mutable event code and an optional payload of type T. With
 * JvmOverloads, Java callers can omit arguments from the end.
 */
package net.zennelia.admin.util.rxBus

import kotlin.jvm.JvmOverloads

abstract class AbsEvent<T>
/**
 * 构造一个Event，默认事件码为10000
 */
@JvmOverloads constructor(
    var eventCode: Int = Event.EVENT_DEFAULT, var data: T? = null
) : Event
