/*
 * Binds a list to a RecyclerView using one layout for all items: onCreateViewHolder inflates
 * getLayoutId and wraps the view through getHolder, and onBindViewHolder hands each item to
 * getItemView. Clicks and long clicks on the item view are throttled to 500 ms and passed to
 * overridable hooks, both of which are on by default. setData only replaces the list reference and
 * sends no change notification.
 */
package net.zennelia.admin.base.baseRecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.zennelia.common.utils.L;

import java.util.List;

import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.util.rxUtil.RxViewUtils;

public abstract class MRecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context mContext;

    public List<T> getList() {
        return list;
    }

    private List<T> list;

    public MRecyclerBaseAdapter(Context mContext, List<T> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return getHolder(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // getItemCount reports 0 for a null list, so binding only runs when a list is present.
        getItemView(holder, list.get(position), position);
        // The listener is subscribed each time the holder is bound, and it uses the position
        // captured at that bind.
        if (itemClickAble())
            RxViewUtils.clicks(holder.itemView, 500).subscribe(new OnRxViewCallback<Object>() {
                @Override
                public void onResponse(Object o) {
                    // The captured position can fall outside a list that shrank after binding; the
                    // out-of-bounds error is logged instead of crashing.
                    try {
                        onItemClick(holder, list.get(position), position);
                    } catch (IndexOutOfBoundsException exception) {
                        L.e("数组越界" + exception.getMessage());
                    }
                }
            });
        if (useLongClick())
            RxViewUtils.longClicks(holder.itemView, 500).subscribe(new OnRxViewCallback<Object>() {
                @Override
                public void onResponse(Object o) {
                    try {
                        onItemLongClick(holder, list.get(position), position);
                    } catch (IndexOutOfBoundsException exception) {
                        L.e("数组越界" + exception.getMessage());
                    }
                }
            });
    }

    //可以重写的地方
    public boolean itemClickAble() {
        return true;
    }

    /**
     * Empty by default, so a subclass only overrides the hooks it needs.
     */
    public void onItemClick(@NonNull VH holder, @NonNull T t, int position) {

    }

    public boolean useLongClick() {
        return true;
    }

    public void onItemLongClick(VH holder, T t, int position) {

    }


    public abstract int getLayoutId();

    public abstract VH getHolder(@NonNull View itemView);

    public abstract void getItemView(@NonNull VH holder, @NonNull T t, int position);


    /**
     * No notify call follows, so the RecyclerView keeps showing old rows until it is refreshed.
     */
    public void setData(List<T> list) {
        this.list = list;
    }
}
