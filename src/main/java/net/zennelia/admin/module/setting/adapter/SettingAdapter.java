/*
 * Edits the display flags of one TemplateDetailBean through a list of switch rows, where each
 * integer item from 0 to 13 selects which flag its row shows. Binding sets the label and the
 * switch from the bean's 0/1 value, then attaches a listener that writes the new value straight
 * back into that same bean. Toggles that change other rows call notifyDataSetChanged so those rows
 * rebind from the bean. The show-line option is the one toggle that also reports to an outside
 * listener.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.ArrayList;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.lib.core.bean.TemplateDetailBean;

public class SettingAdapter extends MBaseAdapter<Integer, SettingAdapter.CheckViewHolder> {
    /**
     * Shared and edited in place: every switch writes into this object, so anyone holding the same
     * bean sees the changes without a copy being returned.
     */
    private TemplateDetailBean mInfo;
    private OnSwitchClickListener mListener;

    public SettingAdapter(Context context, ArrayList<Integer> list, TemplateDetailBean info) {
        super(list, context, R.layout.item_print_template_setting);
        this.mInfo = info;
    }

    public void setListener(OnSwitchClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called only from code 6, the show-line row, with currentType 6 and the new switch state.
     */
    public interface OnSwitchClickListener {
        void onSwitchClick(int currentType, boolean isChecked);
    }

    public class CheckViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.switcher)
        public SwitchCompat switcher;

        @BindView(R.id.layout_debt_simple)
        public RelativeLayout simpleLayout;
        @BindView(R.id.layout_debt_detail)
        public RelativeLayout detailLayout;
        @BindView(R.id.iv_check_simple)
        public ImageView simpleImageView;
        @BindView(R.id.iv_check_detail)
        public ImageView detailImageView;


        public CheckViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public CheckViewHolder getHolder(View view, int viewType) {
        return new CheckViewHolder(view);
    }

    @Override
    public void getItemView(@NonNull CheckViewHolder holder, Integer data) {
        dealCheckViewHolder(holder, data);
    }

    private void dealCheckViewHolder(CheckViewHolder holder, Integer type) {
        // Rows are reused, so the previous listener is removed before setChecked. Otherwise
        // setting the switch for this row would fire the old row's listener and write into the
        // wrong flag.
        holder.switcher.setOnCheckedChangeListener(null);
        // Read once before the switch statement but used only by code 6.
        boolean isShowLine = mInfo.isDisplayLine() == 1;

        // Both debt rows start hidden so a view last bound as code 2 does not keep showing them
        // under another option.
        holder.simpleLayout.setVisibility(View.GONE);
        holder.detailLayout.setVisibility(View.GONE);
        // An item outside 0 to 13, for example 14, matches no case: its label and switch state
        // stay as the reused view last had them, and its switch has no listener.
        switch (type) {
            //付款方式
            case 0:
                // The label joins the show text and the option name with no separator between
                // them.
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_payWay)));
                holder.switcher.setChecked(mInfo.isDisplayPayment() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayPayment(isChecked ? 1 : 0));
                break;
            case 1:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_distributionMode)));
                holder.switcher.setChecked(mInfo.isDisplayDelivery() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayDelivery(isChecked ? 1 : 0));
                break;
            case 2:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_totalArrears)));
                boolean isDisplayDebt = mInfo.isDisplayDebt() == 1;
                holder.switcher.setChecked(isDisplayDebt);
                // Redrawing makes code 2 rebind, so the two debt-mode rows appear or vanish with
                // the switch.
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayDebt(isChecked ? 1 : 0);
                    notifyDataSetChanged();
                });

                // 欠款显示方式: 1 简单, 2 明细
                holder.simpleImageView.setVisibility(1 == mInfo.getReceiptDebtMode() ? View.VISIBLE : View.GONE);
                // Visibility uses the debt flag as it was at bind time, which is why the switch
                // listener above forces a redraw.
                holder.simpleLayout.setVisibility(isDisplayDebt ? View.VISIBLE : View.GONE);
                holder.simpleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing the simple mode redraws, so the simple image shows and the
                        // detail image hides; the detail row below does the same with mode 2.
                        mInfo.setReceiptDebtMode(1);
                        notifyDataSetChanged();
                    }
                });
                holder.detailImageView.setVisibility(2 == mInfo.getReceiptDebtMode() ? View.VISIBLE : View.GONE);
                holder.detailLayout.setVisibility(isDisplayDebt ? View.VISIBLE : View.GONE);
                holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mInfo.setReceiptDebtMode(2);
                        notifyDataSetChanged();
                    }
                });
                break;
            case 3:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_clientMsg)));
                holder.switcher.setChecked(mInfo.isDisplayClientInfo() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayClientInfo(isChecked ? 1 : 0));
                break;
            case 4:
                // Codes 4 to 7 use a single label text with no show prefix.
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_showNoDiscountPrice));
                holder.switcher.setChecked(mInfo.isDisplayPrePrice() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayPrePrice(isChecked ? 1 : 0));
                break;
            case 5:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_showZero));
                holder.switcher.setChecked(mInfo.isDisplayZero() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayZero(isChecked ? 1 : 0));
                break;
            case 6:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_showLine));
                holder.switcher.setChecked(isShowLine);
                // The flag is written before the listener runs, so the listener already sees the
                // new value in the bean.
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayLine(isChecked ? 1 : 0);
                    if (mListener != null)
                        mListener.onSwitchClick(6, isChecked);
                });
                break;
            case 7:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_showGoodsRemark));
                holder.switcher.setChecked(mInfo.isDisplayGoodsRemark() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayGoodsRemark(isChecked ? 1 : 0));
                break;
            case 8:
                // This label is the app string resource itself, not text fetched through
                // ConstantKeyManager.
                holder.text.setText(R.string.Order_SplitWithItemRef);
                holder.switcher.setChecked(mInfo.isDisplayItemRefLine() == 1);
                // Codes 8 and 9 are kept opposite. Turning 8 on sets item-ref to 1 and SKU to 0,
                // and turning it off sets SKU to 1, so both can never be off through these
                // switches. The redraw updates row 9's switch.
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayItemRefLine(isChecked ? 1 : 0);
                    mInfo.setDisplaySkuLine(!isChecked ? 1 : 0);
                    notifyDataSetChanged();
                });
                break;
            case 9:
                holder.text.setText(R.string.Order_SplitWithSKU);
                holder.switcher.setChecked(mInfo.isDisplaySkuLine() == 1);
                // Mirrors code 8: turning SKU on sets item-ref to 0, and turning it off sets
                // item-ref to 1.
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayItemRefLine(!isChecked ? 1 : 0);
                    mInfo.setDisplaySkuLine(isChecked ? 1 : 0);
                    notifyDataSetChanged();
                });

                break;
            case 10:
                // Codes 10 to 13 are plain flag toggles: each writes its own 0/1 value with no
                // redraw and no outside callback.
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.goods_discount_total)));
                holder.switcher.setChecked(mInfo.isDisplayGoodsDiscountTotal() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayGoodsDiscountTotal(isChecked ? 1 : 0));
                break;
            case 11:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.upward_round)));
                holder.switcher.setChecked(mInfo.isDisplayUpwardRound() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayUpwardRound(isChecked ? 1 : 0));
                break;
            case 12:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.ticket_show_capital_total));
                holder.switcher.setChecked(mInfo.isDisplayPriceInWords() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayPriceInWords(isChecked ? 1 : 0));
                break;
            case 13:
                // Like the other plain toggles, this row leaves the debt rows hidden and only
                // flips the bean's item-ref quantity flag.
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_productSincereNumber));
                holder.switcher.setChecked(mInfo.isDisplayItemRefQuantity() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayItemRefQuantity(isChecked ? 1 : 0));
                break;
        }
    }
}
