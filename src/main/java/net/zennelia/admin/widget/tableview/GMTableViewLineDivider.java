package net.zennelia.admin.widget.tableview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表的分隔线：每组第一行上方、最后一行下方画整宽的线，组内行与行之间的线左侧留 16dp。
 * 组头、组尾不画线。
 */
class GMTableViewLineDivider extends RecyclerView.ItemDecoration {

    private final GMTableView tableView;
    private final Paint paint = new Paint();
    private final int inset;

    GMTableViewLineDivider(GMTableView tableView) {
        this.tableView = tableView;
        paint.setColor(0xFFEAEAEA);
        inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                tableView.getResources().getDisplayMetrics());
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GMTableViewAdapter adapter = tableView.adapter;
        if (adapter == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.isHeaderRow(position) || adapter.isFooterRow(position)) {
                continue;
            }
            GMIndexPath indexPath = adapter.getIndexPath(position);
            int rows = tableView.dataSource.numberOfRowsInSection(tableView, indexPath.section);
            int top = child.getTop();
            // First row: full-width line on top; later rows: inset line between rows
            c.drawRect(indexPath.row == 0 ? left : left + inset, top, right, top + 1, paint);
            if (indexPath.row == rows - 1) {
                int bottom = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, bottom, right, bottom + 1, paint);
            }
        }
    }
}
