package net.zennelia.admin.module.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.more.adapter.FlowOptionAdapter;

/**
 * 流水详情的操作面板：标签（插件 182）、备注、流水时间（有权限时）、退款（showRefund 之后）和删除。
 */
public class FlowBottomSheet extends Dialog {
    @BindView(R.id.rv_option)
    public RecyclerView rvOption;
    private BottomSheet.OnOptionClickListener listener;
    private boolean showRefund;

    public FlowBottomSheet(Context context, BottomSheet.OnOptionClickListener listener) {
        super(context, R.style.BottomSheet);
        this.listener = listener;
    }

    /**
     * 聚合支付（-11、-12）的流水可以退款
     */
    public void showRefund(long paymentId) {
        showRefund = true;
    }

    private void initViews() {
        List<Option> options = new ArrayList<>();
        if (DataManager.getInstance().isPluginEnable(182)) {
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_setLabel), R.mipmap.order_tag, Option.FUNCTION_TAG));
        }
        options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_modifyRemark), R.mipmap.order_remark, Option.FUNCTION_REMARK));
        if (ConfigCenterManager.INSTANCE.getPermission().isUpdatePaymentCTimeEnable()) {
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.flow_modify_time), R.mipmap.order_create_time, Option.FUNCTION_CHANGE_FLOW_CTIME));
        }
        if (showRefund) {
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.order_refund), R.mipmap.order_cash, Option.FUNCTION_PAY));
        }
        options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Admin_delete), R.mipmap.order_delete, Option.FUNCTION_DELETE));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), AppTypeUtils.isForeign() ? 4 : 5);
        rvOption.setLayoutManager(layoutManager);
        rvOption.setAdapter(new FlowOptionAdapter(getContext(), options, listener, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_sheet);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        ButterKnife.bind(this);
        initViews();
    }
}
