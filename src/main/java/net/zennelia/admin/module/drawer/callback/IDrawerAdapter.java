/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package net.zennelia.admin.module.drawer.callback;

public interface IDrawerAdapter {
}
