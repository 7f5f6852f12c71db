/*
 * Binds customer or supplier rows into a list, with what each row shows chosen by the current
 * sort/filter type held in customerSpinnerFilterType. When showDayItem() is true, position 0 is
 * drawn as a header of column titles instead of its item's data. The other rows fill a name,
 * badges, an optional day column and a value column per mode, and total rows let the user flip a
 * shared "total_debt_show_divide" user setting through changeTotalShow(). Multi-select keeps ids
 * in checkList, whose meaning flips with allSelect: with allSelect false it holds the chosen ids,
 * with allSelect true it holds the ids left out.
 */
package net.zennelia.admin.module.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerItemHolder;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.CustomerSpinnerFilterType;

import org.jetbrains.annotations.NotNull;

/**
 * Also serves IBaseGoodsCusAdapter, through which callers drive multi-select (setMultiSelectMode,
 * setAllSelect, getCheckList).
 */
public class CustomerAdapter extends MRecyclerBaseAdapter<CustomerInfoBean, CustomerItemHolder> implements IBaseGoodsCusAdapter {
    /**
     * Picked once at construction from AppTypeUtils.isForeign() and set on every non-header row's
     * premium view.
     */
    private final Drawable premiumDrawable;
    /**
     * Ids whose state is the opposite of allSelect; mutated in place by onItemClick and cleared by
     * setMultiSelectMode(false) and by any real change of setAllSelect.
     */
    private List<Long> checkList = new ArrayList<>();
    private boolean isMultiSelectMode = false;
    /**
     * When true, every selectable row counts as checked except those whose id is in checkList.
     */
    private boolean allSelect = false;
    /**
     * Stays false until resetShowGroupId() runs; controls whether the vip badge carries the client
     * shop id as its tag.
     */
    private boolean showShopId;
    /**
     * Defaults to LAST_CREATE, so before any setter call, position 0 is a header and rows show
     * creation time.
     */
    private CustomerSpinnerFilterType customerSpinnerFilterType = CustomerSpinnerFilterType.LAST_CREATE;

    public CustomerAdapter(Context context, List<CustomerInfoBean> list, OnCustomerClickListener listener) {
        super(context, list);
        this.listener = listener;
        premiumDrawable = ContextCompat.getDrawable(mContext, AppTypeUtils.isForeign() ? R.mipmap.icon_microstore : R.mipmap.wechat_green_icon);
    }

    /**
     * May be null; both click handlers check it before calling.
     */
    private OnCustomerClickListener listener;
    private boolean isSupplier;

    private boolean isBrandChainEnable = DataManager.getInstance().isPluginEnable(165);

    @Override
    public CustomerItemHolder getHolder(View view) {
        return new CustomerItemHolder(view);
    }

    @Override
    public void getItemView(CustomerItemHolder holder, CustomerInfoBean item, int position) {
        // Read again on each bind, so a change in this plugin state shows the next time a row is
        // drawn.
        boolean isPay = DataManager.getInstance().isPluginEnable(165);
        holder.summaryBalance.setVisibility(View.GONE);
        // The header ignores its item's data and only sets column titles; it is disabled so it
        // doesn't act like a customer row.
        if (showDayItem() && position == 0) {
            holder.radio.setVisibility(View.GONE);
            holder.vip.setVisibility(View.GONE);
            holder.premium.setVisibility(View.GONE);
            holder.disableImageView.setVisibility(View.GONE);
            holder.tvDay.setVisibility(View.VISIBLE);
            holder.debt.setVisibility(View.VISIBLE);
            holder.currencyDebtTextView.setVisibility(View.GONE);
            holder.name.setText("");
            holder.itemView.setEnabled(false);
            // Labels are set in order and the last one wins: coupon mode replaces the base title
            // with the used label, and DEBT_MOST_DAYS with the unpaid-time label.
            holder.tvDay.setText(isPay && !isSupplier ? R.string.Customer_unconsumed_days : R.string.Client_unstay_time);
            if (isDiscountCoupon()) {
                holder.tvDay.setText(R.string.public_used);
            } else if (isDebtMostUnPayDay()) {
                holder.tvDay.setText(R.string.Client_unpay_time);
            }

            // Suppliers get the arrears or issued title; for others the choice also depends on
            // isPay, and birthday mode overrides it.
            if (isSupplier) {
                holder.debt.setText(isDiscountCoupon() ? R.string.client_list_head_issued : R.string.Client_arrears_arrears);
            } else {
                holder.debt.setText(isPay ? (isDiscountCoupon() ? R.string.client_list_head_issued : R.string.Option_pay_balance) : R.string.Client_arrears_arrears);
                if (isRecentBirthday()) {
                    holder.debt.setText(R.string.Client_info_bristory);
                }
            }

            // Runs last so LAST_CREATE replaces any title set above and hides the day column even
            // though showDayItem() was true.
            if (isLastCreate()) {
                holder.tvDay.setVisibility(View.GONE);
                holder.debt.setText(R.string.doc_ctime);
            }
        } else {
            // Total rows and rows with ids from -50 through 0 never get a radio; ids above 0 or at
            // -51 and below do.
            holder.radio.setVisibility(isMultiSelectMode && !item.isTotalItem() && (item.getId() > 0 || item.getId() <= -51) ? View.VISIBLE : View.GONE);
            if (isMultiSelectMode) {
                // Checked when exactly one of allSelect and membership in checkList holds: with
                // allSelect true, an id in checkList shows unchecked.
                holder.radio.setChecked((allSelect && !checkList.contains(item.getId())) || (!allSelect && checkList.contains(item.getId())));
            }

            if (showDayItem()) {
                // DEBT_MOST_DAYS shows days not paid; other modes fall back to days not purchased,
                // or blank when that is empty, so a recycled view never keeps an old value.
                if (CustomerSpinnerFilterType.DEBT_MOST_DAYS == customerSpinnerFilterType) {
                    holder.tvDay.setText(item.getDaysNotPaid());
                } else if (!TextUtils.isEmpty(item.getDaysNotPurchased())) {
                    holder.tvDay.setText(item.getDaysNotPurchased());
                } else {
                    holder.tvDay.setText("");
                }

                // Coupon mode overwrites whatever the day column got above with the used-coupon
                // count.
                if (isDiscountCoupon()) {
                    holder.tvDay.setText(String.valueOf(item.getPromotionCouponUsedNum()));
                }

                holder.tvDay.setVisibility(View.VISIBLE);
            } else {
                holder.tvDay.setVisibility(View.GONE);
            }

            holder.name.setText(item.getName());

            holder.premium.setImageDrawable(premiumDrawable);
            if (item.isTotalItem()) {
                holder.vip.setVisibility(View.GONE);
                holder.itemView.setEnabled(false);
            } else {
                holder.itemView.setEnabled(true);
                holder.vip.setVisibility(View.VISIBLE);

                // Cleared to null when shop ids are off so a recycled view doesn't keep another
                // row's tag.
                holder.vip.setTag(showShopId ? item.getClientShopId() : null);
                //G代表供应商
                if (item.isSupplier()) {
                    holder.vip.setText("G");
                    holder.vip.setBackgroundResource(R.drawable.bg_supplier);
                    holder.premium.setVisibility(View.GONE);
                } else {
                    holder.vip.setText(item.getVipString());
                    holder.vip.setBackgroundResource(R.drawable.bg_vip);
                    // The premium icon needs the item to be premium and either the real WeChat
                    // display setting or the foreign app type.
                    holder.premium.setVisibility((DataManager.getInstance().isRealWXshowEnable() || AppTypeUtils.isForeign()) && item.isPremium() ? View.VISIBLE : View.GONE);
                }
                holder.disableImageView.setVisibility(item.showDisable() ? View.VISIBLE : View.GONE);
            }

            // Hidden up front because holders are reused; only total rows in the balance and debt
            // modes show it again.
            holder.switchImageView.setVisibility(View.GONE);
            switch (customerSpinnerFilterType) {
                case LAST_CREATE:
                    // Undoes the visibility set above: showDayItem() includes LAST_CREATE only so
                    // position 0 becomes a header.
                    holder.tvDay.setVisibility(View.GONE);
                    holder.debt.setVisibility(View.VISIBLE);
                    if (item.getCtime() != null && !item.getCtime().isEmpty()) {
                        // ctime holds seconds as text and is scaled to milliseconds, e.g. "86400"
                        // becomes 86400000; text that is not a number throws NumberFormatException
                        // from parseLong.
                        holder.debt.setText(DateUtils.formatDate(1000L * Long.parseLong(item.getCtime())));
                    }
                    holder.currencyDebtTextView.setVisibility(View.GONE);
                    break;
                case LAST_UPDATE:
                    holder.debt.setVisibility(View.GONE);
                    holder.currencyDebtTextView.setVisibility(View.GONE);
                    break;
                case TRADE_MONEY_MOST:
                    holder.debt.setVisibility(View.VISIBLE);
                    holder.debt.setText(PrecisionStrategyHelper.stringToString(item.getTransaction_money(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
                    holder.currencyDebtTextView.setVisibility(View.GONE);
                    break;
                case TRADE_TIME_MOST:
                    holder.debt.setVisibility(View.VISIBLE);
                    holder.debt.setText(PrecisionStrategyHelper.stringToString(item.getTransaction_sum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    holder.currencyDebtTextView.setVisibility(View.GONE);
                    break;
                case BALANCE_MOST:
                case BALANCE_LEAST:
                    holder.debt.setVisibility(View.VISIBLE);
                    holder.currencyDebtTextView.setVisibility(View.GONE);
                    if (item.isTotalItem()) {
                        holder.switchImageView.setVisibility(View.VISIBLE);
                        // Tapping the icon, the value column or the summary text all call
                        // changeTotalShow().
                        holder.switchImageView.setOnClickListener((view) -> {
                            changeTotalShow();
                        });
                        holder.debtContainer.setOnClickListener((view) -> {
                            changeTotalShow();
                        });
                        holder.summaryBalance.setOnClickListener((view) -> {
                            changeTotalShow();
                        });

                        CustomerListResponse.Summary summary = item.getSummary();
                        if (summary != null) {
                            boolean isShowDivide = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("total_debt_show_divide");
                            // Split view puts total balance in the main column and total debt
                            // beside it; the combined view shows the negated summary debt alone.
                            if (isShowDivide) {
                                holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(summary.getTotal_banlance_amount(), PrecisionAndStrategy.getPRICE()));
                                holder.summaryBalance.setText(PrecisionStrategyHelper.bigDecimalToString(summary.getTotal_debt_amount(), PrecisionAndStrategy.getPRICE()));
                                holder.summaryBalance.setVisibility(View.VISIBLE);
                            } else {
                                holder.summaryBalance.setVisibility(View.GONE);
                                holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(summary.getDebt().negate(), PrecisionAndStrategy.getPRICE()));
                            }
                        }
                    } else {
                        holder.switchImageView.setVisibility(View.GONE);
                        // A debt equal to zero shows as plain zero and any other is negated, so a
                        // stored debt of 25 shows as -25.
                        holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.equalZero(item.getDebt()) ? BigDecimal.ZERO : item.getDebt().negate(), PrecisionAndStrategy.getPRICE()));
                    }
                    break;
                case POINT_MOST:
                    holder.debt.setVisibility(View.VISIBLE);
                    holder.debt.setText(String.valueOf(item.getCurrentPoint()));
                    holder.currencyDebtTextView.setVisibility(View.GONE);
                    break;
                case UN_CONSUME_DAY_MOST:
                case DEBT_MOST:
                case DEBT_LEAST:
                case DEBT_MOST_DAYS:
                    holder.debt.setVisibility(View.VISIBLE);
                    BigDecimal debt = item.getDebt();
                    //客户的欠款取反显示
                    if (isPay && item.isCustomer()) {
                        debt = debt.negate();
                    }
                    // True for whole amounts of magnitude 100000 or more: -150000 passes, 150000.5
                    // fails because intValue truncates to 150000 and the comparison fails, and
                    // magnitudes past int range wrap in intValue and fail too.
                    boolean priceBiggestHundredWan = BigDecimalUtils.moreThanEquals(debt.abs(), BigDecimal.valueOf(100000)) && BigDecimalUtils.equals(debt.abs(), new BigDecimal(debt.abs().intValue()));
                    String debtString = PrecisionStrategyHelper.bigDecimalToString(debt, PrecisionAndStrategy.getPRICE());
                    if (priceBiggestHundredWan) {
                        // Drops the last three characters of the formatted text, e.g. a text
                        // "150000.00" would become "150000".
                        debtString = debtString.substring(0, debtString.length() - 3);
                    }

                    holder.debt.setText(debtString);

                    // The second currency line shows only for the foreign app type with plugin 130
                    // on; the formatted amount is followed by the item's currency symbol.
                    if (AppTypeUtils.isForeign() && DataManager.getInstance().isPluginEnable(130)) {
                        holder.currencyDebtTextView.setVisibility(View.VISIBLE);
                        holder.currencyDebtTextView.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(item.getCurrencyDebt()), PrecisionAndStrategy.getPRICE(), false, true) + item.getCurrencySymbol());
                    } else {
                        holder.currencyDebtTextView.setVisibility(View.GONE);
                    }

                    // Total rows hide the currency line and then overwrite the debt text set above
                    // with summary values.
                    if (item.isTotalItem()) {
                        holder.currencyDebtTextView.setVisibility(View.GONE);
                        holder.switchImageView.setVisibility(View.VISIBLE);
                        holder.switchImageView.setOnClickListener((view) -> {
                            changeTotalShow();
                        });
                        holder.debtContainer.setOnClickListener((view) -> {
                            changeTotalShow();
                        });
                        holder.summaryBalance.setOnClickListener((view) -> {
                            changeTotalShow();
                        });

                        CustomerListResponse.Summary summary = item.getSummary();
                        if (summary != null) {
                            boolean isShowDivide = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("total_debt_show_divide");
                            // The split here is the reverse of the balance modes: total debt goes
                            // in the main column and total balance beside it, and the combined
                            // view shows the summary debt without negation.
                            if (isShowDivide) {
                                holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(summary.getTotal_debt_amount(), PrecisionAndStrategy.getPRICE()));
                                holder.summaryBalance.setText(PrecisionStrategyHelper.bigDecimalToString(summary.getTotal_banlance_amount(), PrecisionAndStrategy.getPRICE()));
                                holder.summaryBalance.setVisibility(View.VISIBLE);
                            } else {
                                holder.summaryBalance.setVisibility(View.GONE);
                                holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(summary.getDebt(), PrecisionAndStrategy.getPRICE()));
                            }
                        }
                    } else {
                        holder.switchImageView.setVisibility(View.GONE);
                    }
                    break;
                case PROMOTION_COUPON_MOST:
                    holder.debt.setVisibility(View.VISIBLE);
                    holder.debt.setText(String.valueOf(item.getPromotionCouponNum()));
                    break;
                case RECENT_BIRTHDAY:
                    holder.debt.setVisibility(View.VISIBLE);
                    // Shows an empty string when the item has no birthday.
                    holder.debt.setText(getRecentBirthdayShow(item));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Flips the shared user setting read by every total row, then redraws only the row at position
     * 1, so the new layout appears at once only if the total row sits there.
     */
    private void changeTotalShow() {
        DataCenterManager.INSTANCE.getUserSettingObject().setOpen("total_debt_show_divide", !DataCenterManager.INSTANCE.getUserSettingObject().isOpen("total_debt_show_divide"));
        notifyItemChanged(1);
    }

    @SuppressLint("StringFormatMatches")
    private String getRecentBirthdayShow(CustomerInfoBean item) {
        // Needs both the has-birthday flag and a non-null birthday; otherwise the result is an
        // empty string.
        if (item.isHasBirthday() && item.getBirthday() != null) {
            String showString = DateUtils.translateDateYMD2MD(item.getBirthday()) + "(";
            // 0, 1 and 2 map to the today, tomorrow and day-after-tomorrow strings; any other
            // count is formatted into the some-days-after string, e.g. 5 gives that template
            // filled with 5.
            switch (item.getRecentBirthdays()) {
                case 0:
                    showString += mContext.getString(R.string.today);
                    break;
                case 1:
                    showString += mContext.getString(R.string.public_tomorrow);
                    break;
                case 2:
                    showString += mContext.getString(R.string.day_after_tomorrow);
                    break;
                default:
                    showString += String.format(mContext.getString(R.string.public_someday_after), item.getRecentBirthdays());
                    break;
            }
            showString += ")";
            return showString;
        } else {
            return "";
        }
    }

    @Override
    public void onItemClick(CustomerItemHolder holder, CustomerInfoBean item, int position) {
        // Toggles the id in checkList, then sets the radio from the state before the toggle: with
        // allSelect false, an id that was absent is now added and shows checked.
        if (isMultiSelectMode) {
            boolean selected = checkList.contains(item.getId());
            if (selected) {
                checkList.remove(item.getId());
            } else {
                checkList.add(item.getId());
            }
            holder.radio.setChecked((allSelect && selected) || (!allSelect && !selected));
        }
        // The listener is told about every tap, also in multi-select mode.
        if (listener != null) {
            listener.onCustomerClick(item);
        }
    }

    @Override
    public void onItemLongClick(CustomerItemHolder holder, CustomerInfoBean item, int position) {
        // Long presses are ignored during multi-select, so no long-press action fires then.
        if (isMultiSelectMode) {
            return;
        }
        if (listener != null) {
            listener.onCustomerLongClick(holder.itemView, item, position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer;
    }

    @Override
    @NotNull
    public List<Long> getCheckList() {
        // Returns the live list the adapter mutates, so a caller's changes also change the
        // adapter's selection.
        return checkList;
    }

    /**
     * Builds a new list of the ids as decimal text, in checkList order; read it together with
     * isAllSelect() to know whether the ids are chosen or left out.
     */
    public List<String> getCheckListString() {
        List<String> list = new ArrayList<>();
        for (Long cusId : checkList) {
            list.add(String.valueOf(cusId));
        }
        return list;
    }

    public CustomerSpinnerFilterType getCustomerSpinnerFilterType() {
        return customerSpinnerFilterType;
    }

    /**
     * Doesn't redraw; rows already on screen keep their old layout until the adapter is notified.
     */
    public void setCustomerSpinnerFilterType(CustomerSpinnerFilterType customerSpinnerFilterType) {
        this.customerSpinnerFilterType = customerSpinnerFilterType;
    }

    /**
     * Used only when the header row picks its column titles.
     */
    public void setSupplier(boolean supplier) {
        isSupplier = supplier;
    }

    public interface OnCustomerClickListener extends View.OnCreateContextMenuListener {
        void onCustomerClick(CustomerInfoBean item);

        void onCustomerLongClick(View itemView, CustomerInfoBean item, int position);
    }

    /**
     * Also decides whether position 0 is a header; LAST_CREATE is included for that reason though
     * its rows hide the day column.
     */
    public boolean showDayItem() {
        return CustomerSpinnerFilterType.BALANCE_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.BALANCE_LEAST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_LEAST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_MOST_DAYS == customerSpinnerFilterType
                || CustomerSpinnerFilterType.PROMOTION_COUPON_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.RECENT_BIRTHDAY == customerSpinnerFilterType
                || CustomerSpinnerFilterType.LAST_CREATE == customerSpinnerFilterType;
    }

    private boolean isDiscountCoupon() {
        return CustomerSpinnerFilterType.PROMOTION_COUPON_MOST == customerSpinnerFilterType;
    }

    private boolean isDebtMostUnPayDay() {
        return CustomerSpinnerFilterType.DEBT_MOST_DAYS == customerSpinnerFilterType;
    }

    private boolean isRecentBirthday() {
        return CustomerSpinnerFilterType.RECENT_BIRTHDAY == customerSpinnerFilterType;
    }

    private boolean isLastCreate() {
        return CustomerSpinnerFilterType.LAST_CREATE == customerSpinnerFilterType;
    }

    public void resetShowGroupId() {
        // Takes effect only for rows bound after this call, since it triggers no redraw.
        showShopId = DataManager.getInstance().getEnvironment().isMoreShopClient();
    }

    /**
     * Lists the balance and debt modes, the same modes in which getItemView gives total rows the
     * summary toggle.
     */
    public boolean showSummary() {
        return CustomerSpinnerFilterType.BALANCE_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.BALANCE_LEAST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_MOST_DAYS == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_LEAST == customerSpinnerFilterType;
    }

    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        this.isMultiSelectMode = isMultiSelectMode;
        if (!isMultiSelectMode) {
            checkList.clear();
        }
    }

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    @Override
    public void setAllSelect(boolean allSelect) {
        // Setting the same value returns early and keeps checkList; a real change clears it, since
        // its meaning inverts, and redraws every row.
        if (allSelect == this.allSelect) {
            return;
        }
        this.allSelect = allSelect;
        checkList.clear();
        notifyDataSetChanged();
    }

}
