/*
 * Draws one-pixel grey separators over a table's rows after they are laid out. For each visible
 * child it maps the adapter position to a section and row through the table's adapter and skips
 * header and footer rows. It draws a full-width line above each section's first row and below its
 * last row, and an indented line above every other row. The setters switch the section-edge lines
 * on or off.
 */
package com.zennelia.moudle.widget.tableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GMTableViewLineDivider extends RecyclerView.ItemDecoration {
    private GMTableView mTableView;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int mDividerHeight = 1;    //分割线高度，默认为1px
    private boolean headerLineVisible = true;
    private boolean footerLineVisible = true;
    private Drawable mDivider;          //分割线drawable
    private Context mContext;
    private int leftGap;

    public GMTableViewLineDivider(GMTableView tableView) {
        this.mDivider =new ColorDrawable(Color.parseColor("#eaeaea"));
        mContext = tableView.getContext();
        mTableView = tableView;
        // A 16dp inset converted to pixels once. Lines between rows inside a section start this
        // far in, while section-edge lines start at the left padding.
        leftGap = dp2px(16);

    }

    /**
     * Converts dp to pixels with the display density and truncates to int; for example, 16dp at
     * density 2.0 gives 32px.
     */
    private int dp2px(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size, mContext.getResources().getDisplayMetrics());
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final GMTableView tableView = mTableView;
        final GMTableViewAdapter adapter = tableView.adapter;
        int left = parent.getPaddingLeft();
        int groupLeft = parent.getPaddingLeft() + leftGap;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The index path and the section's row count are looked up before the header and
            // footer check below, so this also runs for those positions.
            GMIndexPath indexPath = adapter.getIndexPath(position);
            int section = indexPath.section;
            int rowCount = tableView.dataSource.numberOfRowsInSection(tableView, section);

            if (adapter.isHeaderRow(position) || adapter.isFooterRow(position)) {
                continue;
            }
            // Full-width line along the top edge of a section's first row.
            if (indexPath.row == 0 && headerLineVisible) {
                final int top = child.getTop();
                mDivider.setBounds(left, top, right, top + mDividerHeight);
                mDivider.draw(c);
            }
            // Full-width line under a section's last row, placed below its bottom margin. A
            // one-row section gets both this line and the top line.
            if ((indexPath.row == rowCount - 1) && footerLineVisible) {
                final int bottom = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, bottom, right, bottom + mDividerHeight);
                mDivider.draw(c);
            }
            // With 3 rows, rows 1 and 2 get an indented line at their top and row 0 does not; with
            // 1 row nothing is drawn here. So every row except row 0 gets this line.
            if (indexPath.row != 0 && indexPath.row!=rowCount - 1||
                    (indexPath.row==rowCount - 1 && rowCount!= 1)){
                final int top = child.getTop();
                mDivider.setBounds(groupLeft, top, right, top + mDividerHeight);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Only changes the flag read by the next draw pass; nothing here asks the view to redraw.
     */
    public void setFootLineVisible(boolean show) {
        footerLineVisible = show;
    }

    public void setHeaderLineVisible(boolean show) {
        headerLineVisible = show;
    }
}
