/*
 * Declares one no-argument, void callback, onUseCompanyInfoClick, for a listener to implement.
 */
package net.zennelia.admin.module.customer.dialog;

public interface OnMicroDialogClickListener {
    void onUseCompanyInfoClick();
}
