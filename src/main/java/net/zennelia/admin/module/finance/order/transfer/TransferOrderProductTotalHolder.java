package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

/**
 * 调拨单合计行：与商品行对齐的三列数量
 */
public class TransferOrderProductTotalHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_1) public TextView tv1;
    @BindView(R.id.tv_2) public TextView tv2;
    @BindView(R.id.tv_3) public TextView tv3;

    public TransferOrderProductTotalHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
