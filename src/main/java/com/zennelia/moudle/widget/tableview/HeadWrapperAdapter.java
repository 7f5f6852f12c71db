/*
 * An adapter that puts one header item in front of another adapter's items. Position 0 is the
 * header, which the subclass creates through getHeadViewHolder and which is never bound. Every
 * later position p goes to the inner adapter as p - 1. View creation is routed by view type, with
 * TYPE_HEADER kept for the header. Lifecycle callbacks go to the inner adapter when it is set, and
 * a HeadDataObserver carries the inner adapter's change events to this wrapper.
 */
package com.zennelia.moudle.widget.tableview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeadWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value 256. onCreateViewHolder checks it before asking the inner adapter, so inner view types
     * must not use it.
     */
    public static final int TYPE_HEADER = 1<<8;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    public HeadWrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.mInnerAdapter = innerAdapter;
    }

    @Override
    public int getItemCount() {
        // A null inner adapter still gives a count of 1, the header alone; 5 inner items give 6.
        int count = mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
        count += 1;
        return count;
    }

    @Override
    public long getItemId(int position) {
        return mInnerAdapter.getItemId(position);
    }

    public boolean isHeadItem(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeadItem(position)) {
            return TYPE_HEADER;
        }
        // Shifts back by one: wrapper position 3 asks the inner adapter for the type of its item
        // 2.
        return mInnerAdapter.getItemViewType(position -1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (mInnerAdapter != null) mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeadItem(position)) {
            // The header is never rebound; it keeps whatever getHeadViewHolder set up.
            return;
        }
        mInnerAdapter.onBindViewHolder(viewHolder, position -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_HEADER == viewType) {
            return getHeadViewHolder(parent);
        }
        // Any other type came from the inner adapter's getItemViewType, so the inner adapter
        // creates that holder.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mInnerAdapter != null) mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // With no inner adapter this returns false, so RecyclerView does not reuse the holder.
        return mInnerAdapter != null && mInnerAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (mInnerAdapter != null) mInnerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (mInnerAdapter != null) mInnerAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (mInnerAdapter != null) mInnerAdapter.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers are registered on this wrapper; HeadDataObserver relays the inner adapter's events.
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    /**
     * Subclasses build the header's holder here whenever RecyclerView needs a new one for
     * TYPE_HEADER.
     */
    public abstract RecyclerView.ViewHolder getHeadViewHolder(ViewGroup parent);


}
