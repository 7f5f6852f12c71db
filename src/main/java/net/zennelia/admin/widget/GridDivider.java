/*
 * Draws grid lines for a RecyclerView as an ItemDecoration. getItemOffsets reserves a gap one line
 * thick below each item. onDraw paints, for every attached child, a vertical strip just right of
 * it and a horizontal strip in that bottom gap. The line thickness and the fill paint are both set
 * once in the constructor.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义网格分割线
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    /**
     * The value 2 is only a placeholder, because the constructor replaces it with 1dp in pixels.
     */
    private int dividerHeight = 2;
    private Drawable divider;
    private Paint paint;

    /**
     * 自定义分割线，高度固定为 1dp
     *
     * @param context
     * @param dividerColor  分割线颜色
     */
    public GridDivider(Context context, int dividerColor) {
        // The cast truncates the result: at density 3.0 this gives 3px, and at 1.5 it gives 1px.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    //获取分割线尺寸
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only space below the item is reserved. The vertical strips get no offset of their own
        // and are painted into whatever lies right of each child.
        outRect.set(0, 0, 0, dividerHeight);
    }

    //绘制分割线，Canvas画布
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the children are drawn, so any part of a strip that overlaps a child
        // is covered by it.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    //绘制纵向 item 分割线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The top and bottom come from the RecyclerView's padding, so each vertical strip runs the
        // full inner height of the list, not just its child's height.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's right margin. With right 300, margin 0 and a 3px
            // line, it covers x 300 to 303.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //绘制横向 item 分割线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The top is the child's bottom plus its margin, so the strip fills exactly the gap
            // reserved in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
