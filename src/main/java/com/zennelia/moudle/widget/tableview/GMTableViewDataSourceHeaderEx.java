/*
 * Optional header extension for a data source: a header view type per section, NONE_HEADER for
 * none, then creating and binding the view.
 */
package com.zennelia.moudle.widget.tableview;

import android.view.View;

public interface GMTableViewDataSourceHeaderEx {

    public static final int NONE_HEADER = -10000;


    public int viewTypeForHeaderAtSection(int section);

    public View headerForRowAtIndexPath(GMTableView tableView, int viewType);

    public void renderForHeaderAtIndexPath(View cellHolderView, int section);
}
