/*
 * RecyclerView adapter that shows each tag string from the backing list in an editable field, with
 * a colour icon chosen by position. Each bind subscribes to the field's after-text-change events
 * and writes the typed text back into the list at the bound position. The holder keeps that
 * subscription so the next bind can drop it first.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;

public class FlowTagAdapter extends MRecyclerBaseAdapter<String, FlowTagAdapter.ViewHolder> {

    public FlowTagAdapter(Context context, ArrayList<String> list) {

        super(context, list);

    }

    @Override
    public ViewHolder getHolder(View v) {

        return new ViewHolder(v);

    }


    @Override
    public int getLayoutId() {

        return R.layout.item_tag;

    }

    @Override
    public void getItemView(final ViewHolder holder, String s, final int position) {

        // A recycled row drops the watcher of the row it showed before, so the setText below
        // cannot write into that row's entry.
        if (holder.tagWatcher != null) {
            holder.tagWatcher.dispose();
        }

        // Colours are numbered from 1, so the first row uses getTagColor(1).
        holder.icon.setImageResource(ZenneliaUtil.getTagColor(position + 1));

        // Null or empty entries show an empty field; otherwise the cursor moves to the end of the
        // text.
        if (!TextUtils.isEmpty(s)) {

            holder.tvTag.setText(s);

            holder.tvTag.setSelection(s.length());

        } else {

            holder.tvTag.setText("");

        }

        holder.tvTag.setEnabled(true);

        OnRxViewCallback<TextViewAfterTextChangeEvent> watcher = new OnRxViewCallback<TextViewAfterTextChangeEvent>() {
            @Override
            public void onResponse(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {

                // The position captured at this bind is used, and set replaces that entry without
                // changing the list's size.
                getList().set(position, textViewAfterTextChangeEvent.editable().toString());

            }
        };
        RxViewUtils.textAfterChanged(holder.tvTag).subscribe(watcher);
        holder.tagWatcher = watcher.getDisposable();


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        public ImageView icon;

        @BindView(R.id.tv_tag)
        public EditText tvTag;

        /**
         * Subscription for the entry this row now shows; it is null until the first bind.
         */
        public Disposable tagWatcher;

        public ViewHolder(View itemView) {

            super(itemView);

            // Fills icon and tvTag by their ids.
            ButterKnife.bind(this, itemView);

        }
    }

}
