package net.zennelia.admin.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给已有的 RecyclerView.Adapter 加上头部。头部排在前面，被包装的 adapter 的位置整体后移头部个数，
 * 它发出的刷新通知也按此换算。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types count down from here, away from the wrapped adapter's own types.
     */
    private static final int HEADERS_START = Integer.MIN_VALUE;

    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADERS_START + position;
        }
        return wrapped.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADERS_START && viewType < HEADERS_START + headers.size()) {
            View header = headers.get(viewType - HEADERS_START);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new HeaderHolder(header);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= headers.size()) {
            wrapped.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
