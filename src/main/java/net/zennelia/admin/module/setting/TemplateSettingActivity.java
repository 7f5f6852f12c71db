package net.zennelia.admin.module.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.adapter.TemplateSettingAdapter;
import net.zennelia.admin.module.setting.presenter.TemplateSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.TemplateInfoResponse;

/**
 * Receipt templates per shop; a row opens the shop's template detail. Reloaded on each return.
 */
public class TemplateSettingActivity extends MvpBaseActivity<TemplateSettingPresenter> implements TemplateSettingPresenter.TemplateSettingView {

    public DKToolbar mDKToolbar;
    public RecyclerView list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        list = findViewById(R.id.list);
        mDKToolbar.setTitle(R.string.setting_template);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.refresh_layout).setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.dataSync();
    }

    @Override
    public void dataSyncResult(TemplateInfoResponse response) {
        if (response.isSuccess() && response.getList() != null) {
            list.setAdapter(new TemplateSettingAdapter(DataManager.getInstance().getShops(), response.getList()));
        } else {
            toast(response.getMessage());
        }
    }
}
