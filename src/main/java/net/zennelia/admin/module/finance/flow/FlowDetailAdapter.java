package net.zennelia.admin.module.finance.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowPayOrder;

/**
 * 流水详情：先是流水的各项信息（名称、内容），后面是这笔流水结算的单据，点单据打开单据详情。
 */
public class FlowDetailAdapter extends RecyclerView.Adapter<FlowDetailAdapter.ViewHolder> {
    private final Context context;
    private final FinancialFlow data;
    private final OnNotDestroyMoneyListener listener;
    private final List<String[]> rows = new ArrayList<>();
    private final List<FinancialFlowPayOrder> orders = new ArrayList<>();

    public FlowDetailAdapter(Context context, FinancialFlow data, OnNotDestroyMoneyListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        addRow(R.string.flow_detail_number, data.getNumber());
        addRow(R.string.flow_detail_amount, PrecisionStrategyHelper.bigDecimalToString(data.getPrice() == null ? BigDecimal.ZERO : data.getPrice(), PrecisionAndStrategy.getPRICE(), true));
        addRow(R.string.flow_detail_payment, data.getPayment_name());
        addRow(R.string.flow_detail_client, data.getClient_name());
        addRow(R.string.flow_detail_shop, data.getShop_name());
        addRow(R.string.flow_detail_staff, data.getStaff_name());
        addRow(R.string.flow_detail_time, data.getCtime() == 0 ? "" : DateUtils.formatDate(data.getCtime() * 1000L, AppTypeUtils.isForeign()));
        addRow(R.string.flow_detail_remark, data.getRemark());
        if (data.getPay_doc() != null) {
            orders.addAll(data.getPay_doc());
        }
    }

    private void addRow(int name, String value) {
        rows.add(new String[]{context.getString(name), value == null ? "" : value});
    }

    public FinancialFlow getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return rows.size() + orders.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flow_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < rows.size()) {
            holder.name.setText(rows.get(position)[0]);
            holder.value.setText(rows.get(position)[1]);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final FinancialFlowPayOrder order = orders.get(position - rows.size());
        holder.name.setText(String.format("#%s", order.getNumber() == null ? order.getId() : order.getNumber()));
        holder.value.setText(PrecisionStrategyHelper.bigDecimalToString(order.getThisPaidPrice() == null ? BigDecimal.ZERO : order.getThisPaidPrice(), PrecisionAndStrategy.getPRICE(), true));
        holder.itemView.setOnClickListener(v -> context.startActivity(NWebActivity.viewOrder(context, order.getId(), order.getNumber())));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            value = itemView.findViewById(R.id.tv_value);
        }
    }

    /**
     * 批量收款中还没有核销到单据的金额
     */
    public interface OnNotDestroyMoneyListener {
        void notDestroyMoneyCallback(BigDecimal result, long flowId, long clientId);
    }
}
