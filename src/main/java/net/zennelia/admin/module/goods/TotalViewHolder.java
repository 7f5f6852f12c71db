/*
 * Holds the two text views of a list row; the constructor binds them from the row view.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class TotalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_1)
    public TextView tv1;

    @BindView(R.id.tv_2)
    public TextView tv2;

    public TotalViewHolder(View itemView) {
        super(itemView);
        // Fills tv1 and tv2 from itemView, so both can be used as soon as the constructor returns.
        ButterKnife.bind(this,itemView);
    }
}
