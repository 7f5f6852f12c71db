/*
 * Shows a list of ChooseType options passed in as JSON and reports the tapped row back over RxBus.
 * startActivity packs the JSON, the title and an event code into the Intent. onCreate parses the
 * JSON, sets the toolbar title and builds the adapter. On a tap, the adapter's listener posts a
 * BaseEvent that carries the event code and the row position, then closes the screen. The caller
 * learns the choice only by listening for that event code, and the position is a row index that it
 * maps back to its own copy of the list.
 */
package net.zennelia.admin.module.chooseType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ChooseType;

/**
 *  选择类型
 */
public class ChooseTypeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public DKToolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private ChooseTypeAdapter adapter;
    private List<ChooseType> chooseTypeList;
    public static final String EVENT_CODE = "event_code";
    public static final String FROM_DATA = "from_data";
    public static final String TITLE = "title";
    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_customer_type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(FROM_DATA);
        // The JSON is parsed once. This list is what the adapter shows, so the position posted on
        // click is an index into it.
        chooseTypeList = GsonUtils.getInstance().json2ObList(json, ChooseType.class);
        toolbar.setTitle(getIntent().getStringExtra(TITLE));
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ChooseTypeAdapter(ChooseTypeActivity.this, chooseTypeList);
        adapter.setOnClickListener(new ChooseTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ChooseType type, int position) {
                // EVENT_SELECT_CUSTOMER_TYPE is used only when the Intent has no EVENT_CODE extra.
                // The payload is the position, not the ChooseType, so receivers must index their
                // own list.
                RxBus.getDefault().post(new BaseEvent<>(getIntent().getIntExtra(EVENT_CODE, Event.EVENT_SELECT_CUSTOMER_TYPE), position));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Because this launcher always sets EVENT_CODE, Intents built here never hit the default in
     * the click handler.
     */
    public static void startActivity(Context context, String json, String title,int eventCode) {
        Intent intent = new Intent(context, ChooseTypeActivity.class);
        intent.putExtra(FROM_DATA, json);
        intent.putExtra(TITLE, title);
        intent.putExtra(EVENT_CODE,eventCode);
        context.startActivity(intent);
    }
}
