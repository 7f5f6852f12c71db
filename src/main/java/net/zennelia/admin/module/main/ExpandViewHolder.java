package net.zennelia.admin.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.zennelia.admin.R;

/**
 * 筛选分组行：点击标题展开或收起下面的选项列表
 */
public class ExpandViewHolder {
    public ImageView mIvIc;
    public TextView text;
    public ListView list;
    public Row row;

    public ExpandViewHolder(View itemView) {
        mIvIc = itemView.findViewById(R.id.iv_ic);
        text = itemView.findViewById(R.id.text);
        list = itemView.findViewById(R.id.list);
        row = new Row(itemView.findViewById(R.id.layout_head), list);
    }

    /**
     * 标题与选项列表：选项列表默认收起
     */
    public static class Row {
        private final View list;

        Row(View head, View list) {
            this.list = list;
            list.setVisibility(View.GONE);
            head.setOnClickListener(v -> list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        }

        public void hide() {
            list.setVisibility(View.GONE);
        }
    }
}
