/*
 * Callback contract a caller implements to learn that printing succeeded.
 */
package net.zennelia.admin.module.print;

public interface PrintListener {
    void onPrintSuccess();
}
