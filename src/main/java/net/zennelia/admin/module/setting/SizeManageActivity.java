package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.SizeManagePresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;

/**
 * Size groups: the list comes from the server; a new group is added from a comma separated line,
 * a long tap deletes a group. The whole list is sent on each change.
 */
public class SizeManageActivity extends MvpBaseActivity<SizeManagePresenter> implements SizeManagePresenter.SizeManageView {

    public DKToolbar mDKToolbar;
    public RecyclerView list;
    public SwipeRefreshLayout refreshLayout;

    private final List<List<String>> sizeGroups = new ArrayList<>();
    private SettingListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        list = findViewById(R.id.list);
        refreshLayout = findViewById(R.id.refresh_layout);
        mDKToolbar.setTitle(R.string.setting_size_manage);
        mDKToolbar.setRightText(R.string.setting_add);
        mDKToolbar.setRightTextListener(v -> showAddDialog());
        adapter = new SettingListAdapter(new SettingListAdapter.OnRowListener() {
            @Override
            public void onRowClick(int position) {
            }

            @Override
            public void onRowLongClick(int position) {
                onDeleteClick(position);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> mPresenter.goodsSyncSizes());
        List<List<String>> local = DataManager.getInstance().getSizeGroup();
        if (local != null) {
            sizeGroups.addAll(local);
        }
        showSizes();
        mPresenter.goodsSyncSizes();
    }

    private void showSizes() {
        List<String> rows = new ArrayList<>();
        for (List<String> group : sizeGroups) {
            rows.add(TextUtils.join("/", group));
        }
        adapter.setRows(rows);
    }

    private void showAddDialog() {
        EditText editText = new EditText(this);
        editText.setHint(R.string.setting_size_group_hint);
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Confirm, (dialog, which) -> onAddClick(editText.getText().toString()))
                .show();
    }

    /**
     * Splits the line at commas; blank entries and repeats are dropped. An empty group is not sent.
     */
    public void onAddClick(String line) {
        List<String> group = new ArrayList<>();
        for (String s : line.split("[,，]")) {
            String size = s.trim().replace("/", "");
            if (!TextUtils.isEmpty(size) && !group.contains(size)) {
                group.add(size);
            }
        }
        if (group.isEmpty()) {
            toast(R.string.setting_size_group_hint);
            return;
        }
        List<List<String>> sizes = new ArrayList<>(sizeGroups);
        sizes.add(group);
        save(sizes, false);
    }

    public void onDeleteClick(int position) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.setting_delete_confirm)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Confirm, (dialog, which) -> {
                    List<List<String>> sizes = new ArrayList<>(sizeGroups);
                    sizes.remove(position);
                    save(sizes, true);
                })
                .show();
    }

    private void save(List<List<String>> sizes, boolean isDelete) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("size_group", SimpleGson.getInstance().toJson(sizes));
        mPresenter.goodsSaveSizes(paramsBuilder.build(), sizes, isDelete);
    }

    @Override
    public void goodsSaveSizesResult(Response response, List<List<String>> sizes, boolean isDelete) {
        if (response.isSuccess()) {
            sizeGroups.clear();
            sizeGroups.addAll(sizes);
            DataManager.getInstance().onSizeSync(sizes);
            showSizes();
        } else {
            toast(response.getMessage());
        }
    }

    @Override
    public void goodsSyncSizesResult(SizeResponse response) {
        if (response.isSuccess() && response.getSizes() != null) {
            sizeGroups.clear();
            sizeGroups.addAll(response.getSizes());
            showSizes();
        }
    }

    @Override
    public void pullToRefresh() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        refreshLayout.setRefreshing(false);
    }
}
