/*
 * An open AbsEvent subclass with the same constructor defaults as BaseEvent, so it can be extended
 * further.
 */
package net.zennelia.admin.util.rxBus

open class BaseEventSticky<T> @JvmOverloads constructor(eventCode: Int = Event.EVENT_DEFAULT, data: T? = null) : AbsEvent<T>(eventCode, data)
