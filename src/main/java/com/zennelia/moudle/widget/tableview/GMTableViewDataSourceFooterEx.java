/*
 * Optional footer extension for a data source: a footer view type per section, NONE_FOOTER for
 * none, then creating and binding the footer view.
 */
package com.zennelia.moudle.widget.tableview;

import android.view.View;

import androidx.annotation.NonNull;

public interface GMTableViewDataSourceFooterEx {

    public static final int NONE_FOOTER = -10000;


    public int viewTypeForFooterAtSection(int section);

    public @NonNull
    View footerForRowAtIndexPath(GMTableView tableView, int viewType);

    public void renderForFooterAtIndexPath(@NonNull View cellHolderView, int section);
}
