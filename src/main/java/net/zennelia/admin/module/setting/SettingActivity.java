/*
 * Shows a grid of setting plugins and sends each tap to the matching setting screen.
 * refreshPluginGroup rebuilds the list from the plugins synced into DataManager: it filters them,
 * sorts them, puts fixed local entries in front and appends extra entries. It runs again on each
 * plugin sync, and initView runs again whenever the font scale changes. Tapping a disabled plugin
 * shows a confirmation dialog that asks the presenter to enable it. Both DataManager listeners are
 * registered in onCreate and removed in onDestroy.
 */
package net.zennelia.admin.module.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.common.gmbase.bean.Plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.declaration.SupplierDeclarationActivity;
import net.zennelia.admin.module.goods.GoodsEditAddColorActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.more.adapter.PluginAdapter;
import net.zennelia.admin.module.setting.presenter.SettingPresenter;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.GridDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Shop;

public class SettingActivity extends MvpBaseActivity<SettingPresenter> implements PluginAdapter.OnPluginClickListener {
  @BindView(R.id.dk_toolbar) public DKToolbar mDKToolbar;
  @BindView(R.id.rv_plugin) public RecyclerView rvPlugin;
  /**
   * setupPluginGroup gives this same list instance to PluginAdapter. refreshPluginGroup therefore
   * edits it in place and then notifies the adapter rather than handing it a new list.
   */
  private List<Plugin> plugins;

  /**
   * The sync count is ignored; each sync rebuilds the whole list.
   */
  private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {
    @Override
    public void onPluginSync(int count) {
      refreshPluginGroup();
    }
  };

  /**
   * Runs initView again, which creates a new list and adapter, so the grid is rebuilt at the new
   * font scale.
   */
  private DataManager.OnConfigChangeListener onConfigChangeListener = new DataManager.OnConfigChangeListener() {
    @Override
    public void onFontScaleChange(float scale) {
      initView();
    }
  };

  /**
   * Adds the data-collation entry (id 122) only when all of these hold: the build is not foreign,
   * the account is the main account, the user is paying, and archive is enabled.
   * refreshPluginGroup drops plugin 122 from the synced data, so this is the only way 122 enters
   * the list.
   */
  private void addDataArchivePlugin() {
    boolean mainAccount = DataManager.getInstance().getEnvironment().isMainAccount();
    boolean payingUser = DataManager.getInstance().getEnvironment().isPayingUser();
    boolean archive = DataManager.getInstance().getEnvironment().isArchive();
    boolean isForeign = AppTypeUtils.isForeign();
    if (!isForeign && mainAccount && payingUser && archive) {
      plugins.add(new Plugin(2, AndroidUtil.uri(R.mipmap.ic_data_collation).toString(), 122, getString(R.string.Option_dataFinish), 0));
    }
  }

  /**
   * 启用插件
   */
  private void enablePlugin(Plugin plugin) {
    // Plugin 211 shows the dialog only when toggleEnable() returns true. Every other plugin shows
    // it unconditionally.
    if (plugin.plugins_id == 211) {
      if (plugin.toggleEnable())
        showEnableDialog(plugin);
    } else {
      showEnableDialog(plugin);
    }
  }

  private List<Plugin> getLocalPlugins() {
    // Returns six fixed entries, all with position 2: goods category, client class, colors,
    // printer settings, font and language. Their ids are handled by onPluginClick's switch.
    return Arrays.asList(
        new Plugin(2, AndroidUtil.uri(R.mipmap.ic_setting_category).toString(), 121, getString(R.string.Product_goodsCategory), 0),
        new Plugin(2, AndroidUtil.uri(R.mipmap.ic_client_cat).toString(), 20011, getString(R.string.Option_clientClass), 0),
        new Plugin(2, AndroidUtil.uri(R.mipmap.ic_color_cat).toString(), 20012, getString(R.string.Option_Colors), 0),
        new Plugin(2, AndroidUtil.uri(R.mipmap.ic_print_setting).toString(), 20014, getString(R.string.Option_prienterSet), 0),
        new Plugin(2, AndroidUtil.uri(R.mipmap.ic_font).toString(), 20013, getString(R.string.Option_wordSet), 0),
        new Plugin(2, AndroidUtil.uri(R.mipmap.ic_language).toString(), 40001, getString(R.string.Option_languageSet), 0));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_plugins;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataManager.getInstance().addListener(onConfigChangeListener);
    DataManager.getInstance().addListener(onDataSyncListener);
    initView();
  }

  @Override
  public void onDestroy() {
    FlutterMethodHandlerHelper.INSTANCE.getFlutterProductMethodHandler().initFlutterCreateEditData();
    DataManager.getInstance().removeListener(onConfigChangeListener);
    DataManager.getInstance().removeListener(onDataSyncListener);
    super.onDestroy();
  }

  private void initView() {
    setupToolBar();
    setupPluginGroup();
  }

  /**
   * 刷新插件分组
   */
  private void refreshPluginGroup() {
    // Clearing first keeps repeated syncs from piling up duplicate entries.
    plugins.clear();
    for (Plugin plugin : DataManager.getInstance().getPlugins()) {
      // Plugin 211 skips the position and id filter below. In a foreign build it is dropped when
      // the environment type is 2 or 3; otherwise it is kept.
      if(plugin.getPluginId() == 211){
        if(AppTypeUtils.isForeign()){
          if(!AppTypeUtils.isForeign() || DataManager.getInstance().getEnvironment().getType() == 2 || DataManager.getInstance().getEnvironment().getType() == 3){
            continue;
          }
        }
        plugins.add(plugin);
      } else if (plugin.getPluginId() == 121 || (204 == plugin.getPluginId() && AppTypeUtils.isForeign()) ||
              plugin.getPosition() != 2 || plugin.getPluginId() == 191 || plugin.getPluginId() == 122) {
        // Other synced plugins are skipped when their id is 121, 191 or 122, when the id is 204 in
        // a foreign build, or when their position is not 2. Id 121 comes back through the local
        // list and 122 through addDataArchivePlugin.
        continue;
      } else {
        plugins.add(plugin);
      }
    }
    // Sorts only the synced plugins by Plugin's natural order. The entries added afterwards keep
    // fixed places. For example, the final order is: six local entries, then the sorted synced
    // plugins, then the archive entry if present, then the font entry.
    Collections.sort(plugins);
    addDataArchivePlugin();
    // Both branches put the local entries first; on an empty list, addAll and addAll at index 0
    // give the same result.
    if (plugins.isEmpty()) {
      plugins.addAll(getLocalPlugins());
    } else {
      plugins.addAll(0, getLocalPlugins());
    }
    // Appends another id 20013 entry labelled with R.string.font. Its tap takes the same case
    // 20013 path as the local font entry and opens FontScaleActivity.
    plugins.add(new Plugin(2, AndroidUtil.uri(R.mipmap.ic_font).toString(), 20013, getString(R.string.font), 0));
    // Requires setupPluginGroup to have set the adapter before calling this method; otherwise
    // getAdapter() returns null.
    rvPlugin.getAdapter().notifyDataSetChanged();
  }

  private void setupPluginGroup() {
    plugins = new ArrayList<>();
    PluginAdapter adapter = new PluginAdapter(plugins, this, this);
    rvPlugin.setAdapter(adapter);
    // initView can run again after a font change, so this check keeps dividers from being stacked
    // on the same RecyclerView.
    if (rvPlugin.getItemDecorationCount() == 0) {
      rvPlugin.addItemDecoration(new GridDivider(this, getResources().getColor(R.color.gray_ee)));
    }
    refreshPluginGroup();
  }

  private void setupToolBar() {
    mDKToolbar.setRightTextListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Rapid repeated taps are ignored so that the manage screen does not open twice.
        if (AndroidUtil.isFastDoubleClick()) return;
        startActivity(new Intent(SettingActivity.this, PluginsManageActivity.class));
      }
    });
  }

  /**
   * 确认启用插件的对话框
   */
  private void showEnableDialog(final Plugin plugin) {
    // The plugin's position name is placed into the message. Only the positive button acts, by
    // passing the plugin to the presenter; Cancel simply closes the dialog.
    new AlertDialog.Builder(this)
        .setMessage(getString(R.string.Option_openAleart, plugin.getPositionName()))
        .setPositiveButton(R.string.Print_sync_opened, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mPresenter.enablePlugin(plugin);
          }
        })
        .setNegativeButton(R.string.Cancel, null)
        .show();
  }

  @SuppressLint("SwitchIntDef")
  @Override
  public void onPluginClick(Plugin plugin) {
    // Disabled plugins never reach the routing switch, whatever their id.
    if (!plugin.isEnable()) {
      enablePlugin(plugin);
      return;
    }
    switch (plugin.getPluginId()) {
      case 186:// 物流单独设置
        // Dialog item index which maps straight back into this shops list, because names is filled
        // in the same order. With no shops, the dialog shows only the Cancel button.
        List<Shop> shops = DataManager.getInstance().getShops();
        int size = shops.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
          names[i] = shops.get(i).getName();
        }
        new AlertDialog.Builder(this)
            .setItems(names, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                Shop shop = shops.get(which);
                Intent intent = new Intent(SettingActivity.this, LogisticsAlonePrintSettingActivity.class);
                intent.putExtra("shop_id", shop.getId());
                startActivity(intent);
                dialog.dismiss();
              }
            })
            .setNegativeButton(R.string.Cancel, null)
            .show();
        break;
      // Ids 121 and 20011 both open CategoryManagementActivity; only the intent action tells goods
      // categories apart from client categories.
      case 121:// 产品分类
        Intent goodsCategoryIntent = new Intent(this, CategoryManagementActivity.class);
        goodsCategoryIntent.setAction("net.zennelia.admin.goods_category_management");
        startActivity(goodsCategoryIntent);
        break;

      case 101:// 配送方式
        Intent distributionIntent = new Intent(this, CommonManageActivity.class);
        distributionIntent.setAction("distribution.way");
        startActivity(distributionIntent);
        break;
      case 158:// 尺码管理
        startActivity(new Intent(this, SizeManageActivity.class));
        break;
      case 156:// 支付方式
        Intent paymentIntent = new Intent(this, CommonManageActivity.class);
        paymentIntent.setAction("net.zennelia.admin.payment_methods_management");
        startActivity(paymentIntent);
        break;
      case 204:// 盘点单独设置
        Intent inventoryCheckIntent = new Intent(this, ShopSelectActivity.class);
        inventoryCheckIntent.setAction("inventory_check");
        startActivity(inventoryCheckIntent);
        break;
      case 178: // 退货控制
        startActivity(new Intent(this, ReturnControlActivity.class));
        break;
      case 20013:
        startActivity(new Intent(this, FontScaleActivity.class));
        break;
      case 20014:
        // Opens PrintPCSettingActivity when the environment reports isEfolix(), and
        // PrinterSettingActivity otherwise.
        if (DataManager.getInstance().getEnvironment().isEfolix()) {
          startActivity(new Intent(this, PrintPCSettingActivity.class));
        } else {
          startActivity(new Intent(this, PrinterSettingActivity.class));
        }
        break;
      case 20012:// 颜色分类
        // With the new color manager, GoodsEditAddColorActivity opens with the COLOR_MANAGER flag
        // set. Otherwise the shared CommonManageActivity opens with the color action.
        if (DataManager.getInstance().useNewColorManager()) {
          Intent colorIntent = new Intent(this, GoodsEditAddColorActivity.class);
          colorIntent.putExtra("COLOR_MANAGER", true);
          startActivity(colorIntent);
        } else {
          Intent colorManageIntent = new Intent(this, CommonManageActivity.class);
          colorManageIntent.setAction("net.zennelia.admin.color_management");
          startActivity(colorManageIntent);
        }
        break;
      case 20011:
        Intent clientCategoryIntent = new Intent(this, CategoryManagementActivity.class);
        clientCategoryIntent.setAction("net.zennelia.admin.client_category_management");
        startActivity(clientCategoryIntent);
        break;
      case 148:
        startActivity(new Intent(this, TemplateSettingActivity.class));
        break;
      case 40001:
        startActivity(new Intent(this, LanguageSettingActivity.class));
        break;
      case 106:
        startActivity(new Intent(this, CustomerPriceSettingActivity.class));
        break;
      case 122:
        startActivity(new Intent(this, AutoDelOrdersActivity.class));
        break;
      case 182:
        startActivity(new Intent(this, FlowTagSettingActivity.class));
        break;
      case 183:
        startActivity(new Intent(this, ProductSaleSettingActivity.class));
        break;
      case 189:
        startActivity(new Intent(this, PlaceOrderControlActivity.class));
        break;
      case 191:
        startActivity(new Intent(this, ReplenishmentToolActivity.class));
        break;
      case 124:
        startActivity(new Intent(this, OrderTagSettingActivity.class));
        break;
      case 165:
        FlutterJumpHelper.jumpVipSystem(this);
        break;
      case 210:// 采购申报
        startActivity(new Intent(this, SupplierDeclarationActivity.class));
        break;
      // Behaves like the default case: a web page opens only when the plugin has a non-empty URL;
      // otherwise the tap does nothing.
      case 211:
        if (!TextUtils.isEmpty(plugin.getUrl())) {
          startActivity(NWebActivity.viewUrl(this, plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
        }
        break;
      default:
        if (!TextUtils.isEmpty(plugin.getUrl())) {
          startActivity(NWebActivity.viewUrl(this, plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
        }
        break;
    }
  }
}
