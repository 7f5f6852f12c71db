/*
 * Shows a list of strings with a check mark on the one selected row, and lets a tap change the
 * selection. The selected index is read from LanguageSharePreference under the given key when the
 * adapter is built. A tap stores the new index in memory. If a listener is set, only the listener
 * is told. Otherwise the index is saved under the same key and the whole list is redrawn.
 */
package net.zennelia.admin.module.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zennelia.base.BaseViewHolder;
import com.zennelia.base.MBaseAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.core.LanguageSharePreference;

/**
 * 可切换，在移动端有个默认的选中值,切换完成后记住该值即可(非外部确认后才切换)。
 */
public class PluginDetailAdapter extends MBaseAdapter<String, PluginDetailAdapter.ViewHolder> {
    private String key;
    private int mCurrentSelected;//当前选中的item position
    private ItemClickListener mListener;

    public PluginDetailAdapter(List<String> list, Context context, int layoutId, String key, int defaultValue) {
        super(list, context, layoutId);
        this.key = key;
        // defaultValue is handed to LanguageSharePreference.getValue together with key; the stored
        // value, not the default, wins when one is returned.
        mCurrentSelected = LanguageSharePreference.getValue(key, defaultValue);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder getHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getItemView(ViewHolder holder, String data) {
        holder.itemTitle.setText(data);
        // Only the row whose position equals mCurrentSelected shows the check image; every other
        // row hides it with GONE.
        holder.itemChecked.setVisibility(holder.position == mCurrentSelected ? View.VISIBLE : View.GONE);
        // throttleFirst lets the first click through and drops further clicks within 500 ms. Each
        // bind subscribes anew and the subscription is not kept, hence the CheckResult
        // suppression.
        RxView.clicks(holder.itemLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(event -> {
            mCurrentSelected = holder.position;
            // With a listener set, nothing is saved or redrawn here, so the check mark moves only
            // when something else refreshes the list.
            if (mListener != null) mListener.onItemClick(holder.position);
            else {
                //没有回调处理事件，内部保存切换结果,刷新列表
                LanguageSharePreference.saveValue(key, holder.position);
                // Redrawing rebinds every row, so the old row hides its check mark and the new one
                // shows it.
                notifyDataSetChanged();
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_title)
        public TextView itemTitle;
        @BindView(R.id.item_checked)
        public ImageView itemChecked;
        @BindView(R.id.item_layout)
        public RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
