/*
 * Declares the contract for a two-dimensional table adapter: row and column counts, a width per
 * column, a height per row, view types, and per-cell view creation with a convertView parameter in
 * the Android list-adapter style.
 */
package net.zennelia.admin.widget.tablefixhead.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    int IGNORE_ITEM_VIEW_TYPE = -1;

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    int getRowCount();

    int getColumnCount();

    int getWidth(int column);

    int getHeight(int row);

    int getItemViewType(int row, int column);

    int getViewTypeCount();

    View getView(int row, int column, View convertView, ViewGroup container);

}
