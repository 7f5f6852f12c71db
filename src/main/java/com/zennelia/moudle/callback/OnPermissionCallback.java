/*
 * Abstract subclass of BaseRequestCallback that adds no members.
 */
package com.zennelia.moudle.callback;

public abstract class OnPermissionCallback<T> extends BaseRequestCallback<T> {

}
