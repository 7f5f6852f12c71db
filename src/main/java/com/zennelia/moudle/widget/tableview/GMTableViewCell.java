/*
 * A RecyclerView view holder for table rows that adds a generic findViewById on its item view, so
 * callers get typed child views without casting.
 */
package com.zennelia.moudle.widget.tableview;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class GMTableViewCell extends RecyclerView.ViewHolder {
    public GMTableViewCell(View itemView) {
        super(itemView);
    }

    public <T extends View>
    T findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
