/*
 * Holds a list row's root view, its layout type and index, and binds annotated view fields to that
 * view through ButterKnife on construction.
 */
package net.zennelia.admin.base.baseAdapter;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {
    public View itemView;
    public int position;//数组位置
    public int type;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public BaseViewHolder(View itemView, int type) {
        this.itemView = itemView;
        this.type = type;
        ButterKnife.bind(this, itemView);
    }
}
