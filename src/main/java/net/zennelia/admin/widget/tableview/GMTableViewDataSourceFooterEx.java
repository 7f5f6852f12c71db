/*
 * Optional extension a data source implements to supply custom footer views; returning NONE_FOOTER
 * suppresses the custom footer for that section.
 */
package net.zennelia.admin.widget.tableview;

import android.view.View;

import androidx.annotation.NonNull;

public interface GMTableViewDataSourceFooterEx {

    int NONE_FOOTER = -10000;

    int viewTypeForFooterAtSection(int section);

    @NonNull View footerForRowAtIndexPath(GMTableView tableView, int viewType);

    void renderForFooterAtIndexPath(@NonNull View footer, int section);
}
