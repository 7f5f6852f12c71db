/*
 * View callback receiving the boolean outcome of a shop change.
 */
package net.zennelia.admin.module.more.presenter;

import net.zennelia.admin.base.IView;

public interface ChangeShopView extends IView {
    void changeResult(boolean b);
}
