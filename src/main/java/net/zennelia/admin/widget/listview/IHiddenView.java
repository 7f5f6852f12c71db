/*
 * Contract for a header whose visible height a list reads and sets.
 */
package net.zennelia.admin.widget.listview;

public interface IHiddenView {
    int getVisibleHeight();

    void updateSortLayoutHeight(float lastVisibleHeight, int sortHeight);
}
