/*
 * A final concrete AbsEvent whose constructor only passes code and data on to the base class.
 */
package net.zennelia.admin.util.rxBus

class BaseEvent<T>
@JvmOverloads constructor(eventCode: Int = Event.EVENT_DEFAULT, data: T? = null) : AbsEvent<T>(eventCode, data)
