package com.solriro.common.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 数字键盘 1-9 的格子
 */
public class DigitalKeyBoardAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Integer> list;
    private int itemHeight;

    public DigitalKeyBoardAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 每个数字键的高度 px；小于等于 0 时按内容高度
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Integer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.WHITE);
        }
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(String.valueOf(getItem(position)));
        return textView;
    }
}
