/*
 * Callback SectionAdapter calls when a picker row is tapped, with its position and type (4, 5, 6
 * or 17).
 */
package net.zennelia.admin.module.account.adapter;

public interface SectionItemListenerImp {
    void onItemClickListener(int position, int type);
}
