/*
 * Binds SortModel rows to a single-text item layout and applies drag moves from
 * ItemTouchHelperCallback to its data list. Each move swaps two entries and tells RecyclerView
 * about the move so the rows animate instead of being rebound.
 */
package com.solriro.common.letterSearch.sort;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.base.MRecyclerBaseAdapter;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.SortModel;

import java.util.Collections;
import java.util.List;

public class SortLongPressAdapter extends MRecyclerBaseAdapter<SortModel, SortLongPressAdapter.ViewHolder> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {
    public SortLongPressAdapter(final Context context, List<SortModel> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_item_sort_long_press;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 交换数据位置
        Collections.swap(list, fromPosition, toPosition);
        // 刷新位置交换
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Does nothing, so a swipe would change neither the data nor the row count.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public ViewHolder getHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder viewHolder, SortModel item, int position) {
        // Only the converted name is shown; the wrapped element is not read here.
        viewHolder.tvName.setText(item.getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder, not on every bind.
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
