/*
 * Lets the user set several attributes at once on a batch of goods chosen by a filter, then
 * submits them in one request. onCreate builds a list of HolderData rows, with some rows depending
 * on plugins and store settings, and hands it to GoodsMultiEditAdapter. The click handlers open
 * picker activities or input dialogs. Their results return through onActivityResult or the event
 * bus and update shared state: supplierTuple, specificationTuple, priceBean, saleBean and
 * newStockWarn, along with the matching rows' values. onSaveClick walks the rows and turns each
 * enabled row into entries of an attribute map. It sends that map with the filter and the selected
 * count to the presenter, whose goodsBatchSetAttrResult callback closes the screen.
 */
package net.zennelia.admin.module.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.SupplierSelectActivity;
import net.zennelia.admin.module.goods.adapter.GoodsMultiEditAdapter;
import net.zennelia.admin.module.goods.presenter.GoodsMultiEditPresenter;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.setting.DiscountSettingActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.PriceBean;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SaleBean;

/**
 * MVP view for the batch edit: the presenter's goodsBatchSetAttr request reports back through
 * goodsBatchSetAttrResult.
 */
public class GoodsMultiEditActivity extends MvpBaseActivity<GoodsMultiEditPresenter> implements GoodsMultiEditPresenter.GoodsMultiEditView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    /**
     * These constants serve as both HolderData.viewType and HolderData.type. As viewType, 0 marks
     * a section header and 1 (PRODUCT_CATEGORY) marks a row holding a picked value. The literal 2
     * marks an on/off row whose value onSaveClick reads as a Boolean. As type, each constant names
     * the attribute the row edits.
     */
    public static final int PRODUCT_ATTR_TITLE = 0;
    public static final int PRODUCT_CATEGORY = 1;
    public static final int PRODUCT_DISCOUNT = 2;
    public static final int PRODUCT_MULTI_CATEGORY_1 = 3;
    public static final int PRODUCT_MULTI_CATEGORY_2 = 4;
    public static final int PRODUCT_MULTI_CATEGORY_3 = 5;
    public static final int PRODUCT_MULTI_CATEGORY_4 = 6;

    /**
     * Constants for the goods-status section; its rows mostly use viewType 2, the switch layout.
     */
    public static final int PRODUCT_STATUS_TITLE = 7;
    public static final int PRODUCT_REPLENISHMENT_ENABLED = 8;
    public static final int PRODUCT_REPLENISHMENT_HOT = 9;
    public static final int PRODUCT_SALE_1 = 10;
    public static final int PRODUCT_SALE_2 = 11;
    public static final int PRODUCT_SALE_3 = 12;
    public static final int SUPPLIER = 13;
    public static final int COMMODITY_SPECIFICATIONS = 14;
    public static final int PRODUCT_SALE_PRICE = 15;
    public static final int PRODUCT_PURCHASE_PRICE = 16;
    public static final int PRODUCT_SELL_MIN = 17;
    @BindView(R.id.list)
    public RecyclerView list;
    /**
     * Holds the supplier id and name. An empty or null name means no supplier is chosen. In that
     * case onSupplierClick sends no preselected id, and onSaveClick sends an empty supplier_id.
     */
    private Tuple2<Long, String> supplierTuple = new Tuple2<>(0L, "");
    /**
     * Holds the piece and pack unit names returned by GoodSpecificationActivity. They are sent as
     * specification_piece_name and specification_pack_name.
     */
    private Tuple2<String, String> specificationTuple = new Tuple2<>("", "");
    /**
     * The same list instance is given to the adapter. Handlers change rows in place and then call
     * notifyDataSetChanged instead of rebuilding the list.
     */
    public List<HolderData> data = new ArrayList<>();
    public GoodsMultiEditAdapter adapter;
    /**
     * Decoded in onCreate from the "params" extra and serialized back to JSON as the "filter"
     * parameter on save.
     */
    public Map<String, Object> filterParams;
    /**
     * Number of selected goods from the "num" extra (0 when absent), sent as "quantity".
     */
    private int selectNum;
    /**
     * Direct references to rows that results must update. hotHolder and goodSpeHolder stay null
     * when onCreate does not add their rows, so every use checks for null.
     */
    private HolderData supplierData;
    private HolderData hotHolder;
    private HolderData goodSpeHolder;
    /**
     * One PriceBean is shared as the value of the purchase, sale and lowest-price rows. One
     * SaleBean is shared by the discount row. Edits to either object show up in those rows on the
     * next redraw.
     */
    private PriceBean priceBean = new PriceBean();
    private SaleBean saleBean = new SaleBean();
    private HolderData stockWarnData;
    /**
     * Null until a stock-info event arrives. onSaveClick sends it as stock_warn_list rather than
     * the row's display value.
     */
    private JsonObject newStockWarn;
    private int hotIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_goods_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before the rows are built, so stock-warning events can update stockWarnData once
        // it exists.
        receiveEvent();

        final String title = getIntent().getStringExtra("title");
        selectNum = getIntent().getIntExtra("num", 0);
        mDKToolbar.setTitle(title);
        initToolbar();
        final String params = getIntent().getStringExtra("params");
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // The filter is decoded as a generic map through a TypeToken, so it can be passed through
        // unchanged on save.
        filterParams = SimpleGson.getInstance().fromJson(params, type);
        data.add(new HolderData(PRODUCT_ATTR_TITLE, PRODUCT_ATTR_TITLE, getString(R.string.Goods_attribute)));
        data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_CATEGORY, getString(R.string.Product_goodsCategory)));
        // The specification row is added only when plugin 209 is on and the environment allows
        // goods units. Otherwise goodSpeHolder stays null and case 88 skips it.
        if (DataManager.getInstance().isPluginEnable(209) && DataManager.getInstance().getEnvironment().canUseGoodUnit()) {
            goodSpeHolder = new HolderData(PRODUCT_CATEGORY, COMMODITY_SPECIFICATIONS, getString(R.string.Product_specifications));
            data.add(goodSpeHolder);
        }
        // With unit-based sale, the discount row is left out, and onSaveClick checks unitSale
        // again before sending sale_1 to sale_4.
        if (!DataManager.getInstance().unitSale()) {
            data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_DISCOUNT, getString(R.string.goods_discount), saleBean));
        }
        // The brand, year and season rows appear only when their category list is non-empty. Their
        // titles use the configured alias instead of a fixed string.
        if (!DataManager.getInstance().getCategories("brand").isEmpty()) {
            data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_MULTI_CATEGORY_1, DataManager.getInstance().getAlias("brand")));
        }
        if (!DataManager.getInstance().getCategories("year").isEmpty()) {
            data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_MULTI_CATEGORY_2, DataManager.getInstance().getAlias("year")));
        }
        if (!DataManager.getInstance().getCategories("season").isEmpty()) {
            data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_MULTI_CATEGORY_3, DataManager.getInstance().getAlias("season")));
        }
        supplierData = new HolderData(PRODUCT_CATEGORY, SUPPLIER, getString(R.string.Client_supplierClient));
        data.add(supplierData);
        //库存预警
        stockWarnData = new HolderData(PRODUCT_CATEGORY, PRODUCT_MULTI_CATEGORY_4, getString(R.string.Product_stockWaring));
        data.add(stockWarnData);
        // The purchase price row needs plugin 201 off and purchasing enabled in the environment.
        if (!DataManager.getInstance().isPluginEnable(201) &&
                DataManager.getInstance().getEnvironment().purchaseEnable()) {
            data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_PURCHASE_PRICE, getString(R.string.Product_purchasePriceTitle), priceBean));
        }
        data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_SALE_PRICE, getString(R.string.Producr_salePrice), priceBean));
        if (DataManager.getInstance().isPluginEnable(230)) {
            data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_SELL_MIN, getString(R.string.lowest_selling_price), priceBean));
        }
        data.add(new HolderData(PRODUCT_ATTR_TITLE, PRODUCT_STATUS_TITLE, getString(R.string.Goods_status)));

        // The replenishment rows appear only with plugin 128 and either the real WX showcase or
        // plugin 191. With plugin 191 (isHide), the enabled row becomes a value row holding a JSON
        // list of category ids. That row is filled by ReplenishmentTypeActivity, and the hot row
        // stays hidden until a non-empty list is picked. Without plugin 191, both are plain switch
        // rows.
        boolean isHide = DataManager.getInstance().isPluginEnable(191);
        if (DataManager.getInstance().isPluginEnable(128)) {
            if (DataManager.getInstance().isRealWXshowEnable() || isHide) {
                int titleRes = isHide ? R.string.Side_replenishmentBaby : R.string.Client_weixinHouse;
                if (isHide) {
                    data.add(new HolderData(PRODUCT_CATEGORY, PRODUCT_REPLENISHMENT_ENABLED, getString(R.string.Buhuobao_canViewCate)));
                } else {
                    // viewType 2 makes this a switch, so its Boolean value is saved as "status".
                    data.add(new HolderData(2, PRODUCT_REPLENISHMENT_ENABLED, getString(R.string.Client_weixinHouse) + getString(R.string.Product_putaway)));
                }
                hotHolder = new HolderData(2, PRODUCT_REPLENISHMENT_HOT, getString(titleRes) + getString(R.string.Product_groom));
                hotHolder.setShow(!isHide);
                data.add(hotHolder);
            }
        }

        // The three custom sale boxes are added in every configuration, titled by the store's
        // custom names for box1 to box3.
        data.add(new HolderData(2, PRODUCT_SALE_1, DataManager.getInstance().getCustomSaleCategoryDescName("box1")));
        data.add(new HolderData(2, PRODUCT_SALE_2, DataManager.getInstance().getCustomSaleCategoryDescName("box2")));
        data.add(new HolderData(2, PRODUCT_SALE_3, DataManager.getInstance().getCustomSaleCategoryDescName("box3")));
        list.addItemDecoration(new LineDivider(this, LinearLayout.VERTICAL));
        // The adapter also gets the raw filter JSON string alongside the rows.
        adapter = new GoodsMultiEditAdapter(this, data, params);
        list.setAdapter(adapter);
    }

    private void initToolbar() {
        // The toolbar's right icon is the save action.
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * Wraps one shop's stock warning as a JSON object keyed by the shop id. The inner object holds
     * goods_cordon, sku_cordon and operation, where operation is "1" when the warning is open and
     * "0" otherwise. For example, an open warning for shop 5 gives key "5" with operation "1".
     */
    private JsonObject newStockWarning(StockWarning stockWarning) {
        JsonObject json = new JsonObject();
        JsonObject value = new JsonObject();
        value.addProperty("goods_cordon",stockWarning.getLimitStockQuantity());
        value.addProperty("sku_cordon",stockWarning.getLimitSingleStockQuantity());
        value.addProperty("operation",stockWarning.isOpen()?"1":"0");
        json.add(String.valueOf(stockWarning.getShopId()),value);
        return json;
    }

    /**
     * One row in the edit list. viewType picks the layout and the save branch, and type names the
     * attribute. value holds the current choice, such as a Category, a display String, a Boolean
     * or a shared bean. The row is saved only while enabled is true.
     */
    public static class HolderData {
        public HolderData(int viewType, int type, String title) {
            this.viewType = viewType;
            this.type = type;
            this.title = title;
        }

        public HolderData(int viewType, int type, String title, Object value) {
            this.viewType = viewType;
            this.type = type;
            this.title = title;
            this.value = value;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int viewType;
        public int type;
        public String title;
        public Object value;
        /**
         * Starts false. Nothing in this class sets it to true, and onSaveClick skips any row where
         * it is still false.
         */
        public boolean enabled = false;
        /**
         * Read through isShow. In this class only hotHolder changes it, from onCreate and from
         * request 86.
         */
        public boolean show = true;
    }


    /**
     * Passes the current piece and pack names so the specification screen opens pre-filled. Its
     * result comes back as request 88.
     */
    public void onSpecificationClick(HolderData holderData) {
        Intent intent = new Intent(this, GoodSpecificationActivity.class);
        intent.putExtra("piece_name", specificationTuple._1);
        intent.putExtra("pack_name", specificationTuple._2);
        startActivityForResult(intent, 88);
    }

    /**
     * With plugin 188, all four discount levels are edited in DiscountSettingActivity and come
     * back as request 71. Otherwise a dialog edits only sale_1.
     */
    public void onDiscountClick() {
        if (DataManager.getInstance().isPluginEnable(188)) {
            List<BigDecimal> discounts = new ArrayList<>();
            // The doubles are wrapped as BigDecimal, and the list is copied into an ArrayList so
            // it can go into the intent as a Serializable.
            discounts.add(BigDecimal.valueOf(saleBean.getSale_1()));
            discounts.add(BigDecimal.valueOf(saleBean.getSale_2()));
            discounts.add(BigDecimal.valueOf(saleBean.getSale_3()));
            discounts.add(BigDecimal.valueOf(saleBean.getSale_4()));

            Intent intent = new Intent(this, DiscountSettingActivity.class);
            intent.putExtra("discounts", new ArrayList<>(discounts));
            intent.putExtra("SHOW_SAME_DISCOUNT", false);// 不显示统一折扣设置
            startActivityForResult(intent, 71);
        } else {
            FrameLayout frameLayout = new FrameLayout(this);
            final EditText editText = new EditText(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins((int) AndroidUtil.dip2px(this, 16), 0, (int) AndroidUtil.dip2px(this, 16), 0);
            editText.setLayoutParams(lp);
            frameLayout.addView(editText);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setHint(R.string.Product_discount);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Product_enterDiscountTips)
                    .setView(frameLayout)
                    .setNeutralButton(R.string.Product_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing sets sale_1 to 1, the same value stored for empty or zero
                            // input.
                            saleBean.setSale_1(1D);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empty input and an input of zero both reset sale_1 to 1. Any other
                            // value is converted by ZenneliaUtil.parseDiscount before being stored
                            // as a double.
                            String discount = editText.getText().toString();
                            if (!discount.isEmpty()) {
                                BigDecimal bigDecimal = new BigDecimal(discount);
                                // BigDecimal.equals also compares scale, so "0" matches
                                // BigDecimal.ZERO but "0.0" does not. "0.0" goes on to
                                // parseDiscount.
                                if (bigDecimal.equals(BigDecimal.ZERO)) {
                                    saleBean.setSale_1(1D);
                                } else {
                                    saleBean.setSale_1(Double.valueOf(ZenneliaUtil.parseDiscount(discount).toString()));
                                }
                            } else {
                                saleBean.setSale_1(1D);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .show();
            // The discount input filter is attached after show(), once the dialog holds the edit
            // text.
            EditControlHelper.discountEditTextFilter(editText);
            // The keyboard call is posted with a 100 ms delay instead of being made directly, so
            // it runs after the dialog has been displayed.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(editText, 0);
                }
            }, 100);
        }
    }


    public void setTitleEnabled(boolean enabled) {
        mDKToolbar.setTitleEnable(enabled);
    }


    /**
     * The current supplier id is passed for preselection only when a supplier name is set. The
     * choice returns as request 87.
     */
    public void onSupplierClick(HolderData holderData) {
        Intent intent = new Intent(this, SupplierSelectActivity.class);
        if (!TextUtils.isEmpty(supplierTuple._2)) {
            intent.putExtra("customer_id", supplierTuple._1);
        }
        startActivityForResult(intent, 87);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so every branch below sees only RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Missing data or an empty name clears the supplier to id 0 and a null name. The
                // row's value becomes that name, which decides whether onSaveClick sends a real id
                // or "".
                case 87: {
                    if (data == null) {
                        supplierTuple._1 = 0L;
                        supplierTuple._2 = null;
                    } else {
                        String name = data.getStringExtra("customer_name");
                        long customerId = data.getLongExtra("customer_id", 0);
                        if (TextUtils.isEmpty(name)) {
                            supplierTuple._1 = 0L;
                            supplierTuple._2 = null;
                        } else {
                            supplierTuple._1 = customerId;
                            supplierTuple._2 = name;
                        }
                    }
                    if (supplierData != null) {
                        supplierData.value = supplierTuple._2;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // The row shows "piece/pack", for example "pcs/case", only when the piece name is
                // non-empty. Otherwise its value is null.
                case 88: {
                    specificationTuple._1 = data.getStringExtra("piece_name");
                    specificationTuple._2 = data.getStringExtra("pack_name");
                    if (goodSpeHolder != null) {
                        if (!TextUtils.isEmpty(specificationTuple._1)) {
                            goodSpeHolder.value = specificationTuple._1 + "/" + specificationTuple._2;
                        } else {
                            goodSpeHolder.value = null;
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // PriceSettingActivity returns five prices in order, price_1 to price_5, the same
                // order onSalePriceClick sends them.
                case 33: { // 多价格设置--售价
                    if (data == null) return;
                    double[] prices = data.getDoubleArrayExtra("prices");
                    priceBean.setPrice_1(prices[0]);
                    priceBean.setPrice_2(prices[1]);
                    priceBean.setPrice_3(prices[2]);
                    priceBean.setPrice_4(prices[3]);
                    priceBean.setPrice_5(prices[4]);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // The four returned discounts are each turned into a string by
                // dispatchDiscountString and then parsed into the doubles kept in saleBean.
                case 71: {
                    if (data == null) return;
                    List<BigDecimal> discounts = (List<BigDecimal>) data.getSerializableExtra("discounts");
                    saleBean.setSale_1(Double.valueOf(ZenneliaUtil.dispatchDiscountString(discounts.get(0))));
                    saleBean.setSale_2(Double.valueOf(ZenneliaUtil.dispatchDiscountString(discounts.get(1))));
                    saleBean.setSale_3(Double.valueOf(ZenneliaUtil.dispatchDiscountString(discounts.get(2))));
                    saleBean.setSale_4(Double.valueOf(ZenneliaUtil.dispatchDiscountString(discounts.get(3))));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // The picked category ids are stored back in the replenishment row as a JSON
                // string. onReplenishmentClick reuses that string for preselection, and
                // onSaveClick parses it into client_cat5_ids. The hot row is shown only when at
                // least one id is picked.
                case 86: {
                    String replenishmentJson = data.getStringExtra("SELECT_REPLENISHMENT");
                    List<Long> replenishments = GsonUtils.getInstance().json2ObList(replenishmentJson, Long.class);
                    for (HolderData holderData : this.data) {
                        if (holderData.type == PRODUCT_REPLENISHMENT_ENABLED) {
                            holderData.value = JsonUtils.toJson(replenishments);
                            break;
                        }
                    }
                    if (hotHolder != null) {
                        hotHolder.setShow(replenishments.size() > 0);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // A missing purchase_price extra gives 0, and onSaveClick does not send a price_in
                // of 0.
                case 104: {
                    if (data != null) {
                        double purchasePrice = data.getDoubleExtra("purchase_price", 0);
                        priceBean.setPrice_in(purchasePrice);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * With plugin 135, all five sale prices are edited in PriceSettingActivity and come back as
     * request 33. Otherwise a single-value dialog is shown.
     */
    public void onSalePriceClick() {
        if (DataManager.getInstance().isPluginEnable(135)) {
            Intent intent = new Intent(this, PriceSettingActivity.class);
            intent.putExtra("prices", new double[]{
                    priceBean.getPrice_1(),
                    priceBean.getPrice_2(),
                    priceBean.getPrice_3(),
                    priceBean.getPrice_4(),
                    priceBean.getPrice_5()});
            startActivityForResult(intent, 33);
        } else {
            setEditPrice(true);
        }
    }

    /**
     * Opens the purchase price editor with the current price_in. The result returns as request
     * 104.
     */
    public void onPurchasePriceClick() {
        Intent intent = new Intent(this, PurchasePriceSettingActivity.class);
        intent.putExtra("purchase_price", priceBean.getPrice_in());
        startActivityForResult(intent, 104);
    }

    /**
     * Builds the batch request from the filter, the selected count and an attribute map taken from
     * the enabled rows.
     */
    public void onSaveClick() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("filter", SimpleGson.getInstance().toJson(filterParams));
        Map<String, Object> attributes = new HashMap<>();
        // Each row goes through up to three checks in turn: the replenishment/supplier case, the
        // picked-value case and the switch case.
        for (HolderData holderData : data) {
            //特殊处理replenishment
            if (holderData.viewType == PRODUCT_CATEGORY && holderData.enabled
                    && (holderData.type == PRODUCT_REPLENISHMENT_ENABLED || holderData.type == SUPPLIER)) {
                switch (holderData.type) {
                    case PRODUCT_REPLENISHMENT_ENABLED: {
                        List<Long> replenishList = new ArrayList<>();
                        if (holderData.value != null) {
                            replenishList = GsonUtils.getInstance().json2ObList((String) holderData.value, Long.class);
                        }
                        // When no ids were picked, an empty list is sent, which is distinct from
                        // leaving the attribute out.
                        attributes.put("client_cat5_ids", replenishList);
                        break;
                    }
                    case SUPPLIER: {
                        // A null row value means the supplier was cleared, so an empty supplier_id
                        // is sent. Otherwise the id comes from supplierTuple, not from the row's
                        // display name.
                        attributes.put("supplier_id", holderData.value == null ? "" : String.valueOf(supplierTuple._1));
                        break;
                    }
                }
                continue;
            }
            if (holderData.viewType == PRODUCT_CATEGORY && holderData.enabled && holderData.value != null) {
                Category category = null;
                // category is set only when the value is a Category. The category, brand, year and
                // season cases read it, while the other cases use the shared beans and tuples
                // instead.
                Object holder = holderData.value == null ? null : holderData.value;
                if (holder instanceof Category) {
                    category = (Category)holder;
                }
                switch (holderData.type) {
                    case PRODUCT_CATEGORY:
                        attributes.put("cat_id", String.valueOf(category.getId()));
                        break;
                    case PRODUCT_MULTI_CATEGORY_1:
                        attributes.put("brand_id", String.valueOf(category.getId()));
                        break;
                    case PRODUCT_MULTI_CATEGORY_2:
                        attributes.put("year_id", String.valueOf(category.getId()));
                        break;
                    case PRODUCT_MULTI_CATEGORY_3:
                        attributes.put("season_id", String.valueOf(category.getId()));
                        break;
                    // The stock-warning row's value is only a display label. The payload sent is
                    // the JSON built in onReceiveEvent.
                    case PRODUCT_MULTI_CATEGORY_4:
                        attributes.put("stock_warn_list", newStockWarn);
                        break;
                    case COMMODITY_SPECIFICATIONS:
                        attributes.put("specification_piece_name", specificationTuple._1);
                        attributes.put("specification_pack_name", specificationTuple._2);
                        break;
                    // A price of 0 counts as unset and is left out, so an existing price is not
                    // overwritten with zero. For example, with price_1 = 12.5 and price_2 = 0,
                    // only price_1 is sent.
                    case PRODUCT_PURCHASE_PRICE:
                        if (priceBean.getPrice_in() != 0) {
                            attributes.put("price_in", priceBean.getPrice_in());
                        }
                        break;
                    case PRODUCT_SALE_PRICE:
                        if (priceBean.getPrice_1() != 0) {
                            attributes.put("price_1", priceBean.getPrice_1());
                        }
                        if (priceBean.getPrice_2() != 0) {
                            attributes.put("price_2", priceBean.getPrice_2());
                        }
                        if (priceBean.getPrice_3() != 0) {
                            attributes.put("price_3", priceBean.getPrice_3());
                        }
                        if (priceBean.getPrice_4() != 0) {
                            attributes.put("price_4", priceBean.getPrice_4());
                        }
                        if (priceBean.getPrice_5() != 0) {
                            attributes.put("price_5", priceBean.getPrice_5());
                        }
                        break;
                    case PRODUCT_SELL_MIN:
                        if (priceBean.getPrice_sell_min() != 0) {
                            attributes.put("price_sell_min", priceBean.getPrice_sell_min());
                        }
                        break;
                    // All four discount levels are sent together. The single-input dialog changes
                    // only sale_1, so the other three keep whatever saleBean holds.
                    case PRODUCT_DISCOUNT:
                        if (!DataManager.getInstance().unitSale()) {
                            attributes.put("sale_1", saleBean.getSale_1());
                            attributes.put("sale_2", saleBean.getSale_2());
                            attributes.put("sale_3", saleBean.getSale_3());
                            attributes.put("sale_4", saleBean.getSale_4());
                        }
                        break;
                }
            }
            // In switch rows, a null value counts as false. For example, a row that was enabled
            // but never toggled sends "0".
            if (holderData.viewType == 2 && holderData.enabled) {
                Boolean booleanValue = false;
                Object value = holderData.value == null ? null : holderData.value;
                if (value != null) {
                    booleanValue = (Boolean) value;
                }
                switch (holderData.type) {
                    case PRODUCT_REPLENISHMENT_ENABLED:
                        // Status uses "1" for on and "2" for off, unlike the box and hot flags,
                        // which use "1" and "0".
                        attributes.put("status", booleanValue ? "1" : "2");
                        break;
                    case PRODUCT_REPLENISHMENT_HOT:
                        attributes.put("hot", booleanValue ? "1" : "0");
                        break;
                    case PRODUCT_SALE_1:
                        attributes.put("box1", booleanValue ? "1" : "0");
                        break;
                    case PRODUCT_SALE_2:
                        attributes.put("box2", booleanValue ? "1" : "0");
                        break;
                    case PRODUCT_SALE_3:
                        attributes.put("box3", booleanValue ? "1" : "0");
                        break;
                }
            }
        }
        // The attribute map is serialized to one JSON string. The filter and quantity travel as
        // separate parameters.
        builder.put("quantity", selectNum);
        builder.put("attribute", SimpleGson.getInstance().toJson(attributes));
        mPresenter.goodsBatchSetAttr(builder.build());
    }

    @Override
    public void goodsBatchSetAttrResult(Response response) {
        showMessage(response.getMessage());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // Replaces the default exit animation with a slide-down exit, for every path that closes
        // this screen.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * With isSale true, the entered value is written to price_1 through price_4. With isSale
     * false, it goes to price_sell_min. Empty input leaves the prices unchanged. The input is
     * limited to the precision configured for original prices.
     */
    private void setEditPrice(boolean isSale) {
        FrameLayout frameLayout = new FrameLayout(this);
        final EditText editText = new EditText(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins((int) AndroidUtil.dip2px(this, 16), 0, (int) AndroidUtil.dip2px(this, 16), 0);
        editText.setLayoutParams(lp);
        frameLayout.addView(editText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        int precision = PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL);
        EditControlHelper.editTextWrapper(false, true,editText,precision);
        editText.setHint(R.string.Price);
        new AlertDialog.Builder(this)
                .setTitle(R.string.Product_enterGoodsPrice)
                .setView(frameLayout)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String discount = editText.getText().toString();
                        if (!discount.isEmpty()) {
                            BigDecimal bigDecimal = new BigDecimal(discount);
                            if (isSale) {
                                priceBean.setPrice_1(bigDecimal.doubleValue());
                                priceBean.setPrice_2(bigDecimal.doubleValue());
                                priceBean.setPrice_3(bigDecimal.doubleValue());
                                priceBean.setPrice_4(bigDecimal.doubleValue());
                            } else {
                                priceBean.setPrice_sell_min(bigDecimal.doubleValue());
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .show();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.showKeyBoard(editText, 0);
            }
        }, 100);
    }

    public void onSellMinClick() {
        // The lowest selling price uses the same single-value dialog, writing only price_sell_min.
        setEditPrice(false);
    }

    /**
     * Passes the ids already picked, as the stored JSON string or "" when none, so the category
     * screen can preselect them. The selection comes back as request 86.
     */
    public void onReplenishmentClick(HolderData holderData) {
        String initIds = "";
        if(holderData.value != null)
            initIds = (String) holderData.value;
        Intent intent = ReplenishmentTypeActivity.viewUrl(this, DataManager.getInstance().getReplenishmentCatUrl(),ReplenishmentTypeActivity.FROM_BATCH_GOOD,initIds);
        startActivityForResult(intent, 86);
    }

    @Override
    public void onReceiveEvent(int what, @NonNull BaseEvent event) {
        super.onReceiveEvent(what, event);
        // A stock-info event carries a StockWarning. It is converted to JSON right away and kept
        // until save, while the row only shows a "set" label.
        if (what == Event.EVENT_MODIFY_STOCK_INFO){
            StockWarning stockWarning = (StockWarning) event.getData();
            if(stockWarning != null){
                newStockWarn = newStockWarning(stockWarning);
                if(stockWarnData != null){
                    stockWarnData.value = getString(R.string.Setted);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
