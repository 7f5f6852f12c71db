package net.zennelia.admin.widget.tablefixhead;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import net.zennelia.admin.widget.tablefixhead.adapters.TableAdapter;

/**
 * 表头和第一列固定、其余部分可上下左右滚动的表格。行 -1 为表头，列 -1 为第一列。
 * 每次布局只放入看得见的格子，移出去的格子按类型交给 Recycler 复用。
 */
public class TableFixHeaders extends ViewGroup {

    private TableAdapter adapter;
    private Recycler recycler;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int scrollX;
    private int scrollY;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
        setWillNotDraw(false);
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            recycler = new Recycler(adapter.getViewTypeCount());
        }
        scrollX = 0;
        scrollY = 0;
        requestLayout();
    }

    /**
     * 滚动到内容的 (x, y) 处，超出范围的值按边界处理
     */
    @Override
    public void scrollTo(int x, int y) {
        scrollX = x;
        scrollY = y;
        clampScroll();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (adapter != null) {
            int rows = adapter.getRowCount();
            int columns = adapter.getColumnCount();
            widths = new int[columns + 1];
            for (int c = -1; c < columns; c++) {
                widths[c + 1] = adapter.getWidth(c);
            }
            heights = new int[rows + 1];
            for (int r = -1; r < rows; r++) {
                heights[r + 1] = adapter.getHeight(r);
            }
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = Math.min(width == 0 ? Integer.MAX_VALUE : width, sum(widths, 0, widths.length));
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = Math.min(height == 0 ? Integer.MAX_VALUE : height, sum(heights, 0, heights.length));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) return;
        clampScroll();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int type = (int) child.getTag(net.zennelia.admin.R.id.tag_table_view_type);
            if (type != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
                recycler.addRecycledView(child, type);
            }
        }
        removeAllViewsInLayout();

        int width = r - l;
        int height = b - t;
        int fixedWidth = widths.length > 0 ? widths[0] : 0;
        int fixedHeight = heights.length > 0 ? heights[0] : 0;
        // Body first, then the first column and the header over it, the corner last on top
        for (int row = 0; row < heights.length - 1; row++) {
            int top = fixedHeight + sum(heights, 1, row + 1) - scrollY;
            if (top >= height || top + heights[row + 1] <= fixedHeight) continue;
            for (int column = 0; column < widths.length - 1; column++) {
                int left = fixedWidth + sum(widths, 1, column + 1) - scrollX;
                if (left >= width || left + widths[column + 1] <= fixedWidth) continue;
                addCell(row, column, left, top);
            }
        }
        for (int row = 0; row < heights.length - 1; row++) {
            int top = fixedHeight + sum(heights, 1, row + 1) - scrollY;
            if (top >= height || top + heights[row + 1] <= fixedHeight) continue;
            addCell(row, -1, 0, top);
        }
        for (int column = 0; column < widths.length - 1; column++) {
            int left = fixedWidth + sum(widths, 1, column + 1) - scrollX;
            if (left >= width || left + widths[column + 1] <= fixedWidth) continue;
            addCell(-1, column, left, 0);
        }
        addCell(-1, -1, 0, 0);
    }

    private void addCell(int row, int column, int left, int top) {
        int type = adapter.getItemViewType(row, column);
        View convertView = type == TableAdapter.IGNORE_ITEM_VIEW_TYPE ? null : recycler.getRecycledView(type);
        View view = adapter.getView(row, column, convertView, this);
        view.setTag(net.zennelia.admin.R.id.tag_table_view_type, type);
        int cellWidth = widths[column + 1];
        int cellHeight = heights[row + 1];
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(cellWidth, cellHeight);
        }
        addViewInLayout(view, -1, params, true);
        view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        view.layout(left, top, left + cellWidth, top + cellHeight);
    }

    private void clampScroll() {
        int maxX = Math.max(0, sum(widths, 0, widths.length) - getWidth());
        int maxY = Math.max(0, sum(heights, 0, heights.length) - getHeight());
        scrollX = Math.max(0, Math.min(scrollX, maxX));
        scrollY = Math.max(0, Math.min(scrollY, maxY));
    }

    private static int sum(int[] values, int from, int to) {
        int total = 0;
        for (int i = from; i < to; i++) {
            total += values[i];
        }
        return total;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Taps stay with the cells; a drag past the slop scrolls the table
                return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(scrollX + (int) (lastX - event.getX()), scrollY + (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int vx = (int) velocityTracker.getXVelocity();
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vx) > minimumVelocity || Math.abs(vy) > minimumVelocity) {
                    scroller.fling(scrollX, scrollY, -vx, -vy, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
