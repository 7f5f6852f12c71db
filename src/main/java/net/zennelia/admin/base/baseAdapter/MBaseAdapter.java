/*
 * Adapts a list of items to a ListView, inflating one layout for every row and keeping each row's
 * holder in the view tag. getView creates or recovers the holder, stores the row index in it, then
 * passes non-null items to the subclass's getItemView. getHolder runs only when a new row view is
 * inflated. setList swaps the data and redraws, and updateSingleRow rebinds one visible row in
 * place.
 */
package net.zennelia.admin.base.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class MBaseAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {
    public List<T> list;
    public Context mContext;
    public int layoutId;

    public MBaseAdapter(List<T> list, Context context, int layoutId) {
        this.mContext = context;
        this.list = list;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int i) {
        if (list != null && i >= 0 && i < list.size()) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or an out-of-range position skips binding and falls through to the bare view
        // returned at the end.
        if (list != null && position >= 0 && position < list.size()) {
            VH holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(layoutId, parent, false);
                //表示创建
                holder = getHolder(convertView, getItemViewType(position));
                convertView.setTag(holder);
            } else {
                // The tag was set when this view was first inflated, so it holds the holder made
                // by getHolder; the cast is unchecked.
                holder = (VH) convertView.getTag();
            }
            // The holder is shared across recycled rows, so the index is rewritten on every call.
            holder.position = position;
            final T t = list.get(position);
            if (t != null) {
                getItemView(holder, t);
            }
            return convertView;
        }
        // An unbound view is still returned, because the ListView needs a non-null view for every
        // position.
        return convertView == null ? LayoutInflater.from(mContext).inflate(layoutId, parent, false) : convertView;
    }

    public abstract VH getHolder(View convertView, int type);

    public abstract void getItemView(@NonNull VH holder, T t);

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * getItemId returns the index, so id here is a row position, and only a row that is currently
     * visible is redrawn.
     */
    public void updateSingleRow(ListView listView, long id) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if (id == listView.getItemIdAtPosition(i)) {
                    // getChildAt counts visible children only, so the position is offset by the
                    // first visible one, e.g. start 5 and i 7 give child 2.
                    View view = listView.getChildAt(i - start);
                    getView(i, view, listView);
                    break;
                }
            }
        }
    }
}
