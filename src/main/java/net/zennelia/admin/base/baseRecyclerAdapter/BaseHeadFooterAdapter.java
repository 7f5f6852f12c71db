package net.zennelia.admin.base.baseRecyclerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * MRecyclerBaseAdapter 加上头部：头部排在数据之前，adapter 位置 = 头部数 + 数据位置。
 * getItemView、onItemClick 收到的 position 是数据的位置。
 */
public abstract class BaseHeadFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends MRecyclerBaseAdapter<T, VH> {
    /**
     * Header view types count down from here, so they never meet the item type 0.
     */
    private static final int TYPE_HEADER = -1000;

    private final List<View> headers = new ArrayList<>();

    public BaseHeadFooterAdapter(Context mContext, List<T> list) {
        super(mContext, list);
    }

    public void addHeader(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        return super.getItemViewType(position - headers.size());
    }

    /**
     * A header's holder is not a VH; the adapter only hands it back to onBindViewHolder, which
     * skips headers.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            View header = headers.get(TYPE_HEADER - viewType);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return (VH) new HeaderHolder(header);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (position >= headers.size()) {
            super.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
