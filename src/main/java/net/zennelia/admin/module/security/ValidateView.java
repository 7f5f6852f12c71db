/*
 * Screen contract that adds, to IView, a callback for a completed logout.
 */
package net.zennelia.admin.module.security;

import net.zennelia.admin.base.IView;

public interface ValidateView extends IView {
    void onLogoutSuccess();
}
