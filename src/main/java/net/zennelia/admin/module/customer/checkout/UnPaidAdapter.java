package net.zennelia.admin.module.customer.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.lib.core.bean.UnPaidOrder;

/**
 * 未付账单列表: type 0 为日期分组行, type 1 为账单行.
 * 收款模式(isPay)下每次勾选或取消后按勾选先后重新分钱, 每单付清再分下一单, 与后台按 doc_ids 顺序付款一致; 否则勾选只累计欠款.
 */
public class UnPaidAdapter extends BaseAdapter {

    public static class UnPaidItem {
        public UnPaidOrder unPaidOrder;
        public int type;

        public UnPaidItem(UnPaidOrder unPaidOrder, int type) {
            this.unPaidOrder = unPaidOrder;
            this.type = type;
        }
    }

    public interface ItemClickListener {
        void itemClick();
    }

    private final List<UnPaidItem> mList;
    private final Context mContext;
    private ItemClickListener mListener;
    /**
     * 收款模式: 勾选时改动账单的本次支付和已付金额
     */
    private boolean isPay;
    /**
     * 收款模式下是否受收款金额限制
     */
    private boolean limitMoney = true;

    public BigDecimal mMoney = BigDecimal.ZERO;
    public BigDecimal mMoneyConsumed = BigDecimal.ZERO;
    public BigDecimal mMoneyRemain = BigDecimal.ZERO;

    public UnPaidAdapter(List<UnPaidItem> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setMoney(BigDecimal money) {
        mMoney = money;
        mMoneyRemain = mMoney.subtract(mMoneyConsumed);
    }

    public void setMoneyConsumed(BigDecimal moneyConsumed) {
        mMoneyConsumed = moneyConsumed;
        mMoneyRemain = mMoney.subtract(mMoneyConsumed);
    }

    public void initData() {
        setMoneyConsumed(BigDecimal.ZERO);
    }

    public void setTypeAndListener(boolean isPay, ItemClickListener listener) {
        setTypeAndListener(isPay, true, listener);
    }

    public void setTypeAndListener(boolean isPay, boolean limitMoney, ItemClickListener listener) {
        this.isPay = isPay;
        this.limitMoney = limitMoney;
        this.mListener = listener;
    }

    /**
     * 选中账单的id, 按勾选时间先后, 如 "[7,3]"
     */
    public String getChooseIds() {
        StringBuilder builder = new StringBuilder("[");
        for (UnPaidOrder order : getChosen()) {
            if (builder.length() > 1) builder.append(",");
            builder.append(order.getId());
        }
        return builder.append("]").toString();
    }

    /**
     * 选中的账单, 按勾选时间先后
     */
    private List<UnPaidOrder> getChosen() {
        List<UnPaidOrder> chosen = new ArrayList<>();
        for (UnPaidItem item : mList) {
            if (item.type == 1 && item.unPaidOrder.isChecked()) {
                chosen.add(item.unPaidOrder);
            }
        }
        Collections.sort(chosen, (o1, o2) -> Long.compare(o1.getCheckTime(), o2.getCheckTime()));
        return chosen;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public UnPaidItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UnPaidItem item = mList.get(position);
        if (item.type == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_unpaid_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(item.unPaidOrder.getcTimeStr());
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_unpaid_order, parent, false);
        }
        final UnPaidOrder order = item.unPaidOrder;
        CheckBox checkBox = convertView.findViewById(R.id.cb_check);
        checkBox.setChecked(order.isChecked());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(order.getNumber());
        ((TextView) convertView.findViewById(R.id.tv_total)).setText(
                PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(order.getTotal_price()), PrecisionAndStrategy.getPRICE()));
        ((TextView) convertView.findViewById(R.id.tv_unpaid)).setText(
                PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(order.getTotal_price() - order.getPaid_price()), PrecisionAndStrategy.getPRICE()));
        TextView current = convertView.findViewById(R.id.tv_current);
        current.setVisibility(isPay && order.isChecked() ? View.VISIBLE : View.GONE);
        current.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(order.getCurrentPaid()), PrecisionAndStrategy.getPRICE()));
        convertView.setOnClickListener(v -> onItemClick(order));
        checkBox.setOnClickListener(v -> onItemClick(order));
        return convertView;
    }

    private void onItemClick(UnPaidOrder order) {
        if (order.isChecked()) {
            order.setChecked(false);
            if (isPay) {
                // 退回本次分到的钱
                BigDecimal paid = BigDecimal.valueOf(order.getCurrentPaid());
                order.setPaid_price(order.getPaid_price() - order.getCurrentPaid());
                order.setCurrentPaid(0);
                setMoneyConsumed(mMoneyConsumed.subtract(paid));
            } else {
                setMoneyConsumed(mMoneyConsumed.subtract(owed(order)));
            }
        } else {
            // 钱已分完时不能再勾选, 重画以去掉勾选框点击时自己打上的勾
            if (isPay && limitMoney && mMoneyRemain.compareTo(BigDecimal.ZERO) <= 0) {
                notifyDataSetChanged();
                return;
            }
            BigDecimal owed = owed(order);
            order.setChecked(true);
            order.setCheckTime(System.currentTimeMillis());
            if (isPay) {
                order.setCurrentPaid(owed.doubleValue());
                order.setPaid_price(order.getPaid_price() + order.getCurrentPaid());
            }
            setMoneyConsumed(mMoneyConsumed.add(owed));
        }
        if (isPay && limitMoney) {
            // 按勾选先后重新分钱, 每单付清再分下一单
            BigDecimal remain = mMoney;
            for (UnPaidOrder chosen : getChosen()) {
                chosen.setPaid_price(chosen.getPaid_price() - chosen.getCurrentPaid());
                BigDecimal paid = owed(chosen).min(remain);
                chosen.setCurrentPaid(paid.doubleValue());
                chosen.setPaid_price(chosen.getPaid_price() + chosen.getCurrentPaid());
                remain = remain.subtract(paid);
            }
            setMoneyConsumed(mMoney.subtract(remain));
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.itemClick();
        }
    }

    private BigDecimal owed(UnPaidOrder order) {
        return BigDecimal.valueOf(order.getTotal_price() - order.getPaid_price()).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
