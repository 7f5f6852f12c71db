/*
 * BaseRequestCallback subclass with no members of its own, only a separate type.
 */
package net.zennelia.admin.base.callback;

public abstract class OnPermissionCallback<T> extends BaseRequestCallback<T> {

}
