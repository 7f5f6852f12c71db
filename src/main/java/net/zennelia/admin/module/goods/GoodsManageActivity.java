/*
 * Shows goods-management features as a grid of plugin tiles and opens the matching screen when a
 * tile is tapped. On creation it reads the mutable stock plugin setting once. That setting decides
 * whether a hint image is shown and which tiles exist, and then the toolbar and grid are set up.
 * The adapter reports taps back through onPluginClick, which maps each tile's plugin id to an
 * activity and an intent action.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.common.gmbase.bean.Plugin;

import java.util.ArrayList;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.module.more.adapter.PluginAdapter;
import net.zennelia.admin.module.reservation.ReceiveManageActivity;
import net.zennelia.admin.module.reservation.ReservationManageActivity;
import net.zennelia.admin.module.reservation.ShippingManageActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.GridDivider;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;

public class GoodsManageActivity extends BaseActivity implements PluginAdapter.OnPluginClickListener {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.rv_plugin)
    public RecyclerView rvPlugin;
    @BindView(R.id.activity_set)
    public LinearLayout activitySet;
    @BindView(R.id.fiv_move_house_hint)
    public FrescoImageView mFivMoveHouseHint;
    /**
     * Read in initViews and reused by setupPluginGroup. When it is null, only the two default
     * tiles appear and the hint is left as laid out.
     */
    private MutableStockPluginSetting mutableStockPluginSetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugins;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class's onCreate, so the views are used only once that has finished.
        initViews();
    }

    private void initViews() {
        // Fetched before setupPluginGroup runs, because that method reads this field.
        mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting();
        if (mutableStockPluginSetting != null) {
            // The hint is touched only when at least one of the three flags is on. It is then
            // hidden when AppTypeUtils.isForeign() is true and shown otherwise. With all flags
            // off, its visibility is left unchanged.
            if (mutableStockPluginSetting.isPartShippingEanble() || mutableStockPluginSetting.isPreBuyDocEnable() || mutableStockPluginSetting.isPreSellDocEnable()) {
                mFivMoveHouseHint.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
            }
        }
        setupToolBar();
        setupPluginGroup();
    }


    private void setupPluginGroup() {
        ArrayList<Plugin> pluginList = new ArrayList<>();


        // Both flags default to false, so a missing setting adds neither optional tile.
        boolean preSellDocEnable = false;
        boolean preBuyDocEnable = false;
        if (mutableStockPluginSetting != null) {
            mutableStockPluginSetting.isPartShippingEanble();
            preSellDocEnable = mutableStockPluginSetting.isPreSellDocEnable();
            preBuyDocEnable = mutableStockPluginSetting.isPreBuyDocEnable();
        }

        // The plugin ids 20017 to 20020 given here are the values onPluginClick compares against,
        // so a new tile needs a matching branch there.
        Plugin mPlugin = new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_shipping).toString(), 20017,
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_partShopping), -6);
        pluginList.add(mPlugin);

        Plugin mPlugin2 = new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_receiving).toString(), 20018,
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_set_getApartGoods), -6);
        pluginList.add(mPlugin2);


        // Tiles are added in a fixed order. For example, with pre-sell on and pre-buy off, the
        // grid holds three tiles: 20017, 20018 and 20019.
        if (preSellDocEnable) {
            Plugin mPlugin3 = new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_booking).toString(), 20019,
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Presale_boolManage), -6); //预购订单管理
            pluginList.add(mPlugin3);
        }
        if (preBuyDocEnable) {
            // Reuses the booking icon of the tile above; only the id and the label differ.
            Plugin mPlugin4 = new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_booking).toString(), 20020, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_book_Manage), -6); //预约单
            pluginList.add(mPlugin4);
        }
        // The activity is passed as the click listener, so taps come back to onPluginClick.
        PluginAdapter adapter = new PluginAdapter(pluginList, this, this);
        rvPlugin.setAdapter(adapter);
        rvPlugin.addItemDecoration(new GridDivider(this,
                getResources().getColor(R.color.gray_ee)));
    }

    private void setupToolBar() {
        mDKToolbar.setTitle(getString(R.string.Option_productManage));
        mDKToolbar.setRightTextVisible(false);
    }

    /**
     * 插件点击
     */
    @Override
    public void onPluginClick(Plugin plugin) {
        // Each branch starts either a different activity or the same activity with a different
        // action string; an id with no branch does nothing.
        if (plugin.getPluginId() == 20017) {
            Intent intent = new Intent(this, ShippingManageActivity.class);
            intent.setAction("part.shipping.manage");
            startActivity(intent);
        } else if (plugin.getPluginId() == 20018) {
            // 到货管理
            Intent intent = new Intent(this, ReceiveManageActivity.class);
            intent.setAction("part.receiving.manage");
            startActivity(intent);
        } else if(plugin.getPluginId() == 20019){
            // 预售单
            Intent intent = new Intent(this, ReservationManageActivity.class);
            // The pre-sell and pre-buy tiles both open ReservationManageActivity, so the action
            // string is the only thing that differs between the two intents.
            intent.setAction("pre.sell.manage");
            startActivity(intent);
        } else if(plugin.getPluginId() == 20020){
            // 预约单
            Intent intent = new Intent(this, ReservationManageActivity.class);
            intent.setAction("pre.buy.manage");
            startActivity(intent);
        }
    }
}
