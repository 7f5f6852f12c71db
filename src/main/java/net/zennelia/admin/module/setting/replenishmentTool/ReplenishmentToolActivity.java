/*
 * Shows the replenishment tool screen. It asks the presenter for the plugin's expiry data and,
 * when the answer arrives in pluginGetPluginExpireResult, places one of two fragments in
 * fragment_container. A successful answer gets a remaining-time fragment, error 1004 gets a
 * recommendation fragment, and any other failure only shows a toast. The fragment currently shown
 * is kept in currentFragment. Each result replaces it, onNewIntent removes it before reloading,
 * and onBackPressed forwards to it. The toolbar's right icon opens the barcode share screen, and
 * only the success branch makes it visible.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import java.util.Date;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolPresenter;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PluginExpireResponse;

public class ReplenishmentToolActivity extends MvpBaseActivity<ReplenishmentToolPresenter> implements ReplenishmentToolPresenter.ReplenishmentToolView {
    private static final int SHOW_STOCK = 1;
    private static final int AUTO_PRINT = 2;
    private static final int ZERO_TO_ORDER = 3;

    /**
     * Bound from dk_toolbar. initToolbar uses it right after super.onCreate, so the base class's
     * setup must have bound it by then.
     */
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    /**
     * The fragment last put into fragment_container. It stays null until the first successful or
     * 1004 result, and the other-error branch leaves it unchanged.
     */
    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_tool;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listeners are attached before the expiry request is sent, so the toolbar reacts as
        // soon as a result changes its icon and title.
        super.onCreate(savedInstanceState);
        initToolbar();
        loadPluginExpire();
    }

    private void initToolbar() {
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    private void loadPluginExpire() {
        mPresenter.pluginGetPluginExpire();
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only the remaining-time fragment is told about the back press. The recommendation
        // fragment gets no callback before the activity closes.
        if (currentFragment != null && currentFragment instanceof ReplenishmentToolRemainingTimeFragment) {
            ((ReplenishmentToolRemainingTimeFragment) currentFragment).onBackPressed();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent reaches the running activity, the share icon is hidden and the old
        // fragment is removed. The expiry request is then sent again, so the screen is rebuilt
        // from fresh data, for example after the success screen starts this activity. If no
        // fragment is held, an empty transaction is committed.
        mDKToolbar.setRightIconVisible(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (null != currentFragment)
            ft.remove(currentFragment);
        ft.commit();
        loadPluginExpire();
    }

    /**
     * Reached only through the toolbar's right icon, which is visible only after a successful
     * expiry result.
     */
    public void onShareClick() {
        startActivity(new Intent(this, ShareReplenishmentToolBarcodeActivity.class));
    }

    @Override
    public void pluginGetPluginExpireResult(PluginExpireResponse response) {
        if (response.isSuccess()) {
            mDKToolbar.setRightIconVisible(true);
            // The server sends seconds, and multiplying by 1000L gives the milliseconds that Date
            // expects in long arithmetic. For example, 86,400 becomes 86,400,000.
            long ctime = response.data.get("ctime").getAsLong() * 1000L;
            long expire = response.data.get("expire").getAsLong() * 1000L;
            Date ctimeDate = new Date(ctime);
            Date currentDate = new Date();
            Date expireDate;
            // Takes the earlier of now and the expiry time as the end of the elapsed span. This
            // keeps the elapsed count from running past the plugin's total span.
            if (currentDate.getTime() > expire) {
                expireDate = new Date(expire);
            } else {
                expireDate = currentDate;
            }
            // "day" is elapsed days and "totalDay" is the days left, both as counted by
            // ZenneliaUtil.differentDays. With a 30-day span and now at day 10, day = 10 and totalDay
            // = 20. Once past expire, day = 30 and totalDay = 0.
            int day = ZenneliaUtil.differentDays(ctimeDate, expireDate);
            int totalDay = ZenneliaUtil.differentDays(ctimeDate, new Date(expire)) - day;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // currentFragment is assigned before the commit, so a back press that comes later
            // already sees the new fragment.
            currentFragment = ReplenishmentToolRemainingTimeFragment.newInstance(day, totalDay);
            ft.replace(R.id.fragment_container, currentFragment);
            ft.commit();
            mDKToolbar.setTitle(getString(R.string.Side_replenishmentBaby));
        } else if (response.err == 1004) {
            mDKToolbar.setRightIconVisible(false);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            currentFragment = ReplenishmentToolRecommendFragment.newInstance(
                    response.change.get("show").getAsInt() == 1,
                    response.img,
                    response.change.get("title").getAsString(),
                    response.change.get("msg").getAsString(),
                    response.change.get("url").getAsString());
            ft.replace(R.id.fragment_container, currentFragment);
            ft.commit();
            // The title string depends on AppTypeUtils.isForeign(), so foreign builds show their
            // own VIP title.
            mDKToolbar.setTitle(getString(AppTypeUtils.isForeign() ? R.string.Client_mc_replenishmentBabyVIP : R.string.Client_replenishmentBabyVIP));
        } else {
            // Any other failure leaves the fragment that is already shown in place and only
            // reports the server message.
            mDKToolbar.setRightIconVisible(false);
            toast(response.getMessage());
        }
    }
}
