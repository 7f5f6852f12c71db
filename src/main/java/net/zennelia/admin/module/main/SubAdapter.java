package net.zennelia.admin.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.FilterBean;

/**
 * 筛选分组的选项列表，每项为 (分组key, 选项)
 */
public class SubAdapter extends BaseAdapter {
    private final List<Tuple2<Integer, FilterBean>> data;
    private final LayoutInflater inflater;

    public SubAdapter(List<Tuple2<Integer, FilterBean>> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_menu_sub, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(data.get(position)._2.getName());
        return convertView;
    }
}
