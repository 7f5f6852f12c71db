/*
 * Callback contract with three no-argument handlers: cancel, pay and try.
 */
package net.zennelia.admin.module.account;

public interface OnRequestListener {
    void onCancelClick();

    void onPayClick();

    void onTryClick();
}
