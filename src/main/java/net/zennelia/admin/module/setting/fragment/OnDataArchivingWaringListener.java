/*
 * Single-method callback for the confirm click of a data archiving warning.
 */
package net.zennelia.admin.module.setting.fragment;

public interface OnDataArchivingWaringListener {

    void onConfirmClick();
}
