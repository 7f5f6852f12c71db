package net.zennelia.admin.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的间隔：每格右侧留 hSpacing、下方留 vSpacing，并用 color 填充
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int hSpacing;
    private final int vSpacing;
    private final Paint paint = new Paint();

    public SpacingDecoration(int hSpacing, int vSpacing, int color) {
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // The last column keeps no right gap, so the grid lines up with the list's edge
        boolean lastColumn = position >= 0 && (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : hSpacing, vSpacing);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + hSpacing, child.getBottom() + vSpacing, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vSpacing, paint);
        }
    }
}
