/*
 * A single no-argument callback; implementers receive no item or view data.
 */
package net.zennelia.admin.widget.common;

public interface OnOrderCommonItemClickListener {
    void onItemClick();
}
