package net.zennelia.admin.module.customer.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.customer.CustomerMultiEditActivity;
import net.zennelia.admin.module.customer.CustomerMultiEditActivity.HolderData;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Staff;

/**
 * 客户批量修改列表. viewType 0 标题, 1 客户等级, 2 分类/导购员(点击选择), 3 透支额度(输入).
 * 勾选左侧开关后该行才会被保存.
 */
public class CustomerMultiEditAdapter extends RecyclerView.Adapter<CustomerMultiEditAdapter.ViewHolder> {

    private final CustomerMultiEditActivity mActivity;
    private final List<HolderData> mData;

    public CustomerMultiEditAdapter(CustomerMultiEditActivity activity, List<HolderData> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_customer_multi_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HolderData data = mData.get(position);
        holder.bindingData = data;
        holder.tvTitle.setText(data.title);
        holder.cbEnable.setVisibility(data.viewType == 0 ? View.GONE : View.VISIBLE);
        holder.cbEnable.setOnCheckedChangeListener(null);
        holder.cbEnable.setChecked(data.enabled);
        holder.cbEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            data.enabled = isChecked;
            updateTitle();
        });
        holder.group.setVisibility(data.viewType == 1 ? View.VISIBLE : View.GONE);
        holder.tvValue.setVisibility(data.viewType == 2 ? View.VISIBLE : View.GONE);
        holder.etValue.setVisibility(data.viewType == 3 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(null);
        switch (data.viewType) {
            case 1:
                holder.group.setOnCheckedChangeListener(null);
                if (data.value instanceof Integer) {
                    holder.group.check((Integer) data.value);
                } else {
                    holder.group.clearCheck();
                }
                holder.group.setOnCheckedChangeListener((group, checkedId) -> data.value = checkedId);
                break;
            case 2:
                holder.tvValue.setText(valueText(data));
                holder.itemView.setOnClickListener(v -> onChooseClick(data));
                break;
            case 3:
                holder.etValue.setText(data.value == null ? "" : data.value.toString());
                break;
        }
    }

    private void onChooseClick(HolderData data) {
        switch (data.type) {
            case CustomerMultiEditActivity.CUSTOMER_CAT_1:
                mActivity.onCategoryClick("client_cat1", data);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_2:
                mActivity.onCategoryClick("client_cat2", data);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_3:
                mActivity.onCategoryClick("client_cat3", data);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_4:
                mActivity.onCategoryClick("client_cat4", data);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_5:
                mActivity.onReplenishmentClick(data);
                break;
            case CustomerMultiEditActivity.CUSTOMER_SELLER:
                mActivity.onStaffSellClick(data);
                break;
        }
    }

    private String valueText(HolderData data) {
        if (data.value instanceof Category) {
            return ((Category) data.value).getName();
        }
        if (data.type == CustomerMultiEditActivity.CUSTOMER_SELLER && data.value != null) {
            Staff staff = GsonUtils.getInstance().jsonToBean((String) data.value, Staff.class);
            return staff == null ? "" : staff.getName();
        }
        return data.value == null ? "" : data.value.toString();
    }

    /**
     * 有任意一行被勾选时才能保存
     */
    private void updateTitle() {
        boolean enable = false;
        for (HolderData data : mData) {
            if (data.enabled) {
                enable = true;
                break;
            }
        }
        mActivity.setTitleEnabled(enable);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbEnable;
        TextView tvTitle;
        TextView tvValue;
        EditText etValue;
        RadioGroup group;
        HolderData bindingData;

        ViewHolder(View itemView) {
            super(itemView);
            cbEnable = itemView.findViewById(R.id.cb_enable);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
            etValue = itemView.findViewById(R.id.et_value);
            group = itemView.findViewById(R.id.group_abcd);
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bindingData != null && bindingData.viewType == 3) {
                        bindingData.value = TextUtils.isEmpty(s) ? null : s.toString();
                    }
                }
            });
        }
    }
}
