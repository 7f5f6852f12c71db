package net.zennelia.admin.module.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrintLogisticsAlonePresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DeliveryAddress;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;

/**
 * Prints the logistics label of one order (extra "id") from a sender address of its shop (extra
 * "shop_id"): a tap on an address prints.
 */
public class PrintLogisticsAloneActivity extends MvpBaseActivity<PrintLogisticsAlonePresenter> implements PrintLogisticsAlonePresenter.PrintLogisticsAloneView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.list)
    public RecyclerView list;

    private long shopId;
    private String orderId;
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
        orderId = getIntent().getStringExtra("id");
        findViewById(R.id.refresh_layout).setEnabled(false);
        mDKToolbar.setTitle(R.string.setting_print_delivery);
        adapter = new SettingListAdapter(new SettingListAdapter.OnRowListener() {
            @Override
            public void onRowClick(int position) {
                mPresenter.orderPrintDeliveryOrder(new ParamsBuilder().put("id", orderId)
                        .put("address_id", addresses.get(position).getId()).build());
            }

            @Override
            public void onRowLongClick(int position) {
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        mPresenter.refreshAddressList();
    }

    @Override
    public void userGetDeliveryAddress(DeliveryAddressResponse response) {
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
    public void onFinish() {
        hideProgress();
    }
}
