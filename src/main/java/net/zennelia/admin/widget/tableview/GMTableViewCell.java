/*
 * Base holder for table rows. It gives every row a default selector background when constructed,
 * and lets code look up child views without going through itemView.
 */
package net.zennelia.admin.widget.tableview;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;

public class GMTableViewCell extends RecyclerView.ViewHolder {

    public final static int DEFAULT_BACKGROUND = R.drawable.default_white_selector;

    public GMTableViewCell(View itemView) {
        super(itemView);
        itemView.setBackgroundResource(DEFAULT_BACKGROUND);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
