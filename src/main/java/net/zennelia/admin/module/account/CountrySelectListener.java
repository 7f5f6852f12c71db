/*
 * Callback contract with one no-argument method, success, returning nothing.
 */
package net.zennelia.admin.module.account;

public interface CountrySelectListener {
    void success();
}
