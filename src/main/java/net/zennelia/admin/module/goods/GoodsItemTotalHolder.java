/*
 * Holder for a row with four text cells, tv_1 to tv_4, bound to public fields when it is
 * constructed.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class GoodsItemTotalHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_1)
    public TextView textView1;
    @BindView(R.id.tv_2)
    public TextView textView2;
    @BindView(R.id.tv_3)
    public TextView textView3;
    @BindView(R.id.tv_4)
    public TextView textView4;

    public GoodsItemTotalHolder(View itemView) {
        super(itemView);
        // Binds the four fields here so they are set as soon as the holder exists; a missing id
        // throws.
        ButterKnife.bind(this, itemView);
    }
}
