/*
 * Renders a vertical white list with one GoodsItemDetail row per ProductProfitDetail, and each
 * setData call rebuilds the rows from scratch.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

import net.zennelia.lib.core.bean.ProductProfitDetail;

public class GoodProfitView extends LinearLayout {
    public GoodProfitView(Context context) {
        this(context, null);
    }

    public GoodProfitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodProfitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setData(List<ProductProfitDetail> data) {
        // Clearing first keeps repeated calls from stacking old rows; an empty list leaves the
        // view blank, and data must be non-null because isEmpty is called on it.
        removeAllViews();
        if (!data.isEmpty()) {
            for (ProductProfitDetail detail : data) {
                GoodsItemDetail goodsItemDetail = new GoodsItemDetail(getContext());
                goodsItemDetail.setData(detail);
                addView(goodsItemDetail);
            }
        }
    }
}
