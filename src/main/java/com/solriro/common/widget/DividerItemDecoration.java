package com.solriro.common.widget;

/**
 * The app's list divider under the name the library's screens use.
 */
public class DividerItemDecoration extends net.zennelia.admin.widget.DividerItemDecoration {

    public DividerItemDecoration(int orientation, int mDividerWidth, int color) {
        super(orientation, mDividerWidth, color);
    }
}
