/*
 * A screen that edits one shop's print_shipping_only_sync flag with a switch. onCreate reads the
 * shop as JSON from the SHOP intent extra, records its starting flag and closes at once if nothing
 * was parsed. The switch writes 1 or 0 into the item. Both the toolbar's left icon and the back
 * key call back(). back() closes straight away when the flag is unchanged; otherwise it sends a
 * one-item list to the presenter and waits for setFinish before closing.
 */
package net.zennelia.admin.module.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SyncPrintSettingActivity extends MvpBaseActivity<SyncPrintSettingPresenter> implements SyncPrintSettingPresenter.SyncPrintSettingView {

    private SyncShopItem syncShopItem;
    @BindView(R.id.dk_toolbar)
    public DKToolbar dkToolbar;
    @BindView(R.id.switcher)
    public SwitchCompat switcher;
    /**
     * This is the flag value when the screen opened; back() compares against it to decide whether
     * a save is needed. It stays -1 only when no item was parsed.
     */
    private int printShippingOnlySync = -1;
    public static final String SHOP = "shop";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != this.getIntent()) {
            syncShopItem = GsonUtils.getInstance().jsonToBean(getIntent().getStringExtra(SHOP),SyncShopItem.class);
            if (syncShopItem != null) {
                // This copy is taken before the switch can change the item, so it keeps the
                // original value.
                printShippingOnlySync = syncShopItem.getPrint_shipping_only_sync();
            }
        }

        if (syncShopItem == null) {
            finish();
            return;
        }


        dkToolbar.setTitle(getString(R.string.Print_setting_sync));
        dkToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // The switch shows checked only for 1; any other stored value, 0 included, shows
        // unchecked.
        switcher.setChecked(syncShopItem.getPrint_shipping_only_sync() == 1);

        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncShopItem.setPrint_shipping_only_sync(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_print_setting;
    }

    private void back() {
        // For example, a start value of 0 that is toggled on and then off ends at 0 again, which
        // equals the snapshot, so the screen closes without a request.
        if (syncShopItem == null || printShippingOnlySync == syncShopItem.getPrint_shipping_only_sync()) {
            finish();
            return;
        }
        List<SyncShopItem> syncShopItems = new ArrayList<>();
        syncShopItems.add(syncShopItem);

        // The screen stays open until the presenter's response calls setFinish.
        mPresenter.saveState(syncShopItems);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same save check instead of closing directly.
        back();
    }

    @Override
    public void setFinish() {
        finish();
    }
}
