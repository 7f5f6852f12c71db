/*
 * Lets the user view the tags kept in the setting object of plugin 182 and save them back. On
 * create, entries keyed "1", "2", … are read from that setting into tempTag, and the list is shown
 * through FlowTagAdapter, wrapped in a header adapter whose header is a grey notice text. The
 * right toolbar icon hides the keyboard and sends tempTag to the presenter, renumbered from "1".
 * When the presenter calls updated, the returned JSON replaces the plugin's setting and is saved,
 * and then the activity closes. The left icon closes without saving.
 */
package net.zennelia.admin.module.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;

import java.util.ArrayList;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.adapter.FlowTagAdapter;
import net.zennelia.admin.module.setting.presenter.FlowTagSettingPresenter;
import net.zennelia.admin.util.SystemUtils;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.admin.widget.HeaderViewRecyclerAdapter;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FlowTagSettingActivity extends MvpBaseActivity<FlowTagSettingPresenter> implements FlowTagSettingPresenter.FlowTagSettingView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private HeaderViewRecyclerAdapter wrapAdapter;

    /**
     * Holds the tag texts in display order, where index i corresponds to key i + 1. The same list
     * object is passed to FlowTagAdapter and is later read by getTagDetail.
     */
    private ArrayList<String> tempTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_tag_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be created before initViews, because initRecycleView adds the stored tags to
        // it.
        tempTag = new ArrayList<>(15);
        initViews();
    }

    private void initViews() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowTagSettingActivity.this.finish();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyBoard(recyclerView);
                mPresenter.updateFlowTag(getTagDetail());
            }
        });

        initRecycleView();
    }

    private void initRecycleView() {
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        // If the plugin or its setting object is absent, the list stays empty and the screen shows
        // only the header.
        if (plugin != null) {
            JsonObject json = plugin.getSetting().getAsJsonObject();
            if (json != null) {
                // Tags are stored under the keys "1".."n"
                for (int i = 0; i < json.size(); i++) {
                    // Keys are probed from "1" up to the object's size, and a missing key is
                    // skipped. For example, {"1":"A","3":"C"} has size 2, so keys "1" and "2" are
                    // read and only "A" is added.
                    if (json.get(String.valueOf(i + 1)) != null) {
                        tempTag.add(json.get(String.valueOf(i + 1)).getAsString());
                    }
                }
            }
        }
        FlowTagAdapter adapter = new FlowTagAdapter(mContext, tempTag);
        wrapAdapter = new HeaderViewRecyclerAdapter(adapter);
        // The notice text takes the first row of the wrapped adapter, ahead of the tags.
        wrapAdapter.addHeaderView(genNoticeTextView());
        recyclerView.setAdapter(wrapAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.date_colorCellLine)));
    }

    /**
     * Builds a fresh object that numbers the tags from 1 in list order. For example, ["A","B"]
     * gives {"1":"A","2":"B"}. An empty list gives an empty object.
     */
    public JsonObject getTagDetail() {
        JsonObject json = new JsonObject();
        if (tempTag != null&&tempTag.size()>0) {
            for (int i = 0; i < tempTag.size(); i++) {
                json.addProperty(String.valueOf(i + 1), tempTag.get(i));
            }
        }
        return json;
    }

    @Override
    public void updated(JsonObject result) {
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        if (plugin != null) {
            plugin.setSetting(result);
            DataManager.getInstance().savePluginChange(plugin);
        }
        finish();
    }

    private View genNoticeTextView() {
        TextView textView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(R.string.Turnover_tagSetTips);
        // The dimension is converted to pixels and truncated to int. The vertical padding is half
        // the horizontal padding.
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        // The single-argument setTextSize is interpreted in sp.
        textView.setTextSize(16);
        textView.setTextColor(Color.rgb(155, 155, 155));
        return textView;
    }
}
