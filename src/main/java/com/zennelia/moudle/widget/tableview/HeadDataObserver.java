/*
 * Forwards an inner adapter's change notifications to a HeadWrapperAdapter, so that a RecyclerView
 * showing the wrapper updates the right rows. It must be registered on the inner adapter; the
 * wrapper's own registerAdapterDataObserver only registers observers on itself.
 */
package com.zennelia.moudle.widget.tableview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Relays every change event from the observed adapter to the wrapper. Positions are shifted by one
 * for the wrapper's header row; counts are passed on unchanged.
 */
public class HeadDataObserver extends RecyclerView.AdapterDataObserver {
    private HeadWrapperAdapter mWrapperAdapter;

    public HeadDataObserver(HeadWrapperAdapter wrapperAdapter) {
        this.mWrapperAdapter = wrapperAdapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // A full reset needs no position shift; the wrapper rebinds everything, header included.
        mWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        // Example: inner items 2 to 4 changing (start 2, count 3) become wrapper positions 3 to 5.
        mWrapperAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        mWrapperAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        // Only the shifted from and to positions are forwarded, through notifyItemMoved, which
        // moves one item; itemCount is not passed on.
        mWrapperAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        // Removing inner items 0 and 1 removes wrapper positions 1 and 2, which leaves the header
        // at 0.
        mWrapperAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        // Payload variant, shifted the same way as the plain range change.
        mWrapperAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
    }
}
