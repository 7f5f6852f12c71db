package net.zennelia.admin.module.analysis;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.analysis.adapter.FlowSummaryAdapter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FlowSummary;
import net.zennelia.lib.core.bean.FlowSummaryResponse;

/**
 * 流水汇总：按流水列表当前的筛选条件（extra "params"）汇总各收支方式的金额。
 * extra "title" 为标题，自定义日期时 "title_2" 为日期。
 */
public class FlowSummaryActivity extends BaseActivity {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.list)
    public ListView list;

    private final List<FlowSummary.ListDTO> data = new ArrayList<>();
    private FlowSummaryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_summary;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String title2 = getIntent().getStringExtra("title_2");
        mDKToolbar.setTitle(title == null ? "" : title);
        tvDate.setVisibility(TextUtils.isEmpty(title2) ? View.GONE : View.VISIBLE);
        tvDate.setText(title2);
        adapter = new FlowSummaryAdapter(this, data, null);
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        // The shared request fields (the company login "key" among them), then the list's filter
        Map<String, String> params = new ParamsBuilder().build();
        String json = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(json)) {
            params.putAll(GsonUtils.getInstance().<Map<String, String>>jsonToBean(json, new TypeToken<Map<String, String>>() {
            }.getType()));
        }
        Zennelia.getInstance().order().flowSummary(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<FlowSummaryResponse>(this) {
                    @Override
                    public void onResponse(FlowSummaryResponse response) {
                        data.clear();
                        if (response.getSummary() != null && response.getSummary().getList() != null) {
                            data.addAll(response.getSummary().getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public interface OnSectionClickListener {
        void onSectionClick(FlowSummary.ListDTO section);
    }
}
