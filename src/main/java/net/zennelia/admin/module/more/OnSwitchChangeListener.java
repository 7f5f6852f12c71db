/*
 * Callback that receives a URL together with an auto flag.
 */
package net.zennelia.admin.module.more;

interface OnSwitchChangeListener {
    void onSwitch(String url, boolean isAuto);
}
