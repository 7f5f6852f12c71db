/*
 * Header counterpart of the footer extension: custom header views per section, with NONE_HEADER
 * meaning no custom header there.
 */
package net.zennelia.admin.widget.tableview;

import android.view.View;

public interface GMTableViewDataSourceHeaderEx {

    int NONE_HEADER = -10000;

    int viewTypeForHeaderAtSection(int section);

    View headerForRowAtIndexPath(GMTableView tableView, int viewType);

    void renderForHeaderAtIndexPath(View header, int section);

}
