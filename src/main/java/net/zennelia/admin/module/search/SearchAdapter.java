/*
 * Shows search results in a RecyclerView by passing both holder creation and binding to an
 * ISearchFunC, so one adapter serves any kind of result. It adds only a long-click handler per
 * row, which reports to the context. The context must therefore implement
 * IOnItemLongClickListener. The list is kept by reference, so getItemCount tracks the caller's own
 * changes to it.
 */
package net.zennelia.admin.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.lib.core.bean.ISearch;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ISearch> objects;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private IOnItemLongClickListener longClickListener;
    private ISearchFunC mISearchFunC;

    public SearchAdapter(Context context, List<ISearch> objects, String queryKey, @Nullable OnItemClickListener listener,
                         @NonNull ISearchFunC iSearchFunC) {
        this.objects = objects;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mISearchFunC = iSearchFunC;
        // The cast throws ClassCastException when the context does not implement
        // IOnItemLongClickListener.
        longClickListener = (IOnItemLongClickListener) context;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are recycled, so the handler is set again on every bind with that bind's position.
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // still follows.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onILongClick(v, objects.get(position), position);
                return false;
            }
        });
        // The delegate gets the whole list and the click listener, and it chooses how the row at
        // position is filled.
        mISearchFunC.onBindViewHolder(holder,position,objects,listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return mISearchFunC.getHolder(inflater, parent, viewType);
    }

    /**
     * Adds no methods of its own, so an implementation only supplies onCreateContextMenu.
     */
    public static interface OnItemClickListener extends View.OnCreateContextMenuListener {
    }
}
