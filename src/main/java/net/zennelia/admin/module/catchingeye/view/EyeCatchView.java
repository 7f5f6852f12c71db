/*
 * Callbacks a presenter uses to report purchase-link, authorization-link and permission-status
 * results, each as a success and failure pair.
 */
package net.zennelia.admin.module.catchingeye.view;

import net.zennelia.admin.base.IView;

public interface EyeCatchView extends IView {
    void purchaseUrlSuccess(String jsonData);
    void purchaseUrlFailed(String message);
    void authUrlSuccess(String jsonData);
    void authUrlFailed(String message);
    void check1688StatusSuccess(boolean isAuth);
    void check1688StatusFailed(String message);
}
