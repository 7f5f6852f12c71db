package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.lib.core.bean.DeliveryAddress;

/**
 * Picks one of the sender addresses passed as JSON in "json"; the chosen one goes back the same
 * way with RESULT_OK.
 */
public class SelectDeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.list)
    public RecyclerView list;

    private List<DeliveryAddress> addresses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        if (json != null) {
            addresses = GsonUtils.getInstance().jsonToBean(json, new TypeToken<List<DeliveryAddress>>() {
            }.getType());
        }
        findViewById(R.id.refresh_layout).setEnabled(false);
        SettingListAdapter adapter = new SettingListAdapter(new SettingListAdapter.OnRowListener() {
            @Override
            public void onRowClick(int position) {
                Intent data = new Intent();
                data.putExtra("json", GsonUtils.getInstance().beanToJson(addresses.get(position)));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onRowLongClick(int position) {
            }
        });
        List<String> rows = new ArrayList<>();
        for (DeliveryAddress address : addresses) {
            rows.add(address.getTitle());
        }
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setRows(rows);
    }
}
