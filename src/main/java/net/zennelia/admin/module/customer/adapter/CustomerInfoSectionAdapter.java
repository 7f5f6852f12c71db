/*
 * Renders the rows of a customer or supplier detail screen. The list holds Integer section codes
 * from CustomerInfoActivity.Section, and each row's icon, title and value are chosen from one
 * shared CustomerInfoBean. getHolder wraps each inflated item_simple_list_4 view in a ViewHolder.
 * getItemView first resets every view to a neutral state and then fills the row in a switch on the
 * section code. Only the POINT and DEBT rows show a value; the others hide it and keep the arrow,
 * and setData swaps the customer that later bindings read.
 */
package net.zennelia.admin.module.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zennelia.multilanguage.manager.LanguageManager;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.CustomerInfoBean;

public class CustomerInfoSectionAdapter extends MBaseAdapter<Integer, CustomerInfoSectionAdapter.ViewHolder> {
    /**
     * Read on every bind, so it must be non-null when POINT, CASH_HISTORY or DEBT rows are bound,
     * because those cases call its methods directly.
     */
    private CustomerInfoBean mCustomer;
    /**
     * When true, the DEBT row labels a zero or negative balance for non-suppliers as stored value
     * rather than as a debt.
     */
    private final boolean mBrandChainEnable;

    public CustomerInfoSectionAdapter(Context context, List<Integer> list, CustomerInfoBean customer, boolean brandChainEnable) {
        super(list, context, R.layout.item_simple_list_4);
        this.mCustomer = customer;
        mBrandChainEnable = brandChainEnable;
    }


    /**
     * Replaces the customer without redrawing; rows show the new values only when they are next
     * bound.
     */
    public void setData(CustomerInfoBean customer) {
        this.mCustomer = customer;
    }

    @Override
    public ViewHolder getHolder(View view, int position) {
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void getItemView(ViewHolder holder, Integer type) {
        // Captured once per holder, before any case changes the text color, so it keeps the
        // layout's own color. The POINT row restores it because an earlier DEBT binding may have
        // left red or orange on the same holder.
        if (holder.defaultValueColors == null) {
            holder.defaultValueColors = holder.value.getTextColors();
        }
        // These resets undo what an earlier binding of the same holder may have left: the debt
        // drawable, a hidden icon, or a shown image or tip. A code that matches no case gets only
        // these resets and keeps whatever title and value text were set before.
        holder.icon.setCompoundDrawables(null, null, null, null);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        holder.tvTips.setVisibility(View.GONE);
        // The Integer is unboxed here, so a null entry in the list throws a NullPointerException.
        switch (type) {
            case CustomerInfoActivity.Section.POINT:
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.client_integral_icon);
                holder.title.setText(R.string.Client_integar);
                // The point figure is formatted with the integer precision strategy;
                // BigDecimal.ZERO and true are passed straight through to PrecisionStrategyHelper.
                holder.value.setText(PrecisionStrategyHelper.stringToString(mCustomer.getPoint(), BigDecimal.ZERO, PrecisionAndStrategy.getINTEGER(),true));
                holder.value.setTextColor(holder.defaultValueColors);
                holder.value.setVisibility(View.VISIBLE);
                break;
            case CustomerInfoActivity.Section.TRADE_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_list);
                holder.title.setText(R.string.Client_tradeHistory);
                holder.tvTips.setVisibility(View.GONE);
                break;
            case CustomerInfoActivity.Section.CASH_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_cash_history);
                // The same row is titled as a money history for customers and as a pay history
                // otherwise.
                holder.title.setText(mCustomer.isCustomer() ? R.string.Option_money_moneyHistory : R.string.Client_payHistory);
                break;
            case CustomerInfoActivity.Section.GOODS_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_goods_history);
                holder.title.setText(R.string.Client_product_productHistory);
                break;
            case CustomerInfoActivity.Section.STATEMENT:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.statement_icon);
                // This title comes through ConstantKeyManager instead of a plain resource lookup,
                // as do the shipping, receiving and presale rows below.
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_order_checkBill));
                break;
            case CustomerInfoActivity.Section.DETAIL:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_detail);
                holder.title.setText(R.string.Client_detailedInformation);
                break;
            case CustomerInfoActivity.Section.DEBT://欠款
                // Foreign builds show a drawable to the right of the icon's empty text. Its bounds
                // are set to its intrinsic size because setCompoundDrawables uses the bounds
                // already on the drawable. Other builds use a text glyph.
                if (AppTypeUtils.isForeign()) {
                    holder.icon.setText("");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_client_debt);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.icon.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
                    holder.icon.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.icon.setText(R.string.ic_cny);
                }
                // For customers, the title depends on the debt sign and the brand-chain flag.
                // Without the flag, a debt of -20 picks meArrearsHe, while 0 or 30 picks
                // arrears_colon. With the flag, -20 and 0 pick storedValuse, while 30 picks
                // arrears_colon.
                if (!mCustomer.isSupplier()) {
                    int valueRes = R.string.Client_arrears_meArrearsHe;
                    if (mCustomer.getDebt().doubleValue() >= 0) {
                        valueRes = R.string.Client_arrears_arrears_colon;
                    }
                    if (mBrandChainEnable){
                        if (mCustomer.getDebt().doubleValue() <= 0) {
                            valueRes = R.string.Client_storedValuse;
                        }else {
                            valueRes = R.string.Client_arrears_arrears_colon;
                        }
                    }
                    // A non-negative debt is red and a negative one is orange; the supplier branch
                    // below swaps these two colors.
                    holder.value.setTextColor(mCustomer.getDebt().doubleValue() >= 0 ? Color.RED : Color.rgb(0xff, 0x9f, 0x00));
                    holder.title.setText(valueRes);
                } else {//供应商
                    // For suppliers, a debt of 0 or more is titled meArrearsHe in orange, and a
                    // negative one is titled heArrearsMe in red.
                    holder.value.setTextColor(mCustomer.getDebt().doubleValue() >= 0 ? Color.rgb(0xff, 0x9f, 0x00) : Color.RED);
                    holder.title.setText(mCustomer.getDebt().doubleValue() >= 0 ? R.string.Client_arrears_meArrearsHe : R.string.Client_arrears_heArrearsMe);
                }
                holder.value.setVisibility(View.VISIBLE);
                // Only the magnitude is shown, formatted with the price precision, so -20 and 20
                // print the same digits; the sign is carried by the title and color chosen above.
                final String text = PrecisionStrategyHelper.bigDecimalToString(mCustomer.getDebt().abs(), PrecisionAndStrategy.getPRICE());
                holder.value.setText(text);
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case CustomerInfoActivity.Section.SHIPPING_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.ic_shipping_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_ClientShippedHistory));
                break;
            case CustomerInfoActivity.Section.RECEIVE_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.ic_shipping_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_SupplierShippedHistory));
                break;
            case CustomerInfoActivity.Section.PRE_SELL_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.reservation_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_presaleHistory));
                break;
            case CustomerInfoActivity.Section.PRE_BUY_HISTORY:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.reservation_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_bookHistory));
                break;
            case CustomerInfoActivity.Section.RETURN_MANUAL_DEDUCTION:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.client_return);
                holder.title.setText(R.string.Client_returnPorduct);
                break;
            case CustomerInfoActivity.Section.REPLENISHMENT_ANALYSIS:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.icon_replenishmen);
                // This title is looked up by string key from LanguageManager rather than by an
                // R.string id.
                holder.title.setText(LanguageManager.getString("buhuobao_view_statistics"));
                break;
        }
    }

    /**
     * The annotated fields are set and cleared by
     * CustomerInfoSectionAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        public TextView icon;
        @BindView(R.id.icon_image)
        public ImageView imageView;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.tv_tips)
        public TextView tvTips;
        @BindView(R.id.value)
        public TextView value;
        @BindView(R.id.arrow)
        public View arrow;
        /**
         * Not bound from the layout; getItemView fills it lazily on the holder's first bind.
         */
        ColorStateList defaultValueColors;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
