/*
 * Holds the views of one financial-flow row for a RecyclerView, so rows can be filled without
 * repeated lookups. The constructor binds every annotated field from the item view through
 * ButterKnife, so the row layout must contain each bound id, including fifteen tag mark views.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class FlowItemHolder extends RecyclerView.ViewHolder {

    /**
     * The fifteen tag marks are bound as separate fields, tagMark1 to tagMark15, one for each
     * layout id.
     */
    @BindView(R.id.tags) public LinearLayout tags;
    @BindView(R.id.tag_mark_1) public View tagMark1;
    @BindView(R.id.tag_mark_2) public View tagMark2;
    @BindView(R.id.tag_mark_3) public View tagMark3;
    @BindView(R.id.tag_mark_4) public View tagMark4;
    @BindView(R.id.tag_mark_5) public View tagMark5;
    @BindView(R.id.tag_mark_6) public View tagMark6;
    @BindView(R.id.tag_mark_7) public View tagMark7;
    @BindView(R.id.tag_mark_8) public View tagMark8;
    @BindView(R.id.tag_mark_9) public View tagMark9;
    @BindView(R.id.tag_mark_10) public View tagMark10;
    @BindView(R.id.tag_mark_11) public View tagMark11;
    @BindView(R.id.tag_mark_12) public View tagMark12;
    @BindView(R.id.tag_mark_13) public View tagMark13;
    @BindView(R.id.tag_mark_14) public View tagMark14;
    @BindView(R.id.tag_mark_15) public View tagMark15;
    @BindView(R.id.time) public TextView time;
    @BindView(R.id.amount) public TextView amount;
    @BindView(R.id.image) public ImageView image;
    @BindView(R.id.flow_id) public TextView flowId;
    @BindView(R.id.pay_name) public TextView payName;
    @BindView(R.id.netPayIcon) public ImageView mNetPayIcon;

    public FlowItemHolder(View itemView) {
        super(itemView);
        // Until this bind call runs, the fields are null, so binding has to happen in the
        // constructor before any row is filled.
        ButterKnife.bind(this, itemView);
    }

}
