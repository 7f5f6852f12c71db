/*
 * Confirmation screen shown after a payment. Both the go button and the back key start
 * ReplenishmentToolActivity before the default back handling closes this screen. That returns the
 * user to the tool screen, which loads the expiry data again.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;

public class ReplenishmentToolOnlinePaySuccessActivity extends BaseActivity {
    @BindView(R.id.btn_go)
    public Button btnGo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_tool_online_pay_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_go)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The tool screen is started before super.onBackPressed finishes this one, so the switch
        // happens in a single step.
        startActivity(new Intent(this, ReplenishmentToolActivity.class));
        super.onBackPressed();
    }
}
