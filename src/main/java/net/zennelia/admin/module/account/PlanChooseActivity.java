/*
 * Loads the software packages on offer, lists them, and starts online payment for the one tapped.
 * The incoming "json" extra, or an empty object, is kept as data and sent to the presenter. The
 * answer arrives in accountSoftwarePackageResult, which rebuilds the rows and sets a fresh
 * adapter. A tapped row's plan JSON gets data attached under "request" and goes to
 * OnlinePayActivity with this screen's intent action.
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.LinkedList;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.adapter.PlanChooseAdapter;
import net.zennelia.admin.module.account.bean.BdColor;
import net.zennelia.admin.module.account.bean.Group;
import net.zennelia.admin.module.account.bean.InfoItem;
import net.zennelia.admin.module.account.bean.SoftwarePackageInfoHelper;
import net.zennelia.admin.module.account.presenter.PlanChoosePresenter;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.lib.core.bean.InfoResponse;

public class PlanChooseActivity extends MvpBaseActivity<PlanChoosePresenter> implements PlanChoosePresenter.PlanChooseView {

    public LinkedList<InfoItem> items = new LinkedList<>();
    public LinkedList<Group> groups = new LinkedList<>();
    @BindView(R.id.list)
    public RecyclerView list;
    private JsonObject data;

    private void initViews() {
        mPresenter.accountSoftwarePackage(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {
            data = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        } else {
            data = new JsonObject();
        }
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_choose;
    }

    @Override
    public void accountSoftwarePackageResult(InfoResponse response) {
        // Both lists are cleared first so a repeated response replaces rows instead of appending;
        // each item keeps its raw JSON next to the parsed fields.
        items.clear();
        for (JsonElement element : response.getInfo().get("list").getAsJsonArray()) {
            JsonObject itemJson = element.getAsJsonObject();
            InfoItem infoItem = JsonUtils.fromJson(itemJson, InfoItem.class);
            infoItem.setJson(itemJson);
            items.add(infoItem);
        }
        groups.clear();
        // group is optional; without it groups stays empty before assembly.
        if (response.getInfo().has("group")) {
            for (JsonElement element : response.getInfo().get("group").getAsJsonArray()) {
                groups.add(JsonUtils.fromJson(element.getAsJsonObject(), Group.class));
            }
        }
        LinkedList<InfoItem> infoItems = SoftwarePackageInfoHelper.assembleInfoByListSort(items, groups, getString(R.string.expand));
        // Appends a final REMARK_TYPE row carrying the response's remark text after the assembled
        // rows.
        infoItems.add(new InfoItem(new BdColor(0, 0, 0), "", "", "", "", "", "", "", "", "", "", new JsonObject(), response.getInfo().get("remark").getAsString(), "REMARK_TYPE", true));
        list.setAdapter(new PlanChooseAdapter(this, infoItems, onPlanClickListener));
    }

    private View.OnClickListener onPlanClickListener = new View.OnClickListener() {
        //点击付款
        @Override
        public void onClick(View view) {
            // The row's plan object comes from the R.id.row tag; add replaces any earlier request
            // member, so tapping the same row twice keeps one copy.
            JsonObject planItem = (JsonObject) view.getTag(R.id.row);
            planItem.add("request", data);
            String action = getIntent().getAction();
            OnlinePayActivity.openFromPlan(PlanChooseActivity.this, planItem.toString(), action);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 with RESULT_OK is handled: this screen passes RESULT_OK on and
        // closes, and other results leave it open. The data parameter here shadows the field.
        if (requestCode == 51 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
