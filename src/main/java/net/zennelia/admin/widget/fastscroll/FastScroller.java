package net.zennelia.admin.widget.fastscroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 右侧的快速滚动条。拖动滑块按比例滚动列表，拖动时在滑块左侧的气泡中显示
 * adapter（须实现 SectionTitleProvider）给出的当前分组标题。
 */
public class FastScroller extends FrameLayout {

    private final View handle;
    private final TextView bubble;
    private final GradientDrawable bubbleBackground = new GradientDrawable();
    private RecyclerView recyclerView;
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (!dragging) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                setHandlePosition(range <= 0 ? 0 : (float) rv.computeVerticalScrollOffset() / range);
            }
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        int handleWidth = dp(6);
        handle = new View(context);
        GradientDrawable handleBackground = new GradientDrawable();
        handleBackground.setColor(0x66000000);
        handleBackground.setCornerRadius(handleWidth / 2f);
        handle.setBackground(handleBackground);
        addView(handle, new LayoutParams(handleWidth, dp(48), Gravity.END | Gravity.TOP));

        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setMinWidth(dp(48));
        bubble.setMinHeight(dp(48));
        bubbleBackground.setCornerRadius(dp(24));
        bubbleBackground.setColor(0xFF2979FF);
        bubble.setBackground(bubbleBackground);
        bubble.setVisibility(INVISIBLE);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        bubbleParams.rightMargin = handleWidth + dp(8);
        addView(bubble, bubbleParams);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setBubbleColor(int color) {
        bubbleBackground.setColor(color);
    }

    public void setBubbleTextAppearance(int textAppearance) {
        TextViewCompat.setTextAppearance(bubble, textAppearance);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's column starts a drag
                if (event.getX() < handle.getLeft() - dp(16)) return false;
                dragging = true;
                bubble.setVisibility(VISIBLE);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                float proportion = Math.max(0, Math.min(1, event.getY() / Math.max(1, getHeight())));
                setHandlePosition(proportion);
                scrollTo(proportion);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setHandlePosition(float proportion) {
        float top = (getHeight() - handle.getHeight()) * proportion;
        handle.setY(top);
        bubble.setY(Math.max(0, top + handle.getHeight() - bubble.getHeight()));
    }

    private void scrollTo(float proportion) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        int count = recyclerView.getAdapter().getItemCount();
        if (count == 0) return;
        int position = Math.min(count - 1, (int) (proportion * count));
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
            bubble.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
