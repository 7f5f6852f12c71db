/*
 * Row holder for a goods list that binds fifteen child views of its item view to public fields
 * when it is built, so a caller can fill them in directly.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class GoodsItemHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.radio)
    public RadioButton radio;
    @BindView(R.id.image)
    public FrescoImageView image;
    @BindView(R.id.shop_id)
    public ABCDTextView shopId;
    /**
     * Bound to the view with id tv_3, so the field name and the layout id differ.
     */
    @BindView(R.id.tv_3)
    public TextView tvRight;
    @BindView(R.id.tv_4)
    public TextView tv4;
    @BindView(R.id.item_ref)
    public TextView itemRef;
    @BindView(R.id.img_promotion)
    public ImageView imgPromotion;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    /**
     * Typed as a plain View, so any widget with id marks is accepted without a type check.
     */
    @BindView(R.id.marks)
    public View marks;
    @BindView(R.id.hot_mark)
    public ImageView hotMark;
    @BindView(R.id.unshelf_mark)
    public ImageView unshelfMark;
    @BindView(R.id.tv_denominator)
    public TextView mTvDenominator;
    @BindView(R.id.iv_score_line)
    public ImageView mIvScoreLine;
    @BindView(R.id.ll_right)
    public LinearLayout mLLRight;


    public GoodsItemHolder(View itemView) {
        super(itemView);
        // Every field is null until this call. Once it returns, each field holds its view, or
        // binding has thrown because an id is missing.
        ButterKnife.bind(this, itemView);
    }
}
