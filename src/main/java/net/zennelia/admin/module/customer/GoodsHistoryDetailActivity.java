/*
 * Shows a goods history list for one client and lets the user open a single item, print or share
 * the list, or jump to the customer. onCreate reads the launch bundle into fields through
 * initData, builds the list in initView, sets up the toolbar's right icon, and then asks the
 * presenter to load. The presenter answers through loaded, which stores the response and refreshes
 * the adapter. Later actions all reuse those stored fields: an item click forwards the ids and
 * mParams to GoodsHistoryStatisticsActivity, and print and share send the same filters as JSON to
 * PrintTemplateChooseActivity.
 */
package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.adapter.GoodsHistoryDetailAdapter;
import net.zennelia.admin.module.customer.presenter.GoodsHistoryDetailPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.HistoryGoods;

public class GoodsHistoryDetailActivity extends MvpBaseActivity<GoodsHistoryDetailPresenter>
        implements GoodsHistoryDetailPresenter.GoodsHistoryDetailView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private PluginCheckHelper pluginCheckHelper;
    private GoodsHistoryDetailAdapter adapter;
    private long clientId;
    private long shopId;
    private String goodsId;
    private String itemRef;
    private String startTime;
    private String endTime;
    private String dateType;
    private String addId;
    private boolean isSupplier;

    /**
     * Starts as an empty map, so toCustomer and the item click still have a map to read when the
     * bundle carries no "params" string.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Stays null until loaded receives a non-null response, and item clicks do nothing until then.
     */
    private GoodsHistoryResponse response;
    private boolean fromGoodDetail;
    private boolean hidePrice;

    /**
     * Builds the filter JSON for print and share. Each id is added only when it is not -1, and
     * each string only when it is non-null and non-empty. For example, shopId 5, clientId -1,
     * goodsId null and dateType "1" give {"shop_id":5,"date_type":"1"}.
     */
    private JsonObject getJsonData() {
        JsonObject json = new JsonObject();
        if (shopId != -1) {
            json.addProperty("shop_id", shopId);
        }
        if (goodsId != null && !goodsId.isEmpty()) {
            json.addProperty("goods_id", goodsId);
        }
        if (clientId != -1) {
            json.addProperty("client_id", clientId);
        }
        if (startTime != null && !startTime.isEmpty()) {
            json.addProperty("sday", startTime);
        }
        if (endTime != null && !endTime.isEmpty()) {
            json.addProperty("eday", endTime);
        }
        if (dateType != null && !dateType.isEmpty()) {
            json.addProperty("date_type", dateType);
        }
        return json;
    }

    private void initData() {
        // The launching intent must carry a "goods_info" bundle, because every field below is read
        // from it. Missing longs read as 0 and missing strings as null.
        final Bundle bundle = getIntent().getBundleExtra("goods_info");

        clientId = bundle.getLong("client_id");
        shopId = bundle.getLong("shop_id");
        goodsId = bundle.getString("goods_id");
        itemRef = bundle.getString("item_ref");
        startTime = bundle.getString("start_time");
        endTime = bundle.getString("end_time");
        dateType = bundle.getString("date_type");
        addId = bundle.getString("add_id");
        // is_supplier and hide_price are plain intent extras, not entries in the bundle, and both
        // default to false.
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);

        String params = bundle.getString("params");

        // A non-empty "params" JSON object of string pairs replaces the default empty map.
        if (!TextUtils.isEmpty(params)) {
            mParams = GsonUtils.getInstance().jsonToBean(params, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        fromGoodDetail = bundle.getBoolean("goods_analysis_detail");
        hidePrice = getIntent().getBooleanExtra("hide_price", false);

    }

    private void initView() {
        // The adapter starts with a null response and receives data later in loaded. hidePrice
        // must already be set here, which is why initData runs first.
        adapter = new GoodsHistoryDetailAdapter(this, response, hidePrice);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDivider(this, 1));
        adapter.setOnItemClickListener(new GoodsHistoryDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(response==null){
                    return;
                }
                List<HistoryGoods> goodsList = response.getList();
                if(goodsList!=null){
                    // Adapter position p selects list element p-1, so position 1 opens the first
                    // element.
                    final HistoryGoods goods = goodsList.get(position-1);
                    final Intent intent = new Intent(GoodsHistoryDetailActivity.this, GoodsHistoryStatisticsActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putLong("client_id", clientId);
                    bundle.putString("sku_id", goods.getSkuId());
                    bundle.putLong("shop_id", shopId);
                    bundle.putString("item_ref", goods.getItemRef());
                    bundle.putString("add_id", addId);
                    // mParams is serialized back to JSON so the statistics screen receives the
                    // same params this screen was given.
                    String params = GsonUtils.getInstance().beanToJson(mParams);
                    bundle.putString("params", params);
                    intent.putExtra("goods_info", bundle);
                    intent.putExtra("hide_price", hidePrice);
                    GoodsHistoryDetailActivity.this.startActivity(intent);
                }

            }
        });
    }

    private void moreOptions() {
        // The popup is anchored to the toolbar's right icon.
        final PopupMenu popup = new PopupMenu(this, mDKToolbar.getMIvRight());
        popup.inflate(R.menu.goods_history_item);
        popup.getMenu().removeItem(R.id.action_search);
        MenuStringSetHelper.setString(popup.getMenu(), R.string.Order_print, R.string.Menu_share);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_print:
                        print();
                        break;
                    case R.id.action_share:
                        share();
                        break;

                }
                // Returns false for every item, including print and share.
                return false;
            }
        });
        popup.show();
    }

    private void print() {
        // Taps that isFastDoubleClick reports as repeated are dropped, so a quick double tap opens
        // the template screen only once.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        // The action string is the only difference between print and share; both send the same
        // getJsonData payload.
        intent.setAction("goods.history.print");
        JsonObject jsonObject = getJsonData();
        intent.putExtra("json", jsonObject.toString());
        startActivity(intent);
    }

    private void share() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("goods.history.share");
        JsonObject jsonObject = getJsonData();
        intent.putExtra("json", jsonObject.toString());
        startActivity(intent);

    }

    private void toCustomer(){
        CustomerInfoBean customerInfoBean = new CustomerInfoBean();
        try{
            // Type 2 marks a supplier and 1 a customer. The id comes from mParams "client_id", not
            // from the clientId field. If that entry is missing or not numeric, parseLong throws,
            // the catch swallows it, and the tap does nothing.
            customerInfoBean.setType(isSupplier ? 2 : 1);
            customerInfoBean.setId(Long.parseLong(mParams.get("client_id")));
            pluginCheckHelper.onCustomerClick(this, customerInfoBean,"",null);
        }catch (Exception e){

        }
    }


    @Override
    public void loaded(GoodsHistoryResponse response) {
        // A null response is ignored, so the list keeps whatever it last showed.
        if (response != null) {
            this.response = response;
            adapter.setResponse(response);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_history_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pluginCheckHelper = new PluginCheckHelper();
        // Order matters: initView needs hidePrice from initData, and loaded needs the adapter that
        // initView creates.
        initData();
        initView();
        if (!TextUtils.isEmpty(itemRef)) {
            mDKToolbar.setTitle(itemRef);
        }
        // Goods-analysis launches get a customer icon. Otherwise, non-foreign builds get the more
        // menu, and foreign builds get no right icon listener at all.
        if(fromGoodDetail){
            mDKToolbar.setRightIconResource(R.mipmap.good_detail_customer);
            mDKToolbar.setRightIconListener(view -> {
                toCustomer();
            });
        }else if(!AppTypeUtils.isForeign()){
            mDKToolbar.setRightIconMoreResource();
            mDKToolbar.setRightIconListener(view -> {
                moreOptions();
            });
        }

        // Runs once per creation, and no refresh path is wired here.
        mPresenter.load(clientId, shopId, goodsId, startTime, endTime, dateType, addId, mParams);
    }

}
