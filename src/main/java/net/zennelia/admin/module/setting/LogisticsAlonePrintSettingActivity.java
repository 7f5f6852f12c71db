package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.LogisticsAlonePrintSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DeliveryAddress;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * Sender addresses of one shop (extra "shop_id") for logistics labels: add, rename by tap, delete
 * by long tap.
 */
public class LogisticsAlonePrintSettingActivity extends MvpBaseActivity<LogisticsAlonePrintSettingPresenter> implements LogisticsAlonePrintSettingPresenter.LogisticsAlonePrintSettingView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.list)
    public RecyclerView list;

    private long shopId;
    private final List<DeliveryAddress> addresses = new ArrayList<>();
    private SettingListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getLongExtra("shop_id", 0);
        findViewById(R.id.refresh_layout).setEnabled(false);
        mDKToolbar.setTitle(R.string.setting_delivery_address);
        mDKToolbar.setRightText(R.string.setting_add);
        mDKToolbar.setRightTextListener(v -> showEditDialog(null));
        adapter = new SettingListAdapter(new SettingListAdapter.OnRowListener() {
            @Override
            public void onRowClick(int position) {
                showEditDialog(addresses.get(position));
            }

            @Override
            public void onRowLongClick(int position) {
                DeliveryAddress address = addresses.get(position);
                new AlertDialog.Builder(LogisticsAlonePrintSettingActivity.this)
                        .setMessage(R.string.setting_delete_confirm)
                        .setNegativeButton(R.string.Cancel, null)
                        .setPositiveButton(R.string.Confirm, (dialog, which) -> mPresenter.userDelDeliveryAddress(
                                new ParamsBuilder().put("id", address.getId()).put("shop_id", shopId).build()))
                        .show();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        mPresenter.refreshAddressList();
    }

    private void showEditDialog(DeliveryAddress address) {
        EditText editText = new EditText(this);
        editText.setHint(R.string.setting_address_title);
        if (address != null) editText.setText(address.getTitle());
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Confirm, (dialog, which) -> onSaveClick(address, editText.getText().toString()))
                .show();
    }

    public void onSaveClick(DeliveryAddress address, String title) {
        if (TextUtils.isEmpty(title.trim())) {
            toast(R.string.setting_address_title);
            return;
        }
        ParamsBuilder builder = new ParamsBuilder().put("shop_id", shopId).put("title", title.trim());
        if (address != null) builder.put("id", address.getId());
        mPresenter.userSetDeliveryAddress(builder.build());
    }

    @Override
    public void userDeliveryAddressFailed(String msg) {
    }

    @Override
    public void userGetDeliveryAddressSuccess(DeliveryAddressResponse response) {
        addresses.clear();
        if (response.getResult() != null && response.getResult().get(shopId) != null) {
            addresses.addAll(response.getResult().get(shopId));
        }
        List<String> rows = new ArrayList<>();
        for (DeliveryAddress address : addresses) {
            rows.add(address.getTitle());
        }
        adapter.setRows(rows);
    }

    @Override
    public void userSetDeliveryAddressSuccess(Response response) {
        mPresenter.refreshAddressList();
    }

    @Override
    public void userDelDeliveryAddressSuccess(Response response) {
        mPresenter.refreshAddressList();
    }
}
