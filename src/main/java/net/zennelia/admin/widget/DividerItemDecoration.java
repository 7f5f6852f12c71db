/*
 * Draws solid-colour dividers mDividerWidth pixels thick after each RecyclerView child: below it
 * for VERTICAL_LIST, or to its right for HORIZONTAL_LIST. getItemOffsets reserves that strip on
 * the bottom or right of every item. onDraw then fills the strip for each attached child, spanning
 * the parent's padded width or height.
 */
package net.zennelia.admin.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分隔线  DividerItemDecoration提供用于给LayoutManger绘制分割线的类
 * 模仿系统自带DividerItemDecoration类，提供水平&垂直两种状态
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private int mDividerWidth;
    private int mOrientation;
    private Paint paint;
    /**
     * Reused for every child in each draw pass, so drawing allocates no rectangles.
     */
    private Rect rect;

    public DividerItemDecoration(int orientation, int mDividerWidth, int color) {
        this.mDividerWidth = mDividerWidth;
        // Validates the value, throwing IllegalArgumentException for anything but 0 or 1.
        setOrientation(orientation);

        rect = new Rect();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    /**
     * 绘制水平分隔线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        //child个数
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i); //获取每个child
            // The cast holds for RecyclerView children, and the margin places the strip outside
            // the child's margin.
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, child right 300, rightMargin 10 and divider 2 fill x from 310 to 312.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerWidth;

            rect.set(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    /**
     * 绘制垂直分隔线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, child bottom 500, bottomMargin 0 and divider 2 fill y from 500 to 502.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerWidth;
            rect.set(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    /**
     * 为每个item留出分隔线的空间
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item is offset, the last included, so a divider also follows the final item.
            outRect.set(0, 0, 0, mDividerWidth);
        } else {
            outRect.set(0, 0, mDividerWidth, 0);
        }
    }

    /**
     * 按方向绘制分隔线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Drawn in onDraw, so the dividers sit beneath the item views.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
