package net.zennelia.admin.module.customer;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintTempSetting;

/**
 * 一联打印模板的设置: 名称、是否打印店铺信息、是否打印条码. 设置由粘性事件113传入, 返回时以事件114送回
 */
public class PrintTempSettingActivity extends BaseActivity {

    private EditText etName;
    private CheckBox cbShopInfo;
    private CheckBox cbBarCode;
    private PrintTempSetting setting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_temp_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DKToolbar toolbar = findViewById(R.id.dk_toolbar);
        etName = findViewById(R.id.et_name);
        cbShopInfo = findViewById(R.id.cb_shop_info);
        cbBarCode = findViewById(R.id.cb_bar_code);
        toolbar.setLeftIconListener(v -> onBackPressed());
        receiveEvent();
    }

    @Override
    public void onReceiveStickyEvent(int code, BaseEventSticky sticky) {
        super.onReceiveStickyEvent(code, sticky);
        if (code == Event.EVENT_PRINT_TEMP_INFO) {
            setting = (PrintTempSetting) sticky.getData();
            etName.setText(setting.getName());
            cbShopInfo.setChecked(setting.getIsShowShopInfo() == 1);
            cbBarCode.setChecked(setting.getIsShowBarCode() == 1);
        }
    }

    @Override
    public void onBackPressed() {
        if (setting != null) {
            setting.setName(etName.getText().toString());
            setting.setIsShowShopInfo(cbShopInfo.isChecked() ? 1 : 0);
            setting.setIsShowBarCode(cbBarCode.isChecked() ? 1 : 0);
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_RETURN_PRINT_TEMP_INFO, setting));
        }
        finish();
    }
}
