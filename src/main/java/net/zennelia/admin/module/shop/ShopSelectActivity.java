/*
 * Lets the user pick a shop for one of several flows, chosen by the launching Intent's action, and
 * then opens that flow's screen with the chosen shop_id. setupShopList builds the candidate shops
 * for each action. For some actions the presenter builds them later and returns them through
 * syncPrintShop or filterShop. dealShop then either picks a shop automatically when fewer than two
 * remain, or fills the ListView. It may add an all-shops row at the top. shops and items must stay
 * in the same order, because onItemClick uses a row position directly as an index into shops.
 * Stock-warning labels come from stockWarnMap.
 */
package net.zennelia.admin.module.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.analysis.AnalysisActivity;
import net.zennelia.admin.module.analysis.PreviewActivity;
import net.zennelia.admin.module.customer.CashHistoryActivity;
import net.zennelia.admin.module.customer.CustomerDebtHistoryActivity;
import net.zennelia.admin.module.customer.CustomerEditActivity;
import net.zennelia.admin.module.customer.GoodsHistoryActivity;
import net.zennelia.admin.module.customer.TradeHistoryActivity;
import net.zennelia.admin.module.goods.StockWarnSettingActivity;
import net.zennelia.admin.module.goods.StockWarning;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.Shop;

public class ShopSelectActivity extends MvpBaseActivity<ShopSelectPresenter> implements AdapterView.OnItemClickListener, ShopSelectPresenter.ShopSelectView {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.activity_shop_select)
    LinearLayout activityShopSelect;

    /**
     * These are the rows shown in the list, built in the same order as shops so that their
     * positions match.
     */
    private ArrayList<ShopItem> items;

    private List<Shop> shops;
    private ShopSelectAdapter adapter;
    /**
     * Keys are shop ids as Strings. The map is null until an EVENT_STOCK_INFOS sticky event
     * arrives.
     */
    private HashMap<String, StockWarning> stockWarnMap;
    /**
     * The action must not be null, because a switch on a null String throws NullPointerException.
     */
    private String action;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        Intent argument = getIntent();
        action = argument.getAction();

        initViews();
    }

    private void setupToolBar() {

    }

    private void initViews() {
        setupToolBar();
        setupShopList();
    }

    private void setupShopList() {
        switch (action) {
            case "shipping.manage":
                shops = DataManager.getInstance().getShops();
                break;
            case "transaction.history":
            case "goods.history":
            case "cash.history":
            case "debt.history":
                // Customer flows keep only the shops whose client group id, as a String, equals
                // this extra. If the extra is missing, no shop matches, the list is empty, and
                // dealShop selects the Shop(0, ...) placeholder automatically.
                String shop_id = getIntent().getStringExtra("customer.shop.id"); // 父shop
                shops = new ArrayList<>();
                for (Shop shop : DataManager.getInstance().getShops()) {
                    if (String.valueOf(shop.getClientGroupId()).equals(shop_id)) {
                        shops.add(shop);
                    }
                }

                break;
            case "profitability.analysis":
            case "staffModify.performance":
                shops = DataManager.getInstance().getShops();
                break;
            case "stock_waring_shop_select":
                // If the extra is missing, the id is 0, and only shops whose goods group id is 0
                // are kept.
                long goodsGroupId = getIntent().getLongExtra("goods_group_id", 0);
                shops = obtainShops(goodsGroupId);
                break;
            case "sync.shipping.only":
                // 店铺在 onResume 中通过 mPresenter.getSyncPrintShop() 获取
                return;
            case "batch_stock_warn":
                // The parsed result of the params is not kept; only the null check on the raw
                // string decides which path runs.
                String params = getIntent().getStringExtra("params");
                GsonUtils.getInstance().jsonToBean(params, new TypeToken<Map<String, Object>>() {
                }.getType());
                // When params are present, the presenter filters the shops and replies through
                // filterShop, so dealShop is not called here.
                if (params != null) {
                    mPresenter.getShopByFilter(params);
                    return;
                }
                // 没有 params 时继续走盘点的店铺流程
            case "inventory_check":
                DataManager.getInstance().getEnvironment().isManager();
                DataManager.getInstance().getEnvironment().isAdmin();
                shops = DataManager.getInstance().getShops();
                // Collects the distinct warehouse ids. For example, shops in warehouses 5, 5 and 7
                // give [5, 7], so the list is kept. If every shop is in one warehouse, the list is
                // emptied, and dealShop then passes the Shop(0, ...) placeholder straight to
                // onShopSelect.
                List<Long> warehouseIds = new ArrayList<>();
                for (Shop shop : shops) {
                    if (!warehouseIds.contains(shop.warehouse_id)){
                        warehouseIds.add(shop.warehouse_id);
                    }
                }
                if (warehouseIds.size() <= 1){//只有一个仓库
                    shops = new ArrayList<>();
                }
                break;
            default:
                shops = DataManager.getInstance().getShops();
                break;
        }
        dealShop();
    }

    private void dealShop() {
        // Example: a single shop is passed straight on. No shops means the placeholder Shop(0,
        // environment shop name) is passed on. In both cases the picker then closes. The sync flow
        // never takes this path, so it always shows a list, even an empty one.
        if (shops.size() < 2 && !("sync.shipping.only".equals(action))) { // 当前shop数不足2个，自动跳转
            if (shops.size() == 1) {
                onShopSelect(shops.get(0));
            } else {
                onShopSelect(new Shop(0, DataManager.getInstance().getEnvironment().getShopName()));
            }

            finish();
        } else {// 显示shop 列表
            items = new ArrayList<>();
            // These flows always get an all-shops row with id 0 at index 0. It is inserted into
            // shops itself, so the list positions still match items.
            if (action.equals("transaction.history") || action.equals("debt.history") || action.equals("cash.history") || action.equals("goods.history") || action.equals("profitability.analysis")) {
                shops.add(0,new Shop(0, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
            } else if (!DataManager.getInstance().getEnvironment().is_more_shop_goods) {
                // Otherwise the all-shops row is added only when is_more_shop_goods is false, the
                // list is as long as DataManager's full shop list, and the action is not one of
                // those listed here.
                if (shops.size() == DataManager.getInstance().getShops().size() && !TextUtils.equals(action, "staffModify.performance") && !TextUtils.equals(action, "batch_stock_warn") && !TextUtils.equals(action, "sync.shipping.only")
                        && !TextUtils.equals(action, "debt.history")
                        && !TextUtils.equals(action, "inventory_check") && !TextUtils.equals(action, "from_replenish_share") && !TextUtils.equals(action, "replenishment.create.customer")) {
                    shops.add(0,new Shop(0, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
                }
            }
            for (Shop shop : shops) {
                ShopItem shopItem = new ShopItem(shop.getId(), shop.getName());
                stockWarningItemHandle(shop, shopItem);
                if (action.equals("sync.shipping.only")) {
                    // A shop is shown as opened only when it has a sync printer and
                    // printShippingOnlySync is true. Otherwise it is shown as Closed.
                    shopItem.setDesc(getString(shop.hasSyncPrinter() && shop.printShippingOnlySync() ? R.string.Print_sync_opened : R.string.Closed));
                }
                items.add(shopItem);
            }

            adapter = new ShopSelectAdapter(items, mContext);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }
    }

    private void stockWarningItemHandle(Shop shop, ShopItem shopItem) {
        // When the stock map holds entries, every row gets its text from getItemDesc. Without it,
        // only the stock_waring_shop_select flow shows Closed. Rows in other flows get no text,
        // and the adapter hides their label.
        if (stockWarnMap != null && !stockWarnMap.isEmpty()) {
            shopItem.setDesc(getItemDesc(shop.getId()));
        } else {
            if (action.equals("stock_waring_shop_select")) {
                shopItem.setDesc(getString(R.string.Closed));
            }
        }
    }

    /**
     * Example: a warning that is open with single limit "5" returns "5". With single limit "0" it
     * returns the total limit instead. If the shop has no warning, or the warning is off, the
     * result is Closed. singleStock must parse as an int, otherwise Integer.valueOf throws.
     */
    private String getItemDesc(long shopId) {
        StockWarning warning = stockWarnMap.get(String.valueOf(shopId));
        if (warning != null && warning.isOpen()) {
            String singleStock = warning.getLimitSingleStockQuantity();
            if (Integer.valueOf(singleStock) > 0) {
                return singleStock;
            } else {
                return warning.getLimitStockQuantity();
            }
        } else {
            return getString(R.string.Closed);
        }
    }

    private List<Shop> obtainShops(long goodsGroupId) {
        List<Shop> shopList = new ArrayList<>();

        for (Shop shopItem : DataManager.getInstance().getShops()) {
            if (shopItem.getGoodsGroupId() == goodsGroupId) {
                shopList.add(shopItem);
            }
        }

        return shopList;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that AndroidUtil.isFastDoubleClick(800) flags are dropped, so a quick double tap
        // does not open two screens.
        if (!AndroidUtil.isFastDoubleClick(800)) {
            // The row position is used directly as an index into shops. This depends on shops and
            // items being built in the same order.
            onShopSelect(shops.get(position));
        }
    }


    private void onShopSelect(Shop shop) {
        // The incoming Intent is reused, so the caller's extras and action are passed on to the
        // next screen along with shop_id.
        Intent intent = getIntent();
        intent.putExtra("shop_id", shop.getId());
        switch (action) {
            case "shipping.manage":
                intent.setClass(this, PreviewActivity.class);
                break;
            case "transaction.history":
                boolean is_supplier = this.getIntent().getBooleanExtra("is_supplier", false);
                intent.putExtra("is_supplier", is_supplier);
                intent.setClass(this, TradeHistoryActivity.class);
                break;
            case "profitability.analysis":
            case "staffModify.performance":
                intent.setClass(this, AnalysisActivity.class);
                break;
            case "stock_waring_shop_select":
                intent.setClass(this, StockWarnSettingActivity.class);
                if (stockWarnMap != null) {
                    // The map and the chosen shop id travel as a sticky event, posted before the
                    // settings screen starts so that it can read them after it subscribes.
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STOCK_INFO, Tuple2.<HashMap, Long>create(stockWarnMap, shop.getId())));
                }
                break;
            case "batch_stock_warn":
                intent.setClass(this, StockWarnSettingActivity.class);
                // This path sends a null map and closes the picker straight away.
                RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STOCK_INFO, Tuple2.<HashMap, Long>create(null, shop.getId())));
                finish();
                break;
            case "goods.history":
                boolean is_supplier_shop = this.getIntent().getBooleanExtra("is_supplier", false);
                intent.putExtra("is_supplier", is_supplier_shop);
                intent.setClass(this, GoodsHistoryActivity.class);
                break;
            case "cash.history":
                intent.setClass(this, CashHistoryActivity.class);
                break;
            case "debt.history":
                // When the list holds exactly one shop, which happens when dealShop picks it
                // automatically, shop_id is sent as 0 rather than that shop's id.
                if (shops.size() == 1) {
                    intent.putExtra("shop_id", 0L);
                } else {
                    intent.putExtra("shop_id", shop.getId());
                }
                boolean is_debt_history_supplier = this.getIntent().getBooleanExtra("is_supplier", false);
                intent.putExtra("is_supplier", is_debt_history_supplier);
                intent.setClass(this, CustomerDebtHistoryActivity.class);
                break;
            case "replenishment.create.customer": //创建客户
                intent.setClass(this, CustomerEditActivity.class);
                intent.putExtra("customer.shop.id", shop.getClientGroupId());
                intent.putExtra("replenishment.create.customer", true);
                intent.putExtra("customer_create_intent_data", this.getIntent().getSerializableExtra("customer_create_intent_data"));
                finish();
                break;
            case "sync.shipping.only":
                // A shop without a sync printer gets a notice dialog. The method then returns, so
                // nothing starts and the picker stays open.
                if (shop.hasSyncPrinter()) {
                    intent.putExtra("shop", GsonUtils.getInstance().beanToJson(new SyncShopItem(shop.getId(), shop.getName(), shop.getPrint_shipping_only_sync())));
                    intent.setClass(this, SyncPrintSettingActivity.class);
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.Printer_sync_closed)
                            .setPositiveButton(R.string.Public_okay, null)
                            .show();
                    return;
                }
                break;
            case "from_replenish_share":
                // The Flutter flows navigate through FlutterJumpHelper and return before
                // startActivityForResult. This flow also closes the picker; inventory_check leaves
                // it open.
                FlutterJumpHelper.jumReplenishBrowser(mContext,String.valueOf(shop.getId()),shop.getName());
                finish();
                return;
            case "inventory_check":
                FlutterJumpHelper.jumpInventoryCheck(mContext,String.valueOf(shop.getId()),shop.getName());
                return;
            default:
                // An action not handled here throws, so any action that setupShopList accepts,
                // including its default branch, also needs a case in this switch.
                throw new RuntimeException("wtf?");
        }
        // Android delivers no result for a negative request code, so this launch never reaches
        // onActivityResult.
        startActivityForResult(intent, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker closes only when a screen started with Request.INVENTORY_CHECK returns
        // RESULT_OK.
        if (Activity.RESULT_OK == resultCode) {
            if (Request.INVENTORY_CHECK == requestCode) {
                finish();
            }
        }
    }

    /**
     * Updates the row whose id matches the warning's shop id. adapter is set whenever items is
     * non-null, because both are assigned in the same branch of dealShop.
     */
    public void notifyDataChange(StockWarning sw) {
        if (items != null && items.size() > 0) {
            for (ShopItem item : items) {
                if (item.getId() == sw.getShopId()) {
                    item.setDesc(getItemDesc(sw.getShopId()));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onReceiveEvent(int type, BaseEvent event) {
        super.onReceiveEvent(type, event);
        // Recomputes every row from stockWarnMap. Both items and stockWarnMap are dereferenced, so
        // the list must already be shown and the map must already be set.
        if (type == Event.EVENT_MODIFY_STOCK_INFO) {
            for (ShopItem item : items) {
                item.setDesc(getItemDesc(item.getId()));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveStickyEvent(int type, BaseEventSticky event) {
        super.onReceiveStickyEvent(type, event);
        if (type == Event.EVENT_STOCK_INFOS) {
            // The event data is cast without a check, so it must be a map from String to
            // StockWarning.
            stockWarnMap = (HashMap<String, StockWarning>) event.getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shops are fetched again on every resume, so the opened or closed labels refresh
        // after returning from SyncPrintSettingActivity. Each reply runs dealShop, which rebuilds
        // items and the adapter.
        if ("sync.shipping.only".equals(action)) {
            mPresenter.getSyncPrintShop();
        }
    }

    @Override
    public void syncPrintShop(List<Shop> shops) {
        this.shops = shops;
        dealShop();
    }

    @Override
    public void filterShop(Boolean isFast, List<Shop> shopList) {
        shops = shopList;
        // When isFast is false, the list is only stored and not shown. isFast is a boxed Boolean,
        // so a null value throws when it is unboxed.
        if (isFast) {
            dealShop();
        }
    }
}
