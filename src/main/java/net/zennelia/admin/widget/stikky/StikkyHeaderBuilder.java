package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.widget.stikky.animator.HeaderStikkyAnimator;

/**
 * StikkyHeaderBuilder.stickTo(列表).setHeader(头部).minHeightHeader(最小高度).animator(动画).build()
 * 没有指定动画时用 HeaderStikkyAnimator。
 */
public abstract class StikkyHeaderBuilder {

    protected View header;
    protected int minHeightHeader;
    protected HeaderAnimator animator;

    public static StikkyHeaderBuilder stickTo(final RecyclerView recyclerView) {
        return new StikkyHeaderBuilder() {
            @Override
            public StikkyHeader build() {
                return new StikkyHeaderRecyclerView(recyclerView, header, minHeightHeader, animatorOrDefault());
            }
        };
    }

    public static StikkyHeaderBuilder stickTo(final ListView listView) {
        return new StikkyHeaderBuilder() {
            @Override
            public StikkyHeader build() {
                return new StikkyHeaderListView(listView, header, minHeightHeader, animatorOrDefault());
            }
        };
    }

    public static StikkyHeaderBuilder stickTo(final ScrollView scrollView) {
        return new StikkyHeaderBuilder() {
            @Override
            public StikkyHeader build() {
                return new StikkyHeaderScrollView(scrollView, header, minHeightHeader, animatorOrDefault());
            }
        };
    }

    public StikkyHeaderBuilder setHeader(View header) {
        this.header = header;
        return this;
    }

    public StikkyHeaderBuilder minHeightHeader(int minHeightHeader) {
        this.minHeightHeader = minHeightHeader;
        return this;
    }

    public StikkyHeaderBuilder animator(HeaderAnimator animator) {
        this.animator = animator;
        return this;
    }

    public abstract StikkyHeader build();

    protected HeaderAnimator animatorOrDefault() {
        return animator != null ? animator : new HeaderStikkyAnimator();
    }
}
