package net.zennelia.admin.base.baseRecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.util.rxUtil.RxViewUtils;

/**
 * MRecyclerBaseAdapter 加上头部：头部排在数据之前，adapter 位置 = 头部数 + 数据位置。
 * getItemView、onItemClick 收到的 position 是数据的位置。
 */
public abstract class BaseHeadFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types count down from here, so they never meet the item type 0.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_ITEM = 0;

    public Context mContext;
    private List<T> list;
    private final List<View> headers = new ArrayList<>();

    public BaseHeadFooterAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void addHeader(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + (list != null ? list.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            View header = headers.get(TYPE_HEADER - viewType);
            // A header re-created after a data change must first leave its old parent
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new HeaderHolder(header);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return getHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        if (viewHolder instanceof HeaderHolder) {
            return;
        }
        final VH holder = (VH) viewHolder;
        final int position = adapterPosition - headers.size();
        getItemView(holder, list.get(position), position);
        if (itemClickAble())
            RxViewUtils.clicks(holder.itemView, 500).subscribe(new OnRxViewCallback<Object>() {
                @Override
                public void onResponse(Object o) {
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

    public boolean itemClickAble() {
        return true;
    }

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

    public void setData(List<T> list) {
        this.list = list;
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
