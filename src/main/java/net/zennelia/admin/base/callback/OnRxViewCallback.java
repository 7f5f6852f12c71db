/*
 * BaseRequestCallback subclass with no added members, used as the callback type for throttled
 * clicks.
 */
package net.zennelia.admin.base.callback;

public abstract class OnRxViewCallback<T> extends BaseRequestCallback<T> {

}
