/*
 * Click listener that stores an adapter, a row position, holder data, a view holder and an index
 * when it is created, and on each click passes them, with the clicked view, to the static
 * GoodsMultiEditAdapter.onHolderDataClick.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.module.goods.GoodsMultiEditActivity;

public final class GoodsMultiEditClickListener implements View.OnClickListener {

    public final GoodsMultiEditAdapter adapter;
    public final int position;
    public final GoodsMultiEditActivity.HolderData holderData;
    public final RecyclerView.ViewHolder viewHolder;
    public final int index;

    public GoodsMultiEditClickListener(GoodsMultiEditAdapter adapter, int position, GoodsMultiEditActivity.HolderData holderData, RecyclerView.ViewHolder viewHolder, int index) {
        this.adapter = adapter;
        this.position = position;
        this.holderData = holderData;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fields are final, so the values are fixed at construction; a holder bound to another
        // row needs a new listener to report its new position.
        GoodsMultiEditAdapter.onHolderDataClick(this.adapter, this.position, this.holderData, this.viewHolder, this.index, view);
    }
}
