/*
 * Shows a configured list in a RecyclerView and lets the user reorder it by long-press drag. On
 * create it reads the SortConfig from SortDataManager and wraps each element in a SortModel named
 * by the config's converter. It finishes at once if there is no config, no converter or no
 * element. On back press it sets RESULT_OK and writes the elements, in the order of its model
 * list, into the config's list object, which it stores in the manager as the result.
 */
package com.solriro.common.letterSearch.sort;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.R;
import com.solriro.common.letterSearch.ToolbarShadowCompat;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.common.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SortLongPressActivity extends ZenneliaBaseActivity {
    public static final int SORT_LONG_PRESS = 12345;
    private ToolbarShadowCompat toolbar;
    private RecyclerView recyclerView;
    private List<SortModel> list;
    private List initList;
    private SortLongPressAdapter adapter;
    private SortDataManager manager;
    private SortConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_activity_sort_long_press;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initConfig fills config and list, and setToolbar and initAdapter then
        // read them, so they are skipped once initConfig has finished the activity.
        getView();
        initConfig();
        if (isFinishing()) {
            return;
        }
        setToolbar();
        initAdapter();
    }

    /**
     * 获取控件
     */
    private void getView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * 设置adapter
     */
    private void initAdapter() {
        // The adapter is built over list, the same models that getSortData later reads back.
        adapter = new SortLongPressAdapter(this, list);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.line)));
        recyclerView.setAdapter(adapter);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        // Only long-press drag is turned on; swipe keeps its false default, so rows cannot be
        // swiped away.
        callback.setLongPressDragEnabled(true);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    /**
     * 设置toolbar
     */
    private void setToolbar() {
        setToolBar(toolbar, config.getTitle());
        // A value of 0 means the builder never set it, so the toolbar keeps its layout-defined
        // look.
        if (config.getToolbarTitleTextColor() != 0) {
            toolbar.setTitleTextColor(ContextCompat.getColor(mContext, config.getToolbarTitleTextColor()));
        }
        if (config.getToolbarBackgroundColor() != 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(mContext, config.getToolbarBackgroundColor()));
        }
        if (config.getToolbarNavigationIcon() != 0) {
            toolbar.setNavigationIcon(config.getToolbarNavigationIcon());
        }
    }

    /**
     * 从上一个页面获取数据等相关数据
     */
    private void initConfig() {
        manager = SortDataManager.getInstance();
        // The config must have been stored in the shared manager before this activity started;
        // without it there is nothing to show.
        config = manager.getConfig();
        if (config == null) {
            finish();
            return;
        }
        if (config != null && config.getConverter() == null) {
            finish();
            return;
        }
        initList = config.getList();
        // An empty list also ends the activity, so initAdapter never runs with zero rows.
        if (initList == null || initList.size() < 1) {
            finish();
            return;
        }

        list = new ArrayList<>();
        for (Object t : initList) {
            SortModel model = new SortModel();
            // The converter supplies the row text, and the original element is kept alongside so
            // the order can be mapped back. For example, two elements give two models in the same
            // order.
            model.setName(config.getConverter().toString(t));
            model.setData(t);
            list.add(model);
        }
    }

    /**
     * 获取重新按顺序排列好的数据
     *
     * @return 重新排好顺序的数据
     */
    private List getSortData() {
        if (initList != null) {
            // The config's own list object is emptied and refilled, so the caller sees the new
            // order in the list it passed to setInitList.
            initList.clear();
        }
        if (list != null && list.size() > 0) {
            for (SortModel t : list) {
                // Null models are skipped, so the result can be shorter than list.
                if (t == null) {
                    continue;
                }
                initList.add(t.getData());
            }
            return initList;
        }

        // Reached when list is null or empty, for example after initConfig finished early; the
        // manager then stores null.
        return null;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive RESULT_OK.
        setResult(Activity.RESULT_OK);
        // The result is stored before the activity finishes, so it is in the manager by the time
        // the caller gets control back.
        SortDataManager.getInstance().setSortData(getSortData());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The config is released once the activity finishes, so each launch needs a fresh
        // setConfig; an activity recreated after a configuration change still needs it.
        if (isFinishing()) {
            SortDataManager.getInstance().freed();
        }
        super.onDestroy();
    }
}
