/*
 * Shows the order tags that the presenter supplies in a ListView, through OrderTagAdapter. Tapping
 * the right toolbar icon asks the presenter to run pluginSetTagPlugin. When the presenter reports
 * back through pluginSetTagPluginResult, the activity closes.
 */
package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.adapter.OrderTagAdapter;
import net.zennelia.admin.module.setting.presenter.OrderTagSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class OrderTagSettingActivity extends MvpBaseActivity<OrderTagSettingPresenter> implements OrderTagSettingPresenter.OrderTagSettingView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.list)
    public ListView list;

    @Override
    public void afterOnCreate(Bundle savedInstanceState) {
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        // The adapter is built once, from the presenter's data at creation time.
        list.setAdapter(new OrderTagAdapter(mPresenter.getOrderTagDate()));
    }

    public void onRightClick() {
        mPresenter.pluginSetTagPlugin();
    }

    @Override
    public void pluginSetTagPluginResult(Response result) {
        // The response is not inspected, so any reported result closes the screen.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_tag_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // afterOnCreate uses the bound toolbar and list, so it runs only after super.onCreate.
        afterOnCreate(savedInstanceState);
    }
}
