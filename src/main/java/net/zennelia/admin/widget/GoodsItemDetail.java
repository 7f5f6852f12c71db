/*
 * Shows one product's profit breakdown as a vertical LinearLayout: the constructor inflates the
 * row layout, keeps its nine text views, and adds a 1dp line under it. setData fills the row from
 * a ProductProfitDetail. Its six money values go through setTextStyle, which formats them with the
 * price precision and colors them by sign. Quantity uses the quantity precision with the same
 * coloring, and the package count is shown as "x" followed by the unit number.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.ProductProfitDetail;

public class GoodsItemDetail extends LinearLayout {
    private TextView tvItemRef;
    private TextView tvSalePrice;
    private TextView tvCost;
    private TextView tvProfit;
    private TextView tvNum;
    private TextView tvPackage;
    private TextView tvTotalSale;
    private TextView tvTotalCost;
    private TextView tvTotalProfit;

    public GoodsItemDetail(Context context) {
        this(context, null);
    }

    public GoodsItemDetail(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsItemDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // The view is inflated without a root and then added with addView, so it gets this
        // vertical LinearLayout's default params: full width, wrapped height.
        View view = View.inflate(context, R.layout.item_goods_detail, null);
        tvItemRef = view.findViewById(R.id.tv_item_ref);
        tvSalePrice = view.findViewById(R.id.tv_sale_price);
        tvCost = view.findViewById(R.id.tv_cost);
        tvProfit = view.findViewById(R.id.tv_profit);
        tvNum = view.findViewById(R.id.tv_num);
        tvPackage = view.findViewById(R.id.tv_package);
        tvTotalSale = view.findViewById(R.id.tv_total_sale);
        tvTotalCost = view.findViewById(R.id.tv_total_cost);
        tvTotalProfit = view.findViewById(R.id.tv_total_profit);
        addView(view);
        View lineView = new View(context);
        // The separator is a plain colored view, 1dp tall and as wide as the parent, placed below
        // the inflated row.
        lineView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1)));
        lineView.setPadding(DensityUtil.dip2px(context, 15), 0, 0, 0);
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
        addView(lineView);
    }

    /**
     * Sets the formatted value and its color together, so a reused row never keeps a color from
     * earlier data.
     */
    private void setTextStyle(TextView textView, BigDecimal value, boolean sign) {
        int textColor = ContextCompat.getColor(getContext(), R.color.black);
        String signValue = "";
        // Zero and negative values are orange and never get a sign. With sign set, a profit of 0
        // shows in orange with no "+", while a profit of 12 shows as "+" and the formatted 12 in
        // black.
        if (value.compareTo(BigDecimal.ZERO) <= 0) {

            textColor = ContextCompat.getColor(getContext(), R.color.orange);
        } else {
            if (sign) {
                signValue = "+";
            }
            textColor = ContextCompat.getColor(getContext(), R.color.black);
        }
        // The "+" goes in front of the already formatted price string, so it does not change the
        // precision or rounding.
        textView.setText(signValue + PrecisionStrategyHelper.bigDecimalToString(value, PrecisionAndStrategy.getPRICE()));
        textView.setTextColor(textColor);
    }

    /**
     * item must not be null. The sale, cost and total fields are unsigned, and only the two profit
     * fields get the "+" prefix.
     */
    public void setData(ProductProfitDetail item) {
        tvItemRef.setText(item.getItemRef());
        setTextStyle(tvSalePrice, BigDecimal.valueOf(item.getGoodsPrice()), false);
        setTextStyle(tvCost, BigDecimal.valueOf(item.getCost()), false);
        setTextStyle(tvProfit, BigDecimal.valueOf(item.getGoodsProfit()), true);
        setTextStyle(tvTotalSale, BigDecimal.valueOf(item.getTotalSalePrice()), false);
        setTextStyle(tvTotalCost, BigDecimal.valueOf(item.getGoodsTotalCost()), false);
        setTextStyle(tvTotalProfit, BigDecimal.valueOf(item.getGoodsTotalProfit()), true);

        // A quantity of 0 or less is shown in orange, the same rule setTextStyle uses for money.
        int colorNumType = item.getGoodsQuantity() > 0 ? R.color.black : R.color.orange;
        tvNum.setTextColor(ContextCompat.getColor(getContext(), colorNumType));
        tvNum.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(item.getGoodsQuantity()), PrecisionAndStrategy.getQUANTITY(), true));

        tvPackage.setText("x" + item.getUnitNumber());

    }
}
