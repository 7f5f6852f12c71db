/*
 * Lists PrintTempSetting entries with the item_right_arrow layout, one row per entry, showing only
 * the entry's name as its text.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.lib.core.bean.PrintTempSetting;

public class PrintNumberSettingDataAdapter extends MBaseAdapter<PrintTempSetting, PrintNumberSettingDataAdapter.ViewHolder> {


    public PrintNumberSettingDataAdapter(Context context, List<PrintTempSetting> list) {
        // The row layout is fixed here, so callers pass only the context and the list.
        super(list, context, R.layout.item_right_arrow);
    }

    @Override
    public ViewHolder getHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(ViewHolder holder, PrintTempSetting data) {
        // Only getName is displayed; no other field of the setting reaches the row.
        holder.textView.setText(data.getName());
    }


    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
