/*
 * BaseRequestCallback subclass that adds no members, only a separate type.
 */
package net.zennelia.admin.base.callback;

public abstract class OnNoPresentCallback<T> extends BaseRequestCallback<T> {

}
