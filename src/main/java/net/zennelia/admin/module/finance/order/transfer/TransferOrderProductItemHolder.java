package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * 调拨单商品行：图片、款号，以及 tv_1 到 tv_3 三列数量
 */
public class TransferOrderProductItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image) public FrescoImageView image;
    @BindView(R.id.item_ref) public TextView itemRef;
    @BindView(R.id.tv_1) public TextView tv1;
    @BindView(R.id.tv_2) public TextView tv2;
    @BindView(R.id.tv_3) public TextView tv3;

    public TransferOrderProductItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
