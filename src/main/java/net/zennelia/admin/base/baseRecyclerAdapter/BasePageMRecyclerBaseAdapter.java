/*
 * Adds nothing to the recycler base adapter; subclasses still supply the layout, the holder and
 * the binding.
 */
package net.zennelia.admin.base.baseRecyclerAdapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BasePageMRecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends MRecyclerBaseAdapter<T, VH> {

    public BasePageMRecyclerBaseAdapter(Context mContext, List<T> list) {
        super(mContext, list);
    }
}
