package net.zennelia.admin.module.setting.replenishmentTool;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolRemainingTimePresenter;

/**
 * Shown while the replenishment tool runs: days used and left, and the tool's four switches,
 * read from plugin 191 and saved when the user leaves.
 */
public class ReplenishmentToolRemainingTimeFragment extends MvpBaseFragment<ReplenishmentToolRemainingTimePresenter> implements ReplenishmentToolRemainingTimePresenter.ReplenishmentToolRemainingTimeView {

    private SwitchCompat showWarehouse;
    private SwitchCompat orderPrint;
    private SwitchCompat checkWarehouse;
    private SwitchCompat showGoodsDesc;

    public static ReplenishmentToolRemainingTimeFragment newInstance(int day, int totalDay) {
        ReplenishmentToolRemainingTimeFragment fragment = new ReplenishmentToolRemainingTimeFragment();
        Bundle args = new Bundle();
        args.putInt("day", day);
        args.putInt("totalDay", totalDay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_replenishment_tool_remaining_time;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int day = getArguments().getInt("day");
        int totalDay = getArguments().getInt("totalDay");
        ((TextView) view.findViewById(R.id.remaining_days)).setText(getString(R.string.setting_remaining_days, day, totalDay));
        ProgressBar progress = view.findViewById(R.id.progress);
        progress.setMax(day + totalDay);
        progress.setProgress(day);
        showWarehouse = view.findViewById(R.id.switch_show_warehouse);
        orderPrint = view.findViewById(R.id.switch_order_print);
        checkWarehouse = view.findViewById(R.id.switch_check_warehouse);
        showGoodsDesc = view.findViewById(R.id.switch_show_goods_desc);
        Plugin plugin = DataManager.getInstance().getPlugin(191);
        if (plugin != null && plugin.getSetting() != null && plugin.getSetting().isJsonObject()) {
            JsonObject setting = plugin.getSetting().getAsJsonObject();
            showWarehouse.setChecked(isOn(setting.get("show_warehouse")));
            orderPrint.setChecked(isOn(setting.get("order_print")));
            checkWarehouse.setChecked(isOn(setting.get("check_warehouse")));
            showGoodsDesc.setChecked(isOn(setting.get("show_goods_desc")));
        }
    }

    private static boolean isOn(JsonElement element) {
        return element != null && !element.isJsonNull() && element.getAsInt() == 1;
    }

    public void onBackPressed() {
        if (showWarehouse == null) return;
        mPresenter.savePluginConfig(showWarehouse.isChecked(), orderPrint.isChecked(), checkWarehouse.isChecked(), showGoodsDesc.isChecked());
    }
}
