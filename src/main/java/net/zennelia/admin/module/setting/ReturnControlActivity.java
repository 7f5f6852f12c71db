package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.solriro.common.gmbase.bean.Plugin;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.presenter.ReturnControlPresenter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ReturnControlSetting;

/**
 * Return control, stored on plugin 178. A limit that is off goes out as -1.
 */
public class ReturnControlActivity extends MvpBaseActivity<ReturnControlPresenter> implements ReturnControlPresenter.ReturnControlView {
    private static final int PLUGIN_ID = 178;

    public DKToolbar mDKToolbar;
    public SwitchCompat returnControl;
    public SwitchCompat forbidOrder;
    public SwitchCompat returnNumber;
    public SwitchCompat replenishGoods;
    public EditText returnDays;
    public EditText goodsWarehouseNum;

    private ReturnControlSetting setting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_control;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        returnControl = findViewById(R.id.switch_return_control);
        forbidOrder = findViewById(R.id.switch_forbid_order);
        returnNumber = findViewById(R.id.switch_return_number);
        replenishGoods = findViewById(R.id.switch_replenish_goods);
        returnDays = findViewById(R.id.et_return_days);
        goodsWarehouseNum = findViewById(R.id.et_goods_warehouse_num);
        mDKToolbar.setTitle(R.string.setting_return_control);
        mDKToolbar.setRightText(R.string.setting_save);
        mDKToolbar.setRightTextListener(v -> onSaveClick());
        Plugin plugin = DataManager.getInstance().getPlugin(PLUGIN_ID);
        if (plugin != null && plugin.getSetting() != null && plugin.getSetting().isJsonObject()) {
            setting = GsonUtils.getInstance().jsonToBean(plugin.getSetting().toString(), ReturnControlSetting.class);
        }
        if (setting == null) {
            setting = new ReturnControlSetting(0, 0, 0, -1, 0, new BigDecimal(-1));
        }
        returnControl.setChecked(setting.isReturnControl());
        forbidOrder.setChecked(setting.isForbidOrder());
        returnNumber.setChecked(setting.isReturnNumber());
        replenishGoods.setChecked(setting.isReplenishGoods());
        if (setting.isReturnDays()) returnDays.setText(String.valueOf(setting.getReturnDays()));
        if (setting.getGoodsWarehouseNum() != null && setting.isStockNumber())
            goodsWarehouseNum.setText(setting.getGoodsWarehouseNum().toPlainString());
    }

    public void onSaveClick() {
        setting.setReturnControl(returnControl.isChecked() ? 1 : 0);
        setting.setForbidOrder(forbidOrder.isChecked() ? 1 : 0);
        setting.setReturnNumber(returnNumber.isChecked() ? 1 : 0);
        setting.setReplenishGoods(replenishGoods.isChecked() ? 1 : 0);
        String days = returnDays.getText().toString().trim();
        String num = goodsWarehouseNum.getText().toString().trim();
        try {
            setting.setReturnDays(TextUtils.isEmpty(days) ? -1 : Integer.parseInt(days));
            setting.setGoodsWarehouseNum(TextUtils.isEmpty(num) ? new BigDecimal(-1) : new BigDecimal(num));
        } catch (NumberFormatException e) {
            toast(R.string.setting_return_days);
            return;
        }
        mPresenter.onSaveClick(setting);
    }

    @Override
    public void pluginSetReturnkControlResult(Response response) {
        if (response.isSuccess()) {
            Plugin plugin = DataManager.getInstance().getPlugin(PLUGIN_ID);
            if (plugin != null) {
                plugin.setSetting(GsonUtils.getInstance().beanToJsonObject(setting));
                DataManager.getInstance().setPlugin(PLUGIN_ID, plugin);
            }
            finish();
        } else {
            toast(response.getMessage());
        }
    }
}
