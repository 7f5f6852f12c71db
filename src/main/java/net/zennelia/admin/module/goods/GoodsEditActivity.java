/*
 * Lets a user create, edit or copy a goods record, including its SKU stock per colour, size and
 * warehouse, and sends the result to the server through GoodsEditPresenter. The screen has two
 * tabs. One is a section list bound to the shared GoodsBean. The other is a pager with one stock
 * page per warehouse of the goods group. The activity owns the colours, sizes and warehouses, and
 * addColor and removeColor keep the SKU JsonArray on the GoodsBean in step with them. They also
 * remember removed stock, SKU ids and images, so a colour taken off and put back gets them again.
 * Child screens report back through request codes in onActivityResult, and onSaveClick validates
 * the goods, uploads pending images and builds the create or update parameters.
 */
package net.zennelia.admin.module.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.zennelia.domain.model.TemplateType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.solriro.common.gmbase.bean.Plugin;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.FileUtils;
import com.solriro.zennelia.common.utils.ImageSelectHelper;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;
import com.solriro.zennelia.common.utils.SystemUtils;
import com.pellavo.lib.logger.Logger;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.EnableHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.module.catchingeye.EyeCatchingActivity;
import net.zennelia.admin.module.customer.SupplierSelectActivity;
import net.zennelia.admin.module.goods.adapter.SectionAdapter;
import net.zennelia.admin.module.goods.adapter.SimplePageAdapter;
import net.zennelia.admin.module.goods.adapter.SimpleStockAdapter;
import net.zennelia.admin.module.goods.goodsInterface.StockInterface;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.goods.presenter.GoodsEditPresenter;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.setting.DiscountSettingActivity;
import net.zennelia.admin.upload.UploadManager;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.PanTollbarLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.CatInfoBean;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsCreateResponse;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.MCategoryBean;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Warehouse;
import net.zennelia.lib.core.bean.YearBean;

/**
 * The overridden methods serve three roles: the presenter's view contract, the section adapter's
 * item-ref callback, and StockInterface. The section list and the stock pages receive this
 * activity in their constructors and call back into it through these methods.
 */
public class GoodsEditActivity extends MvpBaseActivity<GoodsEditPresenter>
        implements GoodsEditPresenter.GoodsEditView, SectionAdapter.OnItemRefCheckListener, StockInterface {
    /**
     * 调用这个页面打开动作
     */
    public static final String ACTION_CREATE = "action_create";
    /**
     * Each ACTION_ value arrives in the "goods_action" extra and is kept across recreation. isEdit
     * and isCreate each match one value, and isCopy matches both copy values. When the extra is
     * absent, action becomes null and none of the three checks is true.
     */
    public static final String ACTION_EDIT = "action_edit";// 修改商品
    public static final String ACTION_COPY = "action_copy";// 复制商品
    public static final String ACTION_COPY_WITH_SKU = "action_copy_with_sku";// 复制带SKU的商品
    /**
     * CAMERA and ALBUM are stored as text under the "good_pic_option" user setting by
     * showOptionDialog. singleClick reads that setting back as an int to choose between the camera
     * and the album.
     */
    public static final int CAMERA = 1;
    public static final int ALBUM = 2;
    @BindView(R.id.dk_toolbar) public DKToolbar mDKToolbar;
    @BindView(R.id.list) public RecyclerView list;
    @BindView(R.id.tabs) public CustomTabView tabs;
    @BindView(R.id.pages) public ViewPager pages;
    @BindView(R.id.indicator) public RadioGroup indicator;
    @BindView(R.id.shop_name) public TextView shopName;
    @BindView(R.id.pan_container) public PanTollbarLayout mPanContainer;
    @BindView(R.id.tab2) public LinearLayout tab2;
    @BindView(R.id.btn_add_color) public TextView btnAddColor;
    @BindView(R.id.indicator_layout) public LinearLayout indicatorLayout;
    @BindView(R.id.ll_root) public LinearLayout mLLRoot;// 最外层布局
    @BindView(R.id.add_color_container) public RelativeLayout mAddColorContainer;
    @BindView(R.id.ib_sort) public ImageButton mIbSort; // 排序按钮
    /**
     * Read once in afterOnCreate from the permission config. In edit mode the save icon is only
     * shown when this is true.
     */
    public boolean modifyEnable;
    /**
     * The colour whose pictures are being changed. onPhotoReceiver, replaceLocalImages and
     * multiOption all key on this id, so setSelectColorId must be called with the right colour
     * before any picture action starts.
     */
    public long selectColorId;
    /**
     * Starts as create, but afterOnCreate always overwrites it from the intent extra or, after
     * recreation, from the saved state.
     */
    private String action = ACTION_CREATE;
    /** 判断商品是否通过识别来的(商品来源) */
    private int goodsFrom = TemplateType.UnKnow.getCode();
    /**
     * color id -> local image Uris
     */
    private HashMap<Long, List<Uri>> skuMap = new HashMap<>();
    /**
     * The camera capture file. Only its path is saved in onSaveInstanceState, and afterOnCreate
     * rebuilds the File from it.
     */
    private File captureFile;
    private Context mContext;
    private ImageSelectHelper imageSelectHelper;
    private SectionAdapter sectionAdapter;
    private SimplePageAdapter simplePageAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The one GoodsBean shared with SectionAdapter and SimplePageAdapter. goodsGetResult replaces
     * it with the loaded goods and then calls initViews, which builds new adapters around the new
     * object.
     */
    private GoodsBean goods;
    /**
     * Colours in display order. Every entry has SKUs in goods.getSku(), and the list object is
     * handed to SimplePageAdapter, so code clears and refills it rather than reassigning it.
     */
    private ArrayList<Color> colors;
    private List<Warehouse> warehouseList;
    /**
     * Null means no size choice has been made yet. An empty list means the user chose to go
     * without sizes. onSaveClick refuses to save while this is null, and onColorChange resets it
     * to null when the last colour goes.
     */
    private List<String> sizes;
    /**
     * Keyed "colorId_size_num_warehouseId", for example "5_M_num_3", or "5__num_3" for a colour
     * without sizes. Each value pairs the removed SKU's id with its num_ value, so addColor can
     * restore both when the same colour and size come back.
     */
    private Map<String, Tuple2<JsonElement, String>> removeSkuStockMap = new HashMap<>();
    /**
     * Keyed by colour id plus the joined size names, for example "5_S/M/L/". Each value holds the
     * removed colour's pic_url and imgs array, so addColor can give them back to the rebuilt SKUs.
     */
    private Map<String, Tuple2<String, JsonArray>> removeImgMap = new HashMap<>();
    /**
     * The colour list offered by the add-colour screen. Its isSelectedItem flags are read back in
     * request case 72 and in reAddColors.
     */
    private List<Color> supportColors;// 当前可选列表
    /**
     * Camera shots and the delete list from the multi-image event are collected here. uploadImages
     * passes membership in this list as the last argument of each upload task.
     */
    private List<Uri> deleteImgList = new ArrayList<>();
    /**
     * True after toCamera and false after toMatisse. In request case 11111 it decides whether the
     * returned URIs are added to deleteImgList.
     */
    private boolean fromCamera;
    private IdentifyPicCreateData identifyPicCreateData;
    private boolean isCatchingEye = false;//半智能模式下添加调用来自拍照
    /**
     * When true, a copy keeps the colours and rebuilds their SKUs with zero stock. When false, a
     * copy starts with no colours or sizes. It is set by the copy dialog, by the copy action extra
     * and by the result events from the success page.
     */
    private boolean isCopyWithSku = false;
    /**
     * Decides whether the section list includes the pack-size entry. initViews recomputes it from
     * the goods-unit ability, or from the pack size when editing.
     */
    private boolean showStockPacket = true;
    /**
     * Takes the current GoodsBean on save and strips SKU data before the parameters are sent.
     * goodsGetResult also gives it the goods as first loaded.
     */
    private GoodsInfoDeal goodsInfoDeal;
    /**
     * The goods group whose shops supply the warehouses. It comes from the intent extra with -2 as
     * the fallback, from the first shop in the recognition flow, or from the loaded goods' shop
     * id.
     */
    private long goodsGroupId;

    /**
     * 引导模式，3 为设置商品类别引导
     */
    private int guideMode;

    /**
     * Scans every SKU for a num_ key with a value above zero and returns at the first one found. A
     * null or empty SKU array gives false. goodsAddResult uses this to decide whether to show the
     * create-success screen.
     */
    private boolean isAnySkuHasStock() {
        JsonArray skus = goods.getSku();
        if (skus == null || skus.size() == 0) {
            return false;
        }
        for (JsonElement skuItem : skus) {
            JsonObject object = skuItem.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = object.entrySet();
            for (Map.Entry<String, JsonElement> item : entries) {
                if (item.getKey().startsWith("num_")) {
                    JsonElement o = item.getValue();
                    if (o != null && !o.isJsonNull() && o.getAsInt() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 编辑商品页面排序
     *
     * @param data
     */
    private void goodsEditSort(ArrayList<Color> data) {
        // Only logs the new colour order before it is applied.
        for (int i = 0; i < data.size(); i++) {
            Logger.e("data:" + data.get(i).getName());
        }
        // Rebuilds the SKU array in the order given by data, pulling each colour's SKUs by
        // color_id. With data [red, blue], all red SKUs come first and then all blue SKUs, each
        // group in its old relative order. SKUs whose colour is not in data are not carried over.
        JsonArray sortSkus = new JsonArray();
        JsonArray skus = goods.getSku();
        for (int i = 0; i < data.size(); i++) {
            long itemId = data.get(i).getId();
            for (int j = 0; j < skus.size(); j++) {
                JsonElement sku = skus.get(j);
                if (sku != null && sku.isJsonObject()) {
                    JsonElement jsonElement = sku.getAsJsonObject().get("color_id");
                    if (jsonElement.getAsLong() == itemId) {
                        sortSkus.add(sku);
                    }
                }
            }
        }
        // colors is cleared and refilled in place, so the list held by SimplePageAdapter stays the
        // same object.
        colors.clear();
        colors.addAll(data);
        goods.setSku(sortSkus);
        onColorChange();// 更新SKU list
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears sticky events of the BaseEventSticky type. That type carries
        // identifyPicCreateData into this screen, so clearing it stops the next opening from
        // receiving the same recognition data.
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }

    @Override
    public void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Subscribes to events before identifyPicCreateData is read a few steps later.
        // onReceiveStickyEvent is the only place that sets that field.
        receiveEvent();
        action = getIntent().getStringExtra("goods_action");
        // The sort button stays disabled until setSortButtonClickable sees more than one colour.
        mIbSort.setEnabled(false);
        modifyEnable = ConfigCenterManager.INSTANCE.getPermission().isModifyEnable();
        mContext = this;
        imageSelectHelper = new ImageSelectHelper(this);
        // With plugin 168 the add button is labelled as a standard instead of a colour.
        // onAddColorClick changes the picker title in the same way.
        if (DataManager.getInstance().isPluginEnable(168)) {
            btnAddColor.setText(R.string.Product_addStandard);
        }
        // Goods coming from picture recognition with the Basic, Standard or Beautifully template
        // enter the catching-eye mode. In that mode goodsResult returns to EyeCatchingActivity
        // after saving, and setStockFirstItemImage applies the recognised image.
        if (identifyPicCreateData != null) {
            goodsFrom = identifyPicCreateData.getGoodsFrom();
            if (goodsFrom == TemplateType.Basic.getCode()
                    || goodsFrom == TemplateType.Standard.getCode()
                    || goodsFrom == TemplateType.Beautifully.getCode()) {
                isCatchingEye = true;
            }
        }
        goodsInfoDeal = new GoodsInfoDeal();
        // After recreation, the goods, action, capture file, colours, warehouses and sizes are
        // restored from the JSON strings written by onSaveInstanceState. The views are then built
        // at once, without reloading from the server.
        if (savedInstanceState != null) {
            String goodsJson = savedInstanceState.getString("goods");
            goods = GsonUtils.getInstance().jsonToBean(goodsJson, GoodsBean.class);
            action = savedInstanceState.getString("goods_action");
            String filePath = savedInstanceState.getString("captureFile");
            if (filePath != null) {
                captureFile = new File(filePath);
            }
            String colorsJson = savedInstanceState.getString("colors");
            colors = GsonUtils.getInstance().jsonToBean(colorsJson, new TypeToken<List<Color>>() {
            }.getType());

            String warehouseListJson = savedInstanceState.getString("warehouseList");
            warehouseList = GsonUtils.getInstance().jsonToBean(warehouseListJson,
                    new TypeToken<List<Warehouse>>() {
                    }.getType());

            String sizesJson = savedInstanceState.getString("sizes");
            sizes = GsonUtils.getInstance().jsonToBean(sizesJson,
                    new TypeToken<List<String>>() {
                    }.getType());

            initViews();
        } else {
            // Fresh start. With a goods_id extra the goods is fetched first, and initViews runs
            // only when goodsGetResult arrives. Without one, a blank goods is built and shown at
            // once.
            colors = new ArrayList<>();
            warehouseList = new ArrayList<>();
            String goodsId = getIntent().getStringExtra("goods_id");
            guideMode = getIntent().getIntExtra("guide_mode", 0);
            if (goodsId != null) {
                // In edit mode the add-colour row is only visible for the foreign app type.
                if (isEdit()) {
                    mAddColorContainer.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
                } else {
                    // For a copy, a placeholder goods carries the group id until goodsGetResult
                    // replaces it with the loaded goods.
                    goods = new GoodsBean();
                    goodsGroupId = getIntent().getLongExtra("goods_group_id", -2);
                    goods.setGoodsShopId(new JsonPrimitive(String.valueOf(goodsGroupId)));
                    mAddColorContainer.setVisibility(View.VISIBLE);
                    isCopyWithSku = ACTION_COPY_WITH_SKU.equals(action);
                }
                // Asks the presenter to fetch the goods, passing whether this is a copy. The
                // presenter replies through goodsGetResult.
                loadData(goodsId);
            } else {
                mAddColorContainer.setVisibility(View.VISIBLE);
                goods = new GoodsBean();
                // In the recognition flow the presenter fills the new goods from the recognition
                // data, and the group is taken from the first shop, if there is one.
                if (isCatchingEye) {
                    mPresenter.setGoodsInfo(goods, identifyPicCreateData);
                    List<Shop> shops = DataManager.getInstance().getShops();
                    if (shops != null && shops.size() > 0) {
                        goodsGroupId = shops.get(0).getGoodsGroupId();
                    }
                } else {
                    goodsGroupId = getIntent().getLongExtra("goods_group_id", -2);
                }
                // Defaults for a new goods: one piece per pack, status "2" and hot "0". In create
                // mode initViews replaces the pack size with the new_product_packet user setting.
                goods.setGoodsShopId(new JsonPrimitive(String.valueOf(goodsGroupId)));
                goods.setNum_per_pack("1");
                goods.setStatus("2");
                goods.setHot("0");

                // With basic replenishment, the customer chosen last time becomes the goods' only
                // client category. goodsResult stores the next choice after a save.
                if (DataManager.getInstance().isBasicReplenishment()) {
                    Category category = DataManager.getInstance().getChooseAuthorizationCustomer();
                    if (category != null) {
                        ArrayList<Category> categories = new ArrayList<>();
                        categories.add(category);
                        goods.setClientCat5(categories);//设置默认当前选择客户
                    }
                }
                // 设置商品初始折扣
                if (DataManager.getInstance().isPluginEnable(188)) {
                    // Plugin 188's "sale" array must hold at least four numbers. With [0.9, 0.8,
                    // 0.7, 0.6], sale and sale_1 become 0.9, sale_2 0.8, sale_3 0.7 and sale_4
                    // 0.6.
                    Plugin plugin = DataManager.getInstance().getPlugin(188);
                    BigDecimal sale0 = plugin.getSetting().getAsJsonObject().get("sale").getAsJsonArray().get(0).getAsBigDecimal();
                    BigDecimal sale1 = plugin.getSetting().getAsJsonObject().get("sale").getAsJsonArray().get(1).getAsBigDecimal();
                    BigDecimal sale2 = plugin.getSetting().getAsJsonObject().get("sale").getAsJsonArray().get(2).getAsBigDecimal();
                    BigDecimal saleTemp = plugin.getSetting().getAsJsonObject().get("sale").getAsJsonArray().get(3).getAsBigDecimal();
                    goods.setSale(sale0.toPlainString());
                    goods.setSale_1(sale0.toPlainString());
                    goods.setSale_2(sale1.toPlainString());
                    goods.setSale_3(sale2.toPlainString());
                    goods.setSale_4(saleTemp.toPlainString());
                }
                initViews();
            }
        }

        // Runs on every path, including while a goods load is still pending. The toolbar listeners
        // do not depend on the views that initViews builds.
        initToolbar();
    }

    private void initToolbar() throws RuntimeException {
        // Save is wired to onSaveClick(false). Any RuntimeException it throws is logged and
        // reported instead of crashing the screen.
        mDKToolbar.setLeftIconListener(view -> onCloseClick());
        mDKToolbar.setRightIconListener(view -> {
            try {
                onSaveClick(false);
            } catch (RuntimeException e) {
                e.printStackTrace();
                CrashReportUtil.recErrorMsg(e);
            }
        });
        // The copy icon is hidden when editing, so copying only starts from create or copy mode.
        mDKToolbar.setRightSecondIconVisible(!isEdit());
        mDKToolbar.setRightSecondIconListener(view -> {
            try {
                // When the only colour is the default mixed colour (id -1) and there are no sizes,
                // there are no SKUs worth copying. The copy then goes ahead without SKUs and
                // without asking.
                if (isOnlyHaveMixedColor()) {
                    isCopyWithSku = false;
                    onSaveClick(true);
                } else {
                    // Item 0 copies the SKUs along with the goods, and item 1 ignores them. Either
                    // way the dialog closes and onSaveClick(true) runs.
                    new AlertDialog.Builder(mContext).setItems(new String[]{getString(R.string.copy_sku_together), getString(R.string.ignore_the_sku_when_copying)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            isCopyWithSku = true;
                                            break;
                                        case 1:
                                            isCopyWithSku = false;
                                            break;
                                    }
                                    dialog.dismiss();
                                    onSaveClick(true);
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                CrashReportUtil.recErrorMsg(e);
            }
        });
    }

    private void initViews() {
        mDKToolbar.setRightIconVisible(true);
        // In create mode the title is fixed and the pack size comes from user settings. In other
        // modes the item ref becomes the title and the save icon stays disabled until
        // goodsGetResult enables it.
        if (isCreate()) {
            mDKToolbar.setTitle(getString(R.string.create_goods));

            goods.setNum_per_pack(DataCenterManager.INSTANCE.getUserSettingObject().get("new_product_packet"));
        } else {
            if (goods.getItemRef() != null) {
                mDKToolbar.setTitle(goods.getItemRef());
            }
            mDKToolbar.setRightIconEnable(false);
        }
        mDKToolbar.setRightIconVisible(!isEdit() || modifyEnable);// 非修改页面 或 有修改权限的才可以保存
        // Tab 0 shows the section list and any other tab shows the stock pages. The floating
        // number panel is closed and the keyboard hidden on each switch.
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                mPanContainer.setCurrentTab(checkedId);
                mPanContainer.showContainer(false);
                SystemUtils.hideKeyBoard(tabs);
                if (checkedId == 0) {
                    list.setVisibility(View.VISIBLE);
                    tab2.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.GONE);
                    tab2.setVisibility(View.VISIBLE);

                    // On the first visit to the stock tab of a new goods, with no size choice made
                    // yet, the size picker opens when the default mixed colour is enabled. Its
                    // mixed-colour step is turned on.
                    if (sizes == null && !isEdit() && EnableHelper.getPluginDetail().isAddDefaultMixedColorEnable()) {
                        showSizePicker(true);
                    }
                }
            }
        });
        tabs.setAdapter(new CustomTabView.TabAdapter() {
            String[] titles = new String[]{getString(R.string.Option_color), getString(R.string.Product_stock)};

            @Override
            public String getItem(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // 具备商品单位时，或编辑中且包装数不为 1 时，显示包装规格输入项
        showStockPacket = DataManager.getInstance().getEnvironment().canUseGoodUnit()
                || (isEdit() && (!isEdit() || !"1".equals(goods.getNum_per_pack())));

        list.addItemDecoration(new LineDivider(this, LinearLayout.VERTICAL));
        // The presenter builds the section list from two inputs: whether this is a new goods and
        // whether the packing entry is shown.
        sectionAdapter = new SectionAdapter(this, ((GoodsEditPresenter) mPresenter).getSections(!isEdit(), showStockPacket), goods, this);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(sectionAdapter);
        // setupShopIndicator clears and fills warehouseList, so it must run before
        // SimplePageAdapter receives that list.
        setupShopIndicator();
        simplePageAdapter = new SimplePageAdapter(this, this, warehouseList, colors, goods);
        pages.setAdapter(simplePageAdapter);

        // Only a new goods of unknown source gets the default mixed colour. Recognised goods keep
        // the colours they were given.
        if (!isEdit() && goodsFrom == TemplateType.UnKnow.getCode()) {
            addMixdColors(); // 添加混合色
        }

        mPanContainer.addOnLayoutChangeLis(mLLRoot);
        mPanContainer.numberClick(new PanTollbarLayout.OnNumClickListener() {

            @Override
            public void onChangePlusStatus() {
                notifyPlusChange();
            }

            @Override
            public void onClick(View view, boolean showX1) {
                L.i("showX1:" + showX1);
                goods.setShowX1(showX1);
                JsonArray sku = goods.getSku();
                for (JsonElement jsonElement : sku) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();

                    for (Map.Entry<String, JsonElement> entrie : entries) {
                        String key = entrie.getKey();
                        if (key.contains("one_num_")) {
                            BigDecimal num = entrie.getValue().getAsBigDecimal();
                            String warehouseId = key.substring("one_num_".length());
                            int packetCount = NumberFormatUtils.strToInt(goods.getNum_per_pack());
                            //显示x1或“每包数量”=1的时候都不需要重新计算,直接显示普通stock
                            if (showX1 || packetCount == 1) {
                                jsonObject.addProperty(String.format("num_%s", warehouseId), num);
                            } else {
                                // 按每包数量折算显示数量
                                jsonObject.addProperty(String.format("num_%s", warehouseId), String.valueOf(calculateShowStock(num, packetCount)));
                            }
                        }

                        if (key.contains("one_store_stock_")) {
                            BigDecimal num = entrie.getValue().getAsBigDecimal();
                            String warehouseId = key.substring("one_store_stock_".length());
                            int packetCount = NumberFormatUtils.strToInt(goods.getNum_per_pack());
                            if (showX1 || packetCount == 1) {//显示x1的时候都不需要重新计算,直接显示普通stock
                                jsonObject.addProperty(String.format("store_stock_%s", warehouseId), num);
                            } else {// 按每包数量折算显示数量
                                jsonObject.addProperty(String.format("store_stock_%s", warehouseId), String.valueOf(calculateShowStock(num, packetCount)));
                            }
                        }
                    }
                }
                // Only refreshes the stock pages so they show the rewritten values.
                onNumberPerPackChange();
            }
        });
        // When there are SKUs and x1 is off, the number panel is clicked according to the
        // decimal-precision environment setting.
        if (goods != null && goods.getSku() != null && !goods.getShowX1())
            mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
        // In edit mode the tabs follow the basic and stock edit permissions. With decimal
        // precision, stock is always shown in single pieces and the toggle is locked.
        if (isEdit()) {
            editPerformanceWithPermission();
            if (DataManager.getInstance().getEnvironment().isDecimalPrecision()) {
                panContainerPerformShowX1();
            }
        }
    }

    /**
     * 按每包数量计算整包数，余数为负时向下取整
     */
    private int calculateShowStock(BigDecimal oneStock, int each) {
        // Floors the division of a piece count by the pack size. For 38 pieces at 12 per pack, the
        // remainder is 2, 36 divides evenly and 3 is returned. For -38, the remainder is -2, the
        // quotient -3, and the negative remainder gives -4.
        BigDecimal stockToBigDecimal = oneStock;
        BigDecimal eachToBigDecimal = BigDecimalUtils.intToBigDecimal(each);
        //余数
        BigDecimal remainder = BigDecimalUtils.safeRem(stockToBigDecimal, eachToBigDecimal);
        //整数
        BigDecimal integerValueBigDecimal = BigDecimalUtils.safeSubtract(stockToBigDecimal, remainder);
        //商
        BigDecimal quotientBigDecimal = BigDecimalUtils.safeDivide(integerValueBigDecimal, eachToBigDecimal);
        int quotient = BigDecimalUtils.bigDecimalToInt(quotientBigDecimal);
        if (BigDecimalUtils.equalZero(remainder)) { //没有余数
            return quotient;
        } else if (BigDecimalUtils.moreEqualZero(remainder)) {//有余数，余数是正数
            return quotient;
        } else {//有余数，余数是负数
            return quotient - 1;
        }
    }

    private void notifyPlusChange() {
        // Tells the stock adapter of the current page that the plus state changed. Other kinds of
        // page child are ignored.
        View current = pages.getChildAt(pages.getCurrentItem());
        if (current instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) current).getAdapter();
            if (adapter instanceof SimpleStockAdapter) {
                ((SimpleStockAdapter) adapter).notifyPlusChange();
            }
        }
    }

    private boolean isOnlyHaveMixedColor() {
        // True only for a single colour with id -1, which is the id addMixdColors uses, and with
        // sizes null or empty.
        return colors.size() == 1 && colors.get(0).getId() == -1L && (sizes == null || sizes.isEmpty());
    }

    private void loadData(String goodsId) {
        mPresenter.loadData(goodsId, isCopy());
    }

    public long getGoodsGroupId() {
        return goodsGroupId;
    }

    /**
     * Returns null when the row at that position is not laid out.
     */
    public RecyclerView.ViewHolder getHolder(int position) {
        return list.findViewHolderForLayoutPosition(position);
    }

    @Override
    public boolean isEdit() {
        return ACTION_EDIT.equals(action);
    }

    @Override
    public boolean isCreate() {
        return ACTION_CREATE.equals(action);
    }

    @Override
    public boolean isCopy() {
        // Both copy actions count as a copy. isCopyWithSku separately decides whether SKUs come
        // along.
        return ACTION_COPY.equals(action) || ACTION_COPY_WITH_SKU.equals(action);
    }

    @Override
    public boolean isModifyEnable() {
        return modifyEnable;
    }

    @Override
    public void onItemRefCheckListener(String itemRef) {
        // Sends the typed item ref and the goods group to the presenter for a duplicate check. The
        // answer arrives in itemRefIsRepeat and is stored on the goods.
        try {
            if (mPresenter == null) {
                return;
            }
            mPresenter.checkItemRef(itemRef, goodsGroupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemRefIsRepeat(boolean b) {
        goods.setRepeatItemRef(b);
    }

    /**
     * Uses the colour's local picture list when one exists. Otherwise it uses the SKU's imgs
     * array. Either way, one picture or none counts as single: an imgs array of 2 returns false.
     */
    @Override
    @NonNull
    public boolean isSinglePhoto(JsonObject sku) {
        List<Uri> list = skuMap.get(sku.get("color_id").getAsLong());
        if (list == null) {
            return !(sku.get("imgs") != null && sku.get("imgs").getAsJsonArray().size() > 1); //没有添加过图片
        }
        return !(list.size() > 1);
    }

    @Override
    public void setSelectColorId(long colorId) {
        selectColorId = colorId;
    }

    @Override
    public List<String> getSizes() {
        return sizes;
    }

    @Override
    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }

    /**
     * Stores the URIs as the selected colour's local pictures. It then sets pic_url on every SKU
     * of that colour to the first URI, or to "" when the list is empty, which is how the remove
     * option clears a picture.
     */
    @Override
    public void onPhotoReceiver(@NonNull List<Uri> uris) {
        replaceLocalImages(uris);
        JsonArray skus = goods.getSku();
        if (skus == null) {
            CrashReportUtil.recErrorMsg(new RuntimeException("onPhotoReceiver skus == null"));
            return;

        }
        for (JsonElement sku : skus) {
            JsonObject obj = sku.getAsJsonObject();
            if (obj.get("color_id").getAsLong() == selectColorId) {
                if (uris.size() > 0) {
                    obj.addProperty("pic_url", uris.get(0).toString());
                } else {
                    obj.addProperty("pic_url", "");
                }
            }
        }
        onColorChange();
    }

    @Override
    public void showOptionDialog(JsonObject sku) {
        // The remove item is only added when the SKU has a picture. Without one the array has
        // three entries and the switch never receives 3.
        CharSequence[] items = new CharSequence[isEmptyImage(sku) ? 3 : 4];//没有图片时不显示删除

        ConstantKeyManager manager = ConstantKeyManager.INSTANCE;
        items[0] = manager.getKeyText(R.string.Camera);
        items[1] = manager.getKeyText(R.string.Product_albumsImport);
        items[2] = manager.getKeyText(R.string.Product_multi_photo_mode);
        if (!isEmptyImage(sku)) {
            items[3] = SpanUtils.setForeground(manager.getKeyText(R.string.Option_board_remove), ContextCompat.getColor(GoodsEditActivity.this, R.color.light_red));
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.Product_switchMode))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choices 0 and 1 persist the camera or album preference and start it
                        // right away. Choice 2 opens multi-picture editing, and choice 3 clears
                        // the selected colour's pictures.
                        switch (which) {
                            case 0: {
                                toast(getString(R.string.has_swith_mode));
                                DataCenterManager.INSTANCE.getUserSettingObject().set("good_pic_option", String.valueOf(CAMERA));
                                singleClick();
                                break;
                            }
                            case 1: {
                                toast(getString(R.string.has_swith_mode));
                                DataCenterManager.INSTANCE.getUserSettingObject().set("good_pic_option", String.valueOf(ALBUM));
                                singleClick();
                                break;
                            }
                            case 2:
                                multiOption(sku); //多图
                                break;
                            case 3: {
                                onPhotoReceiver(new ArrayList<>());
                                break;
                            }
                        }
                    }
                }).show();
    }

    @Override
    public void singleClick() {
        // Reads the preference saved by showOptionDialog. A value that is neither CAMERA nor
        // ALBUM, such as an unset one, opens nothing.
        int option = DataCenterManager.INSTANCE.getUserSettingObject().getInt("good_pic_option");
        switch (option) {
            case CAMERA:
                toCamera();
                break;
            case ALBUM:
                toMatisse();
                break;
            default:
                break;
        }
    }

    @Override
    public void multiOption(JsonObject sku) {
        // Creates an empty imgs array when the SKU has none, so the fallback below can iterate it.
        if (sku.get("imgs") == null) {
            sku.add("imgs", new JsonArray());
        }
        JsonArray imgsJson = sku.get("imgs").getAsJsonArray();
        // Prefers the local pictures already chosen for the selected colour. Failing that, it
        // turns the SKU's non-empty imgs URLs into URIs without storing that list in skuMap.
        List<Uri> imgList = skuMap.get(selectColorId);
        if (imgList == null) {
            imgList = new ArrayList<>();
            Iterator<JsonElement> iter = imgsJson.iterator();
            while (iter.hasNext()) {
                JsonElement next = iter.next();
                String url = next.getAsString();
                if (!TextUtils.isEmpty(url)) {
                    imgList.add(ZenneliaUtil.getFixedImageUri(url, false));
                }
            }
        }
        // Hands the current pictures and the pending delete list to MultiImageActivity. Edited
        // lists arrive through the EVENT_SKU_IMAGE_URLS handler in onReceiveEvent.
        Intent intent = new Intent(this, MultiImageActivity.class);
        intent.putParcelableArrayListExtra("extra_result_selection", (ArrayList<Uri>) imgList);
        intent.putParcelableArrayListExtra("extra_result_selection_delete", (ArrayList<Uri>) deleteImgList);
        startActivity(intent);
    }

    @Override
    public void userSaveColorResult(ColorResponse colorResponse) {
        // Appends the server-created colours to the shared colour list and syncs it, then adds the
        // first returned colour. noColorExists is taken before addColor so setStockFirstItemImage
        // can tell whether this was the first colour.
        List<Color> colors = DataManager.getInstance().getColors();
        colors.addAll(colorResponse.getColors());
        DataManager.getInstance().onColorSync(colors);
        boolean noColorExists = this.colors.isEmpty();
        addColor((Color) colorResponse.getColors().get(0));
        setStockFirstItemImage(noColorExists);
    }

    private void createColor() {
        // An empty name does nothing. A name equal to an existing colour's name adds that colour
        // instead of creating a duplicate, and any other name is sent to the server.
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        final boolean noColorExists = colors.isEmpty();
        new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            // 已存在同名颜色时直接添加
                            for (Color color : DataManager.getInstance().getColors()) {
                                if (color.getName().equals(name)) {
                                    toast(getString(R.string.color_exits));
                                    addColor(color);
                                    setStockFirstItemImage(noColorExists);
                                    return;
                                }
                            }
                            createColor(name);
                        }
                    }
                }).setTitle(R.string.Product_addColor).setNegativeButton(R.string.Cancel, null).show();
    }

    private void createColor(String name) {
        // Sends one "add" operation for the name. The presenter answers through
        // userSaveColorResult.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        JsonArray data = new JsonArray();
        JsonObject colorObj = new JsonObject();
        colorObj.addProperty("op", "add");
        colorObj.addProperty("name", name);
        data.add(colorObj);
        paramsBuilder.put("data", data);
        ((GoodsEditPresenter) mPresenter).userSaveColor(paramsBuilder.build());
    }

    private void setStockFirstItemImage(boolean noColorExists) {
        // Acts only in the recognition flow, and only when the colour list went from empty to
        // non-empty. It then selects the first colour and lets the presenter apply the recognised
        // picture to it.
        if (noColorExists && !colors.isEmpty() && isCatchingEye) { //之前没有任何数据，现在刚新建颜色，有了数据
            setSelectColorId(colors.get(0).getId());
            mPresenter.setStockFirstItemImage(identifyPicCreateData, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_edit;
    }

    /**
     * Optional fields are put only when non-empty, or for name, desc, remark_material and
     * position_name, only when non-null. The edit path puts id first and then passes the same
     * builder in.
     */
    public ParamsBuilder getParamsBuilder(ParamsBuilder paramsBuilder) {
        paramsBuilder.put("item_ref", goods.getItemRef());// Y
        if (goods.getName() != null) {
            paramsBuilder.put("name", goods.getName());//N
        }

        if (!TextUtils.isEmpty(goods.getCat_id())) {
            paramsBuilder.put("cat_id", goods.getCat_id());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice())) {
            paramsBuilder.put("price", goods.getPrice());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice_1())) {
            paramsBuilder.put("price_1", goods.getPrice_1());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice_2())) {
            paramsBuilder.put("price_2", goods.getPrice_2());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice_3())) {
            paramsBuilder.put("price_3", goods.getPrice_3());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice_4())) {
            paramsBuilder.put("price_4", goods.getPrice_4());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice_5())) {
            paramsBuilder.put("price_5", goods.getPrice_5());//N
        }

        if (!TextUtils.isEmpty(goods.getPrice_in())) {
            paramsBuilder.put("price_in", goods.getPrice_in());//N
        }
        if (!TextUtils.isEmpty(goods.getPrice_sell_min())) {
            paramsBuilder.put("price_sell_min", goods.getPrice_sell_min());//N
        }

        paramsBuilder.put("num_per_pack", goods.getNum_per_pack());//Y

        if (goods.getDesc() != null) {
            paramsBuilder.put("desc", goods.getDesc());//N
        }

        if (!TextUtils.isEmpty(goods.getSale())) {
            paramsBuilder.put("sale", goods.getSale());//N
        }

        if (!TextUtils.isEmpty(goods.getRemark_package())) {
            paramsBuilder.put("remark_package", goods.getRemark_package());//N
        }

        if (goods.getRemark_material() != null) {
            paramsBuilder.put("remark_material", goods.getRemark_material());//N
        }

        // These are put whether empty or not. client_cat5_ids is a JSON list of ids, and "[]" is
        // sent when there are no client categories.
        paramsBuilder.put("brand_id", goods.getBrandId());//N
        paramsBuilder.put("year_id", goods.getYearId());//N
        paramsBuilder.put("season_id", goods.getSeason_id());//N
        paramsBuilder.put("client_cat5_ids", JsonUtils.toJson(getClientCat5Ids(goods.getClientCat5())));

        paramsBuilder.put("hot", goods.getHot());

        if (!TextUtils.isEmpty(goods.getBox1())) {
            paramsBuilder.put("box1", goods.getBox1());//N
        }

        if (!TextUtils.isEmpty(goods.getBox2())) {
            paramsBuilder.put("box2", goods.getBox2());//N
        }

        if (!TextUtils.isEmpty(goods.getBox3())) {
            paramsBuilder.put("box3", goods.getBox3());//N
        }

        paramsBuilder.put("status", goods.getStatus());//Y
        // Null when no warning entry is new or changed. See newStockWarning.
        paramsBuilder.put("stock_warn_list", newStockWarning()); //商品预警
        // An empty supplier id is sent as "" rather than left out.
        paramsBuilder.put("supplier_id", TextUtils.isEmpty(goods.getSupplierId()) ? "" : goods.getSupplierId());
        paramsBuilder.put("specification_piece_name", goods.getPieceName());
        paramsBuilder.put("specification_pack_name", goods.getPackName());
        if (!TextUtils.isEmpty(goods.getWeight())) {
            paramsBuilder.put("weight", goods.getWeight());
        }

        if (goods.getPosition_name() != null) {
            paramsBuilder.put("position_name", goods.getPosition_name());//N
        }

        return paramsBuilder;
    }

    @Override
    public void goodsGetResult(GoodsInfoResponse goodsInfoResponse, boolean isCopy) {
        //日志记录，保留现场
        CrashReportUtil.putUserData(this, TAG + ":goodsGetResult", GsonUtils.getInstance().beanToJson(goodsInfoResponse));
        goods = goodsInfoResponse.getInfo();
        if (0 == Double.parseDouble(goods.getSale())) {// 销售折扣为0表示原价，显示为1
            goods.setSale("1.00");
        }
        // Hands the goods to goodsInfoDeal as soon as it is loaded, before any edit or rebuild
        // changes it.
        goodsInfoDeal.setOriginGoods(goods);
        goodsFrom = goods.getGoodsFrom();

        // initViews runs here because a loaded goods builds no views in afterOnCreate. The save
        // icon is enabled once the views exist.
        initViews();
        mDKToolbar.setRightIconEnable(true);
        if (sectionAdapter != null) {
            sectionAdapter.setGoodsData(goods);
        }
        if (isCopy) {
            if (isCopyWithSku) {//复制包含SKU信息

                // A loaded goods holds its shop id as an array, and the first entry gives the
                // group.
                goodsGroupId = Long.valueOf(goods.getGoodsShopId().getAsJsonArray().get(0).getAsString());
                JsonArray skus = goods.getSku();
                colors.clear();
                // Sizes come from the size list, and colours from the SKUs in the order they first
                // appear. A SKU with a size uses color_name_not_size as the colour name; one
                // without uses color_name.
                sizes = new ArrayList<>();
                List<JsonElement> sizeList = goods.getSizeList();
                for (JsonElement json : sizeList) {
                    sizes.add(json.getAsJsonObject().get("size_name").getAsString());
                }
                for (JsonElement json : skus) {
                    JsonElement size = json.getAsJsonObject().get("size_name");
                    if (size != null) {
                        sizes.contains(size.getAsString());
                    }
                    String colorName = (size == null) ? json.getAsJsonObject().get("color_name").getAsString() : json.getAsJsonObject().get("color_name_not_size").getAsString();
                    long colorId = json.getAsJsonObject().get("color_id").getAsLong();
                    Color color = new Color(colorId, colorName);
                    if (!colors.contains(color)) {
                        colors.add(color);
                    }
                }
            }
            // A copy keeps the loaded fields but rebuilds SKUs through initData. With
            // isCopyWithSku those SKUs have the same colours and zero stock; without it, the goods
            // starts with no colours.
            initData(true);
        } else {// 按原顺序显示颜色

            // Editing keeps the server's SKUs and takes the colour order from them.
            goodsGroupId = Long.valueOf(goods.getGoodsShopId().getAsJsonArray().get(0).getAsString());
            JsonArray skus = goods.getSku();
            colors.clear();
            sizes = new ArrayList<>();
            List<JsonElement> sizeList = goods.getSizeList();
            for (JsonElement json : sizeList) {
                sizes.add(json.getAsJsonObject().get("size_name").getAsString());
            }
            // With plugin 188 the discounts come only from the first SKU, and any missing or null
            // sale field stays 1. A first SKU with sale_1 0.9 and no sale_2 gives sale and sale_1
            // 0.9 and sale_2 1.
            boolean heVie = DataManager.getInstance().isPluginEnable(188);
            boolean isSaleUnset = true;// 折扣只取第一个 SKU 的值
            for (JsonElement json : skus) {
                JsonElement size = json.getAsJsonObject().get("size_name");
                if (size != null) {
                    sizes.contains(size.getAsString());
                }
                String colorName = (size == null) ? json.getAsJsonObject().get("color_name").getAsString() : json.getAsJsonObject().get("color_name_not_size").getAsString();
                long colorId = json.getAsJsonObject().get("color_id").getAsLong();
                Color color = new Color(colorId, colorName);
                if (!colors.contains(color)) {
                    colors.add(color);
                }
                if (heVie && isSaleUnset) {
                    // 从 sku 的 sale_1 ~ sale_4 取折扣，缺省为 1
                    BigDecimal sale0 = BigDecimal.ONE;
                    BigDecimal sale1 = BigDecimal.ONE;
                    BigDecimal sale2 = BigDecimal.ONE;
                    BigDecimal saleTemp = BigDecimal.ONE;
                    if (json.getAsJsonObject().get("sale_1") != null && !json.getAsJsonObject().get("sale_1").isJsonNull()) {
                        sale0 = json.getAsJsonObject().get("sale_1").getAsBigDecimal();
                    }
                    if (json.getAsJsonObject().get("sale_2") != null && !json.getAsJsonObject().get("sale_2").isJsonNull()) {
                        sale1 = json.getAsJsonObject().get("sale_2").getAsBigDecimal();
                    }
                    if (json.getAsJsonObject().get("sale_3") != null && !json.getAsJsonObject().get("sale_3").isJsonNull()) {
                        sale2 = json.getAsJsonObject().get("sale_3").getAsBigDecimal();
                    }
                    if (json.getAsJsonObject().get("sale_4") != null && !json.getAsJsonObject().get("sale_4").isJsonNull()) {
                        saleTemp = json.getAsJsonObject().get("sale_4").getAsBigDecimal();
                    }
                    goods.setSale(sale0.toPlainString());
                    goods.setSale_1(sale0.toPlainString());
                    goods.setSale_2(sale1.toPlainString());
                    goods.setSale_3(sale2.toPlainString());
                    goods.setSale_4(saleTemp.toPlainString());
                    isSaleUnset = false;
                }
            }

            list.invalidate();
            // The sort button becomes usable as soon as the loaded goods has more than one colour.
            setSortButtonClickable();
            onColorChange();
        }
        sectionAdapter.notifyDataSetChanged();

        // Any non-empty "from" extra opens the stock tab once the data is shown.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            tabs.check(tabs.getChildAt(1).getId());
        }

        // The category guide can only start after loading, when the section rows exist.
        initGuide();
    }


    private void editPerformanceWithPermission() {
        // Basic permission alone locks the screen on the details tab, and stock permission alone
        // locks it on the stock tab. With both or neither, the tabs stay visible.
        final ConfigCenterManager instance = ConfigCenterManager.INSTANCE;
        boolean basic = instance.getPermission().isEditGoodsBasicEnable();
        boolean stock = instance.getPermission().isEditGoodsStockEnable();
        if (basic && !stock) {
            tabs.setVisibility(View.GONE);
            tabs.check(tabs.getChildAt(0).getId());
        } else if (!basic && stock) {
            tabs.setVisibility(View.GONE);
            tabs.check(tabs.getChildAt(1).getId());
        } else {
            tabs.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void goodsAddResult(GoodsCreateResponse goodsAddResponse, boolean isCopy) {
        // After a normal create, EnableHelper decides from the stock check whether to open the
        // success page. That page uses request code 101, and its choice comes back in
        // onActivityResult. Otherwise, including every copy, a success event is posted and the
        // form resets.
        if (!isCopy && EnableHelper.INSTANCE.isNeedShowCreateProductSuccess(isAnySkuHasStock())) {
            FlutterJumpHelper.jumpGoodsCreateSuccess(mContext, String.valueOf(goodsGroupId), null,
                    goodsAddResponse.getId(), goods.getItemRef(), goods.isOnlyMixedColor() ? "1" : "0", 101);
        } else {
            RxBus.getDefault().post(new BaseEvent(Event.EVENT_CREATE_PRODUCT_SUCCESS));
            goodsResult(goodsAddResponse == null ? "" : goodsAddResponse.getMessage(), true, isCopy);
            showMessage(getString(R.string.Option_Successed));
        }
    }

    @Override
    public void goodsUpdateResult(Response response) {
        goodsResult(response.getMessage(), false, false);
    }

    /**
     * In the recognition flow this only opens EyeCatchingActivity. Otherwise, a save that needs a
     * refresh resets the form through initData, and one that does not shows the message, returns
     * RESULT_OK and closes.
     */
    private void goodsResult(String message, boolean needRefresh, boolean isCopy) {
        if (isCatchingEye) { //如果是从拍照进来的，保存后回到拍照页面
            Intent intent = new Intent(this, EyeCatchingActivity.class);
            startActivity(intent);
        } else {
            // With basic replenishment, a new goods remembers its first client category, or null
            // when there is none, as the default for the next goods.
            if (!isEdit() && DataManager.getInstance().isBasicReplenishment()) {
                Category category = null;
                if (goods.getClientCat5().size() > 0) {
                    category = (Category) goods.getClientCat5().get(0);
                }
                DataManager.getInstance().setChooseAuthorizationCustomer(category);
            }
            if (needRefresh) {
                if (isCopy) {
                    // The title change applies only to a copy. A copy keeps the copied item ref,
                    // so the toolbar shows the create title instead.
                    mDKToolbar.setTitle(getString(R.string.create_goods));// 标题变更 "创建商品"
                }
                initData(isCopy);
            } else {
                showMessage(message);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void initData(boolean isCopy) {
        // Returns the screen to the details tab.
        RadioButton radioButton = (RadioButton) tabs.getChildAt(0);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
        // After a plain create, the next goods keeps the category, brand, supplier and other
        // shared fields. Item ref, prices, discounts, unit names and weight are cleared. A copy
        // keeps everything.
        if (!isCopy) {
            goods.setItemRef(null);
            goods.setPrice(null);
            goods.setPrice_1(null);
            goods.setPrice_2(null);
            goods.setPrice_3(null);
            goods.setPrice_4(null);
            goods.setPrice_5(null);
            goods.setPrice_in(null);
            goods.setSale(null);
            goods.setSale_1(null);
            goods.setSale_2(null);
            goods.setSale_3(null);
            goods.setSale_4(null);
            goods.setSale_5(null);
            goods.setPieceName("");
            goods.setPackName("");
            goods.setWeight("");
        }
        // Removal memory and pending deletes belong to the old SKUs, and the SKU array is dropped
        // next.
        removeSkuStockMap.clear();
        removeImgMap.clear();
        deleteImgList.clear();

        goods.setSku(null);
        // Re-adding each remembered colour rebuilds its SKUs from the current sizes and
        // warehouses. The removal maps were just cleared, so stock starts at zero and no SKU ids
        // come back.
        if (isCopyWithSku) {//复制商品带SKU
            List<Color> colorList = new ArrayList<>(colors);
            colors.clear();
            for (Color color : colorList) {
                addColor(color);
            }
        } else {
            sizes = null;
            skuMap.clear();
            colors.clear();
        }
        //商品来源未知时才添加混合色
        if (!isEdit() && goodsFrom == TemplateType.UnKnow.getCode()) {
            addMixdColors(); // 添加混合色
        }

        // The section list and every stock page are redrawn to show the reset goods.
        sectionAdapter.notifyDataSetChanged();
        refreshStock();
    }

    /**
     * 刷新库存
     */
    private void refreshStock() {
        // Only pager children that are RecyclerViews are notified, so pages that are not laid out
        // are skipped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View view = pages.getChildAt(i);
            if (view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                RecyclerView.Adapter adapter = list.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加混合色
     */
    private void addMixdColors() {
        // The mixed colour uses id -1. isOnlyHaveMixedColor relies on that id.
        if (EnableHelper.getPluginDetail().isAddDefaultMixedColorEnable()) {// 添加默认混合色
            addColor(new Color(-1, getString(R.string.Product_colorMix)));
        }
    }

    public void onCloseClick() {
        finish();
    }

    /**
     * 更新颜色状态
     */
    public void onColorChange() {
        // The warehouse indicator appears only with at least one colour and more than one
        // warehouse. Removing the last colour also resets sizes to null, so adding a colour later
        // brings the size picker back.
        refreshStock();
        if (!colors.isEmpty() && warehouseList.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        if (colors.isEmpty()) {
            // 颜色清空时，对应规格也清空
            sizes = null;
        }
    }

    @OnClick(R.id.btn_add_color)
    public void onAddColorClick() {
        // Goods from source 11 cannot take new colours, and a dialog says so before anything
        // opens.
        supportColors = DataManager.getInstance().getColors();
        if (goodsFrom == 11) {
            AlertDialogHelper.showAlertDialog(this, "", getString(R.string.Product_goodsForm11CanNotAddColor), null, null);
            return;
        }

        // Each colour already on the goods is pre-marked as selected. Request case 72 reads these
        // flags back to add or remove colours.
        for (int i = 0; i < supportColors.size(); i++) {
            Color color = supportColors.get(i);
            color.setSelectedItem(colors.contains(color));
        }

        String title;
        if (DataManager.getInstance().isPluginEnable(168)) {
            title = getString(R.string.Option_standard);
        } else {
            title = getString(R.string.Color);
        }

        // The picker takes its configuration from the SearchDataManager singleton set here. Its
        // result returns with request code 72.
        initSearchConfig(supportColors, title);

        Intent intent = new Intent(mContext, GoodsEditAddColorActivity.class);
        startActivityForResult(intent, 72);
    }

    /**
     * The type is sent with the request and returned in the result. Request case 96 passes it to
     * refreshCatType to pick the field to update.
     */
    public void onCategoryClick(int type, String catId, String title) {
        Intent intent = new Intent(this, GoodCategorySearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("product.cat.id", catId);
        intent.putExtra("title", title);
        startActivityForResult(intent, 96);
    }

    /**
     * 选择颜色编辑排序
     */
    @OnClick(R.id.ib_sort)
    public void onColorSortClick() {
        // The reordered list returns with request code 73 and is applied by goodsEditSort.
        Intent intent = new Intent(this, ColorMoveSortManagementActivity.class);
        intent.putParcelableArrayListExtra("colors", colors);
        startActivityForResult(intent, 73);
    }

    /**
     * A colour already present is ignored. Otherwise it gets one SKU per size, or one SKU when
     * there are no sizes. Each SKU carries per-warehouse stock fields, and any id, stock and
     * pictures left by an earlier removal of the same colour and sizes are restored.
     */
    @Override
    public void addColor(Color color) {
        if (colors.contains(color)) {
            return;
        }
        colors.add(color);
        JsonElement skuJSON = goods.getSku();
        JsonArray skus;
        if (skuJSON == null) {
            skus = new JsonArray();
            goods.setSku(skus);
        } else {
            skus = skuJSON.getAsJsonArray();
        }

        String localImage = "";
        JsonArray imgs = null;

        // The key matches the one removeColor writes, for example "5_S/M/L/" for colour 5 with
        // sizes S, M and L.
        Tuple2<String, JsonArray> tuple2 = removeImgMap.get(String.format("%s_%s", color.getId(), getSizeNames(goods.getSizeList())));
        if (tuple2 != null) {
            localImage = TextUtils.isEmpty(tuple2._1) ? "" : tuple2._1;
            imgs = tuple2._2;
        }

        if (sizes != null && !sizes.isEmpty()) {
            for (String sizeName : sizes) {
                JsonObject obj = new JsonObject();
                obj.addProperty("color_id", color.getId());
                obj.addProperty("color_name", color.getName());
                obj.addProperty("size_name", sizeName);

                // With a single warehouse only that warehouse's fields are written. The
                // multi-warehouse loop adds fields for every warehouse to the same SKU object.
                if (warehouseList.size() == 1) { // 非分仓
                    Warehouse warehouse = warehouseList.get(0);

                    // Sizes are trimmed to match removeColor, so colour 5, size " M " and
                    // warehouse 3 look up "5_M_num_3". A miss leaves the stock at zero and the SKU
                    // without an id.
                    Tuple2<JsonElement, String> tuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), sizeName == null ? sizeName : sizeName.trim(), String.format("num_%s", warehouse.getId())));

                    BigDecimal stock = tuple == null ? null : BigDecimalUtils.stringToBigdecimal(tuple._2);
                    JsonElement id = tuple == null ? null : tuple._1;
                    if (stock == null) {
                        stock = BigDecimal.ZERO;
                    }
                    // A restored id means the SKU is kept, so that id is taken out of del_id, with
                    // any quotes stripped for the comparison. Otherwise the update would send it
                    // for deletion.
                    if (id != null) {
                        obj.addProperty("id", id.getAsLong());

                        List<String> deleteIds = goods.getDel_id();
                        Iterator<String> iterator = deleteIds.iterator();
                        while (iterator.hasNext()) {
                            String deleteId = iterator.next();
                            if (deleteId.equals(id.toString().replace("\"", ""))) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    obj.addProperty("pic_url", localImage);
                    if (imgs != null) {
                        obj.add("imgs", imgs);
                    }
                    updateSkuProperty(obj, warehouse, stock);
                } else {
                    // With warehouses 3 and 4, one SKU object ends up with num_3 and num_4,
                    // stock_3 and stock_4, and so on. The id comes from whichever warehouse entry
                    // has one.
                    for (Warehouse warehouse : warehouseList) {
                        Tuple2<JsonElement, String> tuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), sizeName == null ? sizeName : sizeName.trim(), String.format("num_%s", warehouse.getId())));

                        BigDecimal stock = tuple == null ? null : BigDecimalUtils.stringToBigdecimal(tuple._2);
                        JsonElement id = tuple == null ? null : tuple._1;
                        if (stock == null) {
                            stock = BigDecimal.ZERO;
                        }
                        if (id != null) {
                            obj.addProperty("id", id.getAsLong());

                            List<String> deleteIds = goods.getDel_id();
                            Iterator<String> iterator = deleteIds.iterator();
                            while (iterator.hasNext()) {
                                String deleteId = iterator.next();
                                if (deleteId.equals(id.toString().replace("\"", ""))) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        obj.addProperty("pic_url", localImage);
                        if (imgs != null) {
                            obj.add("imgs", imgs);
                        }
                        updateSkuProperty(obj, warehouse, stock);
                    }
                }
                skus.add(obj);
            }
        } else {
            // Without sizes the size part of each key is empty, for example "5__num_3". This
            // matches the "" that removeColor uses for a SKU with no size_name.
            JsonObject obj = new JsonObject();
            obj.addProperty("color_id", color.getId());
            obj.addProperty("color_name", color.getName());
            if (warehouseList.size() == 1) {
                Warehouse warehouse = warehouseList.get(0);

                Tuple2<JsonElement, String> tuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), "", String.format("num_%s", warehouse.getId())));

                BigDecimal stock = tuple == null ? null : BigDecimalUtils.stringToBigdecimal(tuple._2);
                JsonElement id = tuple == null ? null : tuple._1;
                if (stock == null) {
                    stock = BigDecimal.ZERO;
                }
                if (id != null) {
                    obj.addProperty("id", id.getAsLong());

                    List<String> deleteIds = goods.getDel_id();
                    Iterator<String> iterator = deleteIds.iterator();
                    while (iterator.hasNext()) {
                        String deleteId = iterator.next();
                        if (deleteId.equals(id.toString().replace("\"", ""))) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                obj.addProperty("pic_url", localImage);
                if (imgs != null) {
                    obj.add("imgs", imgs);
                }
                updateSkuProperty(obj, warehouse, stock);
            } else {
                for (Warehouse warehouse : warehouseList) {
                    Tuple2<JsonElement, String> tuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), "", String.format("num_%s", warehouse.getId())));

                    BigDecimal stock = tuple == null ? null : BigDecimalUtils.stringToBigdecimal(tuple._2, BigDecimal.ONE);
                    JsonElement id = tuple == null ? null : tuple._1;
                    if (stock == null) {
                        stock = BigDecimal.ZERO;
                    }
                    if (id != null) {
                        obj.addProperty("id", id.getAsLong());

                        List<String> deleteIds = goods.getDel_id();
                        Iterator<String> iterator = deleteIds.iterator();
                        while (iterator.hasNext()) {
                            String deleteId = iterator.next();
                            if (deleteId.equals(id.toString().replace("\"", ""))) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    obj.addProperty("pic_url", localImage);
                    if (imgs != null) {
                        obj.add("imgs", imgs);
                    }
                    updateSkuProperty(obj, warehouse, stock);
                }
            }
            skus.add(obj);
        }
        // Redraws the stock pages and updates the indicator visibility.
        onColorChange();
    }

    /**
     * stock is counted in packs, and the one_ and stock_ fields hold pieces. With 3 packs at 12
     * per pack and warehouse 7, stock_7, one_num_7 and one_store_stock_7 become 36, while num_7
     * and store_stock_7 become 3. An unparsable pack size counts as 1.
     */
    private void updateSkuProperty(JsonObject obj, Warehouse warehouse, BigDecimal stock) {
        BigDecimal num = BigDecimalUtils.safeMultiply(stock, BigDecimalUtils.stringToBigdecimal(goods.getNum_per_pack(), BigDecimal.ONE));
        obj.addProperty(String.format("stock_%s", warehouse.getId()), num);
        obj.addProperty(String.format("num_%s", warehouse.getId()), stock);
        obj.addProperty(String.format("one_num_%s", warehouse.getId()), num);
        obj.addProperty(String.format("store_stock_%s", warehouse.getId()), stock);
        obj.addProperty(String.format("one_store_stock_%s", warehouse.getId()), num);
    }

    /**
     * A colour not on the goods is ignored. Otherwise each of its SKUs is removed, and its stock,
     * id and pictures are remembered for addColor before the id is queued for deletion.
     */
    private void removeColor(Color color) {
        if (!colors.contains(color)) {
            return;
        }

        colors.remove(color);

        JsonArray skus = goods.getSku();
        if (skus != null) {
            String localImage = "";
            JsonArray imgs = null;

            List<String> deleteIds = goods.getDel_id();
            for (int i = 0; i < skus.size(); i++) {
                JsonObject obj = skus.get(i).getAsJsonObject();
                JsonElement mid = obj.get("id");
                if (obj.get("color_id").getAsLong() == color.getId()) {
                    String sizeName = "";
                    if (obj.get("size_name") != null && !obj.get("size_name").isJsonNull()) {
                        sizeName = obj.get("size_name").getAsString();
                    }
                    JsonObject objJsonObject = GsonUtils.getInstance().beanToJsonObject(obj);

                    Set<Map.Entry<String, JsonElement>> set = objJsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> jsonElementEntry : set) {
                        // Every num_ value is saved with the SKU id, and a null value is saved as
                        // "0". num_ is the same field updateSkuProperty fills from its stock
                        // argument, so addColor can pass the saved value straight back there.
                        if (jsonElementEntry.getKey().startsWith("num_")) {
                            String stock = "0";
                            JsonElement entryValue = jsonElementEntry.getValue();
                            if (entryValue != null && !entryValue.isJsonNull()) {
                                stock = entryValue.getAsString();
                            }

                            if (sizeName != null) {
                                sizeName = sizeName.trim();
                            }
                            removeSkuStockMap.put(String.format("%s_%s_%s", color.getId(), sizeName, jsonElementEntry.getKey()), new Tuple2<JsonElement, String>(mid, stock));
                        }
                    }

                    // Stepping the index back keeps the next SKU from being skipped after removal
                    // shifts the array.
                    skus.remove(i--);
                    // Only SKUs the server already knows have an id. Those ids go into del_id, and
                    // addColor takes them out again if the colour returns.
                    if (mid != null) {
                        deleteIds.add(mid.toString().replace("\"", ""));
                    }
                    if (obj.get("pic_url") != null) {
                        localImage = obj.get("pic_url").getAsString();
                    }

                    if (obj.get("imgs") != null) {
                        imgs = obj.get("imgs").getAsJsonArray();
                    }
                    // The key is the same for every SKU of the colour. The pair written for the
                    // last matching SKU is the one that remains.
                    removeImgMap.put(String.format("%s_%s", color.getId(), getSizeNames(goods.getSizeList())), new Tuple2<>(localImage, imgs));
                }
            }
            goods.setDel_id(deleteIds);
        }
        onColorChange();
    }

    @Override
    public void onColorDelete(final int position) {
        if (goodsFrom == 11) {
            AlertDialogHelper.showAlertDialog(this, "", getString(R.string.Product_goodsForm11CanNotDel), null, null);
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.Product_hotAleart).setMessage(R.string.Product_deleteAleart)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Color color = colors.get(position);
                        removeColor(color);
                        setSortButtonClickable();//判断排序按钮是否可点
                    }
                }).setNegativeButton(R.string.Cancel, null).show();
    }

    /**
     * 设置排序按钮是否可点击
     */
    private void setSortButtonClickable() {
        // Sorting needs at least two colours.
        mIbSort.setEnabled(colors != null && colors.size() > 1);
    }

    @Override
    public void onReceiveEvent(int what, BaseEvent event) {
        super.onReceiveEvent(what, event);
        // The event carries the kept pictures first and the delete list second. The delete list
        // replaces deleteImgList, and the kept pictures go through onPhotoReceiver for the
        // selected colour.
        if (what == Event.EVENT_SKU_IMAGE_URLS) {
            Tuple2<List<Uri>, List<Uri>> data = (Tuple2<List<Uri>, List<Uri>>) event.getData();
            deleteImgList = data._2;
            onPhotoReceiver(data._1);
        }
    }

    @Override
    public void onReceiveStickyEvent(int what, BaseEventSticky event) {
        super.onReceiveStickyEvent(what, event);
        // The sticky recognition data must arrive before afterOnCreate reads
        // identifyPicCreateData. onDestroy clears events of this type.
        if (what == Event.EVENT_EYE_TO_CREATE_GOODS) {
            identifyPicCreateData = (IdentifyPicCreateData) event.getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Price setting returns at least five prices. The first becomes both price and
            // price_1, and price_1 to price_5 are also copied onto every SKU.
            case 33:// 价格
                if (null != data) {
                    double[] newPrices = data.getDoubleArrayExtra("prices");
                    goods.setPrice(String.valueOf(newPrices[0]));
                    goods.setPrice_1(String.valueOf(newPrices[0]));
                    goods.setPrice_2(String.valueOf(newPrices[1]));
                    goods.setPrice_3(String.valueOf(newPrices[2]));
                    goods.setPrice_4(String.valueOf(newPrices[3]));
                    goods.setPrice_5(String.valueOf(newPrices[4]));
                    JsonElement skuElement = goods.getSku();
                    if (skuElement != null) {
                        JsonArray skus = skuElement.getAsJsonArray();
                        for (JsonElement element : skus) {
                            JsonObject obj = element.getAsJsonObject();
                            obj.addProperty("price_1", String.valueOf(newPrices[0]));// 每个颜色的子SKU的价格也需要更新
                            obj.addProperty("price_2", String.valueOf(newPrices[1]));
                            obj.addProperty("price_3", String.valueOf(newPrices[2]));
                            obj.addProperty("price_4", String.valueOf(newPrices[3]));
                            obj.addProperty("price_5", String.valueOf(newPrices[4]));
                        }
                    }

                    sectionAdapter.notifyDataSetChanged();
                }
                break;
            // Barcodes arrive in size order for one colour. With sizes [S, M, L] and colour 5, the
            // SKUs (5,S), (5,M) and (5,L) are gathered in that order, and barcodes[0], [1] and [2]
            // go to them as goods_sn.
            case 67:// 条码（有规格）
                String[] barcodes = data.getStringArrayExtra("SKU_BARCODE");
                long colorId = data.getLongExtra("EXTRA_COLORID", -1);
                @SuppressWarnings("unused") int position = data.getIntExtra("EXTRA_POSITION", -1);
                JsonElement jsonElement = goods.getSku();
                JsonArray jsonArray = new JsonArray();
                for (int i = 0; i < sizes.size(); i++) {
                    JsonObject jo = null;
                    Iterator iter = jsonElement.getAsJsonArray().iterator();
                    while (iter.hasNext()) {
                        JsonObject next = ((JsonElement) iter.next()).getAsJsonObject();
                        if (next.get("color_id") == null || next.get("size_name") == null) {
                            continue;
                        }
                        if (next.get("color_id").getAsLong() == colorId && next.get("size_name").getAsString().equals(sizes.get(i))) {
                            jo = next;
                            break;
                        }
                    }

                    if (jo != null) {
                        jsonArray.add(jo);
                    }
                }

                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.get(i).getAsJsonObject().addProperty("goods_sn", barcodes[i]);
                }
                onNumberPerPackChange();
                break;
            // A colour without sizes has one SKU, and the first SKU with that colour id gets the
            // barcode.
            case 68:// 条码（无规格）
                String barcode = data.getStringExtra("SKU_BARCODE");
                long colorId2 = data.getLongExtra("EXTRA_COLORID", -1);
                int positionNotSize = data.getIntExtra("EXTRA_POSITION", -1);
                JsonArray skusNotSize = goods.getSku().getAsJsonArray();
                JsonObject targetJo = null;
                Iterator iter = skusNotSize.iterator();
                while (iter.hasNext()) {
                    JsonObject next = ((JsonElement) iter.next()).getAsJsonObject();
                    if (next.get("color_id") == null) {
                        continue;
                    }
                    if (next.get("color_id").getAsLong() == colorId2) {
                        targetJo = next;
                        break;
                    }
                }

                if (targetJo != null) {
                    targetJo.addProperty("goods_sn", barcode);
                }
                onNumberPerPackChange();
                break;
            // The list must hold at least four discounts. The first sets both sale and sale_1, and
            // the next three set sale_2 to sale_4.
            case 71:// 折扣
                if (null != data) {
                    List<BigDecimal> discounts = (List<BigDecimal>) data.getSerializableExtra("discounts");
                    goods.setSale(ZenneliaUtil.dispatchDiscountString(discounts.get(0)));
                    goods.setSale_1(ZenneliaUtil.dispatchDiscountString(discounts.get(0)));
                    goods.setSale_2(ZenneliaUtil.dispatchDiscountString(discounts.get(1)));
                    goods.setSale_3(ZenneliaUtil.dispatchDiscountString(discounts.get(2)));
                    goods.setSale_4(ZenneliaUtil.dispatchDiscountString(discounts.get(3)));
                    sectionAdapter.notifyDataSetChanged();
                }
                break;
            // Colours selected in the picker are added and unselected ones removed. If no size
            // choice has been made yet and any colour is selected, the size picker opens without
            // adding the mixed colour.
            case 72://颜色添加异步回调
                boolean needShowSizeListy = false;
                if (supportColors != null) {
                    for (int i = 0; i < supportColors.size(); i++) {
                        Color color = supportColors.get(i);
                        if (color.isSelectedItem() && !needShowSizeListy) {
                            needShowSizeListy = true;
                        }
                        if (color.isSelectedItem()) {
                            addColor(color);
                        } else {
                            removeColor(color);
                        }
                    }
                    setSortButtonClickable();
                    if (sizes == null && needShowSizeListy) {
                        showSizePicker(false);
                    }
                }
                break;
            case 73://颜色选择编辑回调
                // Applies the order chosen in ColorMoveSortManagementActivity to the colours and
                // their SKUs.
                ArrayList<Color> resultData = data.getParcelableArrayListExtra("colors");
                goodsEditSort(resultData);
                break;
            case 86:
                // Replaces all client categories with the JSON list returned by the replenishment
                // screen.
                String replenishmentResult = data.getStringExtra("SELECT_REPLENISHMENT");
                List<Category> categories = GsonUtils.getInstance().json2ObList(replenishmentResult, Category.class);
                goods.setClientCat5(categories);
                sectionAdapter.notifyDataSetChanged();
                break;
            case 87://供应商回调
                // With RESULT_OK but no data, the supplier is cleared. Otherwise the returned name
                // and id, with 0 as the default id, are stored.
                if (data == null) {
                    goods.setSupplierName("");
                    goods.setSupplierId("");
                } else {
                    String name = data.getStringExtra("customer_name");
                    long id = data.getLongExtra("customer_id", 0);
                    goods.setSupplierName(name);
                    goods.setSupplierId(String.valueOf(id));
                }
                sectionAdapter.notifyDataSetChanged();
                break;
            case 96:
                // The type defaults to 6, the material field, when the result omits it.
                if (data != null) {
                    String json = data.getStringExtra("category");
                    CatInfoBean bean = GsonUtils.getInstance().jsonToBean(json, CatInfoBean.class);
                    int type = data.getIntExtra("type", 6);
                    refreshCatType(type, bean);
                }
                break;
            // Returned pictures become the selected colour's pictures. Camera shots are also added
            // to deleteImgList, which uploadImages reads when queuing uploads.
            case 11111: {
                List<Uri> uris = Matisse.obtainResult(data);
                if (fromCamera) {
                    deleteImgList.addAll(uris);
                }
                onPhotoReceiver(uris);
            }
            break;
            // The success page returns its choice as an "event". "close" posts the success event
            // and closes. "create" resets for a new goods. "copy" and "copy_sku" reset as copies,
            // without and with SKUs.
            case 101: {
                HashMap<String, Object> result = null;
                if (data != null && data.getExtras() != null) {
                    result = (HashMap<String, Object>) data.getExtras().getSerializable("ActivityResult");
                    L.i("onActivityResult flutter交互: " + GsonUtils.getInstance().beanToJson(result));
                }
                if (result == null || result.isEmpty() || !result.containsKey("event")) {
                    break;
                }
                String event = result.get("event").toString();
                switch (event) {
                    case "close":
                        RxBus.getDefault().post(new BaseEvent(Event.EVENT_CREATE_PRODUCT_SUCCESS));
                        finish();
                        break;
                    case "create":
                        goodsResult("", true, false);
                        break;
                    case "copy":
                        isCopyWithSku = false;
                        goodsResult("", true, true);
                        break;
                    case "copy_sku":
                        isCopyWithSku = true;
                        goodsResult("", true, true);
                        break;
                }
                break;
            }
        }

        if (imageSelectHelper != null) {
            // Runs after the switch for every RESULT_OK code, so the album result reaches the
            // listener set in toMatisse.
            imageSelectHelper.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Types 5 and 6 store only a name. Type 7 stores the category, and 8, 9 and 10 store brand,
     * year and season. Type 19 stores the m-category. Any other type changes nothing but still
     * refreshes the list.
     */
    private void refreshCatType(int type, CatInfoBean bean) {
        switch (type) {
            case 6: {
                goods.setRemark_material(bean.getName());
                break;
            }
            case 5: {
                goods.setRemark_package(bean.getName());
                break;
            }
            case 7: {
                // An empty id or "-1" is stored as "0".
                if (TextUtils.isEmpty(bean.getId()) || "-1".equals(bean.getId())) {
                    bean.setId("0");
                }
                goods.setCatInfo(bean);
                goods.setCat_id(bean.getId());
                break;
            }
            case 8: {
                // An empty id clears the brand object but still stores the empty id as brandId.
                // Years and seasons below follow the same rule.
                if (TextUtils.isEmpty(bean.getId())) {
                    goods.setBrand(null);
                } else {
                    BrandBean brand = new BrandBean();
                    brand.setName(bean.getName());
                    brand.setId(Long.valueOf(bean.getId()));
                    goods.setBrand(brand);
                }
                goods.setBrandId(bean.getId());
                break;
            }
            case 9: {
                if (TextUtils.isEmpty(bean.getId())) {
                    goods.setYear(null);
                } else {
                    YearBean yearBean = new YearBean();
                    yearBean.setName(bean.getName());
                    yearBean.setId(Long.valueOf(bean.getId()));
                    goods.setYear(yearBean);
                }
                goods.setYearId(bean.getId());
                break;
            }
            case 10: {
                if (TextUtils.isEmpty(bean.getId())) {
                    goods.setSeason(null);
                } else {
                    SeasonBean seasonBean = new SeasonBean();
                    seasonBean.setName(bean.getName());
                    seasonBean.setId(Long.valueOf(bean.getId()));
                    goods.setSeason(seasonBean);
                }
                goods.setSeason_id(bean.getId());
                break;
            }
            case 19: {
                MCategoryBean mCategoryBean = new MCategoryBean();
                mCategoryBean.setName(bean.getName());
                mCategoryBean.setId(bean.getId());
                goods.setMCategory(mCategoryBean);
                goods.setMCatId(bean.getId());
                break;
            }
        }
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish so the slide-down exit animation is used.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Checks run in this order, and each failure stops the save. With plugin 209 and goods units,
     * piece and pack names must be both filled or both empty, so "pc" with no pack name is
     * refused. Then item ref and price are required, with a missing price opening price entry.
     * After that come at least one SKU, a size choice and a positive pack size.
     */
    public void onSaveClick(boolean isCopy) throws RuntimeException {
        if (AndroidUtil.isFastDoubleClick()) return;//按钮防抖动
        // 单件名称与包装名称需同时填写
        if (DataManager.getInstance().isPluginEnable(209)
                && DataManager.getInstance().getEnvironment().canUseGoodUnit()
                && ((TextUtils.isEmpty(goods.getPieceName()) && !TextUtils.isEmpty(goods.getPackName()))
                || (!TextUtils.isEmpty(goods.getPieceName()) && TextUtils.isEmpty(goods.getPackName())))) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Product_specificationNotComplete)
                    .setPositiveButton(R.string.Public_okay, null).show();
            return;
        }

        if (TextUtils.isEmpty(goods.getItemRef())) {
            toast(getString(R.string.Product_enterNumber));
            return;
        }
        if (TextUtils.isEmpty(goods.getPrice())) {
            toast(getString(R.string.Product_enterGoodsPrice));
            onPriceClick();
            return;
        }
        // Missing SKUs or a missing size choice switch the screen to the stock tab.
        RadioButton radioButton = (RadioButton) tabs.getChildAt(1);
        JsonArray skus = goods.getSku();
        if (skus == null || skus.size() == 0) {
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
            toast(getString(R.string.Product_addLeastOneColor));
            return;
        }
        // A null size list means the user never chose, and the save stops without a message. An
        // empty list, meaning no sizes, passes.
        if (sizes == null) {
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
            return;
        }

        String numPerPack = goods.getNum_per_pack();
        // An empty or non-positive pack size such as "0" is refused.
        if (TextUtils.isEmpty(numPerPack) || NumberFormatUtils.strToInt(numPerPack) <= 0) {
            toast(getString(R.string.Product_enterQuantity));
            return;
        }
        // Runs before any parameters are built, so each SKU's imgs array already holds the new
        // upload names.
        uploadImages();
        MutableStockPluginSetting setting = PluginManager.getMutableStockPluginSetting();
        // A create or copy sends every SKU without its id, so SKUs carried over from a copied
        // goods are created anew. Each SKU also receives the goods-level prices and discounts that
        // are not empty.
        if (!isEdit()) {
            Logger.json(goods.toString());
            goods.removeOrderBy();
            ParamsBuilder paramsBuilder = getParamsBuilder(new ParamsBuilder());

            for (JsonElement skuItem : skus) {
                JsonObject sku = skuItem.getAsJsonObject();
                sku.remove("id");
                if (!TextUtils.isEmpty(goods.getPrice())) {
                    sku.addProperty("price", goods.getPrice());
                }
                if (!TextUtils.isEmpty(goods.getPrice_1())) {
                    sku.addProperty("price_1", goods.getPrice_1());
                }
                if (!TextUtils.isEmpty(goods.getPrice_2())) {
                    sku.addProperty("price_2", goods.getPrice_2());
                }
                if (!TextUtils.isEmpty(goods.getPrice_3())) {
                    sku.addProperty("price_3", goods.getPrice_3());
                }
                if (!TextUtils.isEmpty(goods.getPrice_4())) {
                    sku.addProperty("price_4", goods.getPrice_4());
                }
                if (!TextUtils.isEmpty(goods.getPrice_5())) {
                    sku.addProperty("price_5", goods.getPrice_5());
                }
                if (!TextUtils.isEmpty(goods.getPrice_in())) {
                    sku.addProperty("price_in", goods.getPrice_in());
                }
                if (!TextUtils.isEmpty(goods.getSale())) {
                    sku.addProperty("sale", goods.getSale());
                }
                if (!TextUtils.isEmpty(goods.getSale_1())) {
                    sku.addProperty("sale_1", goods.getSale_1());
                }
                if (!TextUtils.isEmpty(goods.getSale_2())) {
                    sku.addProperty("sale_2", goods.getSale_2());
                }
                if (!TextUtils.isEmpty(goods.getSale_3())) {
                    sku.addProperty("sale_3", goods.getSale_3());
                }
                if (!TextUtils.isEmpty(goods.getSale_4())) {
                    sku.addProperty("sale_4", goods.getSale_4());
                }
            }

            // SKU data is filtered before the array is put as a JSON string.
            goodsInfoDeal.setGoodsBean(goods);
            goodsInfoDeal.filterSkuUselessData();
            paramsBuilder.put("sku", goods.getSku().toString());
            paramsBuilder.put("goods_from", goods.getGoodsFrom());
            if (!TextUtils.isEmpty(goods.getMCatId()))
                paramsBuilder.put("m_cat_id", goods.getMCatId());

            if (!TextUtils.isEmpty(goods.getStcRecogniseId())) {
                paramsBuilder.put("stc_recogniseID", goods.getStcRecogniseId());
            }

            // For a copy with SKUs this is the group read from the loaded goods; otherwise it is
            // the group set at start.
            paramsBuilder.put("goods_group_id", goodsGroupId);

            // With part shipping enabled, stock is counted as store stock; otherwise it is counted
            // as saleable stock. The edit path makes the same choice.
            if (setting != null && setting.isPartShippingEanble())
                paramsBuilder.put("stock_is", "store_stock");
            else
                paramsBuilder.put("stock_is", "saleable_stock");
            ((GoodsEditPresenter) mPresenter).goodsAdd(paramsBuilder.build(), isCopy);
        } else {

            ParamsBuilder paramsBuilder = new ParamsBuilder();
            // The goods id is put before the shared fields from getParamsBuilder.
            paramsBuilder.put("id", goods.getId());
            paramsBuilder = getParamsBuilder(paramsBuilder);

            for (JsonElement skuItem : skus) {
                JsonObject sku = skuItem.getAsJsonObject();
                if (!TextUtils.isEmpty(goods.getPrice())) {
                    sku.addProperty("price", goods.getPrice());
                }
                if (!TextUtils.isEmpty(goods.getPrice_1())) {
                    sku.addProperty("price_1", goods.getPrice_1());
                }
                if (!TextUtils.isEmpty(goods.getPrice_2())) {
                    sku.addProperty("price_2", goods.getPrice_2());
                }
                if (!TextUtils.isEmpty(goods.getPrice_3())) {
                    sku.addProperty("price_3", goods.getPrice_3());
                }
                if (!TextUtils.isEmpty(goods.getPrice_4())) {
                    sku.addProperty("price_4", goods.getPrice_4());
                }
                if (!TextUtils.isEmpty(goods.getPrice_5())) {
                    sku.addProperty("price_5", goods.getPrice_5());
                }
                if (!TextUtils.isEmpty(goods.getPrice_in())) {
                    sku.addProperty("price_in", goods.getPrice_in());
                }
                if (!TextUtils.isEmpty(goods.getSale())) {
                    sku.addProperty("sale", goods.getSale());
                }
                if (!TextUtils.isEmpty(goods.getSale_1())) {
                    sku.addProperty("sale_1", goods.getSale_1());
                }
                if (!TextUtils.isEmpty(goods.getSale_2())) {
                    sku.addProperty("sale_2", goods.getSale_2());
                }
                if (!TextUtils.isEmpty(goods.getSale_3())) {
                    sku.addProperty("sale_3", goods.getSale_3());
                }
                if (!TextUtils.isEmpty(goods.getSale_4())) {
                    sku.addProperty("sale_4", goods.getSale_4());
                }
            }

            // Only keys beginning with "num", such as num_7, are removed. stock_, one_num_ and
            // store_stock_ keys stay on each SKU.
            for (JsonElement sku : skus) {// 编辑商品时不提交库存字段
                JsonObject skuObj = sku.getAsJsonObject();
                List<String> keys = new ArrayList<>();
                Set<Map.Entry<String, JsonElement>> entrySet = skuObj.entrySet();
                for (Map.Entry<String, JsonElement> s : entrySet) {
                    if (s.getKey().startsWith("num")) {
                        keys.add(s.getKey());
                    }
                }
                for (String key : keys) {
                    skuObj.remove(key);
                }
            }

            // Sends the ids of SKUs removed during editing, as gathered by removeColor and trimmed
            // by addColor.
            paramsBuilder.put("del_id", GsonUtils.getInstance().beanToJson(goods.getDel_id(), new TypeToken<List<String>>() {
            }.getType()));
            paramsBuilder.put("new_order", 1);

            // goodsInfoDeal prepares the goods and then removes SKU properties through the builder
            // before the SKU array is put. Unlike the create path, the array is put as a
            // JsonArray.
            goodsInfoDeal.setGoodsBean(goods);
            goodsInfoDeal.initData();
            goodsInfoDeal.removeSkuProperty(paramsBuilder);
            paramsBuilder.put("sku", goods.getSku());
            Logger.t("SKUS").json(SimpleGson.getInstance().toJson(goods.getSku()));

            if (setting != null && setting.isPartShippingEanble())
                paramsBuilder.put("stock_is", "store_stock");
            else
                paramsBuilder.put("stock_is", "saleable_stock");

            ((GoodsEditPresenter) mPresenter).goodsUpdate(paramsBuilder.build());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getPath());
        }
        outState.putString("goods_action", action);
        outState.putString("goods", GsonUtils.getInstance().beanToJson(goods));
        outState.putString("warehouseList", GsonUtils.getInstance().beanToJson(warehouseList, new TypeToken<List<Shop>>() {
        }.getType()));
        outState.putString("colors", GsonUtils.getInstance().beanToJson(colors, new TypeToken<List<Color>>() {
        }.getType()));
        outState.putString("sizes", GsonUtils.getInstance().beanToJson(sizes, new TypeToken<List<String>>() {
        }.getType()));
    }

    /**
     * 重新添加颜色
     * 规格变动或者初始化显示颜色
     */
    private void reAddColors() {
        // Rebuilds colours from the picker selection. Callers drop the SKUs first, so each
        // selected colour gets new SKUs for the current sizes. When supportColors is null, only
        // the colour list is cleared.
        colors.clear();
        if (supportColors != null) {
            for (int i = 0; i < supportColors.size(); i++) {
                Color color = supportColors.get(i);
                if (color.isSelectedItem()) {
                    addColor(color);
                } else {
                    removeColor(color);
                }
            }
            setSortButtonClickable();//判断排序按钮是否可点
        }
    }


    // 包装数或显示方式变化时刷新库存
    private void onNumberPerPackChange() {
        // Stock pages compute their shown values from the pack size, so redrawing them is enough.
        refreshStock();
    }

    private void guideProductSetCat5() {
        L.i("getBhbCatItemPosition  " + mPresenter.getBhbCatItemPosition());
        // -1 means the section list has no client category row, so there is nothing to highlight.
        if (mPresenter.getBhbCatItemPosition() == -1) {
            return;
        }
        list.scrollToPosition(mPresenter.getBhbCatItemPosition());
        // The half-second delay lets the list lay out the scrolled-to row. findViewByPosition only
        // finds rows that are attached.
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 引导页面
                Builder builder = NewbieGuide.with(GoodsEditActivity.this)
                        .setLabel("guideProductSetCat")
                        .alwaysShow(true);
                Controller controller = builder.build();
                builder.addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(layoutManager.findViewByPosition(mPresenter.getBhbCatItemPosition()), HighLight.Shape.RECTANGLE, new HighlightOptions.Builder()
                                .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_product_set_cat5_choose, Gravity.TOP))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the highlighted row closes the guide and opens
                                        // the replenishment picker directly.
                                        controller.remove();
                                        onReplenishmentClick();
                                    }
                                })
                                .build())
                        .setLayoutRes(R.layout.layout_guide_cancel, R.id.img_cancel)
                        .setEverywhereCancelable(false));
                controller.show();
            }
        }, 500);
    }

    /**
     * Null or empty input gives an empty list, which serialises as "[]".
     */
    private List<Long> getClientCat5Ids(List<Category> categories) {
        List<Long> longList = new ArrayList<>();
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                longList.add(category.getId());
            }
        }
        return longList;
    }

    /**
     * 搜索配置
     *
     * @param showColors
     * @param type
     */
    private void initSearchConfig(List<Color> showColors, String type) {
        // Configures the shared multi-select colour picker: a search field, a side letter bar, no
        // refresh or paging, and this screen's add and sort buttons in the toolbar. Items are
        // ordered by NormalColorComparator.
        SearchConfig config = new SearchConfig.Builder<Color>()
                .setLayoutId(R.layout.item_color_add)
                .showSearchView(true)
                .setSearchHint(getString(R.string.Search))
                .setTitle(type)
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .setInitData(showColors)
                .showSideBar(true)
                .canRefresh(false)
                .canLoadMore(false)
                .setToolBarRightView(initRightView())
                .setShowLableFirstLetter(true)
                .addComparator(new NormalColorComparator())
                .setMultiSelectMode(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(R.color.gray_nav_bar)
                .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
                .setListener(new SearchListener<Color>() {

                    @Override
                    public String checkedUniqueness(Color objs) {
                        // Items are told apart by colour id, so two colours with the same name
                        // stay separate.
                        return String.valueOf(objs.getId());
                    }

                    @Override
                    public void setItemView(View view, final Color orderTagBean, int position, String lable, boolean checked, BaseAdapter adapter) {
                        if (view != null && orderTagBean != null) {
                            final TextView colorName_TextView = view.findViewById(R.id.tv_color_name);
                            final ImageView colorCheck_ImageView = view.findViewById(R.id.iv_color_right);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final boolean current = !view.isSelected();
                                    if (current) {
                                        colorCheck_ImageView.setSelected(current);
                                        colorName_TextView.setSelected(current);
                                        orderTagBean.setSelectedItem(current);
                                        view.setSelected(current);
                                    } else {
                                        Context context = view.getContext();
                                        new AlertDialog.Builder(context)
                                                .setMessage(context.getString(R.string.delete_color_tip))
                                                .setNegativeButton(context.getString(R.string.Cancel), null)
                                                .setPositiveButton(context.getString(R.string.Option_detail_delete), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        colorCheck_ImageView.setSelected(current);
                                                        colorName_TextView.setSelected(current);
                                                        orderTagBean.setSelectedItem(current);
                                                        view.setSelected(current);
                                                    }
                                                }).show();
                                    }
                                }
                            });
                            Logger.e("initSearchConfig setItemView title text" + orderTagBean.getName() + " orderTagBean.getId():" + orderTagBean.getId());
                            // Shows the name with its count, for example "Red(12)", and mirrors
                            // the stored selection flag on every bind.
                            colorName_TextView.setText(String.format("%s(%s)", orderTagBean.getName(), orderTagBean.getNum()));
                            colorCheck_ImageView.setSelected(orderTagBean.isSelectedItem());
                            colorName_TextView.setSelected(orderTagBean.isSelectedItem());
                            view.setSelected(orderTagBean.isSelectedItem());
                        }
                    }

                    @Override
                    public String sortBy(Color objs) {
                        return objs.getName();
                    }

                    @Override
                    public void onItemClick(Color objs, boolean isDetail, int position) {

                    }
                }).build();

        SearchDataManager.getInstance().setConfig(config);
    }

    /**
     * The toolbar's sort and add buttons only post bus events. Whatever is subscribed to those
     * events handles them.
     */
    private View initRightView() {
        View view = View.inflate(mContext, R.layout.toolbar_right_view_goods_edit_add_color, null);
        View add_Btn = view.findViewById(R.id.iv_add_color);
        view.findViewById(R.id.iv_color_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getDefault().post(new BaseEvent(Event.EVENT_COLOR_SORT_IC_CLICK));
            }
        });
        add_Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new BaseEvent(Event.EVENT_COLOR_ADD_IC_CLICK));
            }
        });
        return view;
    }

    private void initGuide() {
        if (guideMode == 3) {
            guideProductSetCat5();
        }
        // Resetting the mode means the guide starts at most once per opening, even if
        // goodsGetResult runs again.
        guideMode = 0;
    }

    /**
     * Collects the warehouses of every shop in this goods group, without duplicates. It sorts them
     * by ascending id and, when there is more than one, shows a page indicator with the current
     * warehouse's name.
     */
    private void setupShopIndicator() {
        List<Shop> shops = DataManager.getInstance().getShops();
        JsonElement goodsShopId = goods.getGoodsShopId();
        // afterOnCreate sets the shop id as a JsonPrimitive. Otherwise it is an array from the
        // server and its first entry is used.
        long goodsGroupId = goodsShopId instanceof JsonPrimitive ?
                goodsShopId.getAsLong() : goodsShopId.getAsJsonArray().get(0).getAsLong();
        Set<Warehouse> warehouseSet = new HashSet<>();
        List<Warehouse> warehouses = DataManager.getInstance().getWarehouses();
        for (Shop shop : shops) {
            if (shop.getGoodsGroupId() == goodsGroupId) {
                long warehouseId = shop.warehouse_id;
                for (Warehouse warehouse : warehouses) {
                    if (warehouse.getId() == warehouseId) {
                        warehouseSet.add(warehouse);
                        break;
                    }
                }
            }
        }

        warehouseList.clear();
        warehouseList.addAll(warehouseSet);
        // Ascending by id, so warehouses 7, 3 and 5 become 3, 5 and 7, which is also the page
        // order.
        Collections.sort(warehouseList, (s1, s2) -> (int) (s1.id - s2.id));
        if (warehouseList.size() > 1) {
            if (!colors.isEmpty()) {
                indicatorLayout.setVisibility(View.VISIBLE);
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }

            // Eight dip of right padding separates the dots. The last dot has none.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < warehouseList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setClickable(false);
                // Each dot's id equals its page index, so check(position) in the page listener
                // selects the matching dot.
                radioButton.setId(i);
                radioButton.setPadding(0, 0, i == warehouseList.size() - 1 ? 0 : margin, 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
            }

            indicator.check(pages.getCurrentItem());
            shopName.setText(warehouseList.get(pages.getCurrentItem()).getName());

            pages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    shopName.setText(warehouseList.get(position).getName());
                    indicator.check(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void toMatisse() {
        // After storage permission is granted, the album opens and a single chosen file becomes
        // the selected colour's only picture. Denial does nothing.
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(this, getResources().getString(R.string.public_permission_storage), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... permission) {
                fromCamera = false;
                imageSelectHelper.selectAlbum(mContext);
                imageSelectHelper.setOnHandleImageListener(new ImageSelectHelper.OnHandleImageListener() {
                    @Override
                    public void handleSelectAlbum(File fromUri) {
                        List<Uri> uris = new ArrayList<>();
                        uris.add(Uri.fromFile(fromUri));
                        onPhotoReceiver(uris);
                    }

                    @Override
                    public void handleSelectMultiAlbum(List<Uri> multiUri) {

                    }

                    @Override
                    public void handleTakePhoto(File fileName) {

                    }

                    @Override
                    public void onActionCancel() {

                    }

                    @Override
                    public void onFailedMessage(String message) {

                    }
                });
            }

            @Override
            public void doAfterDenied(@NonNull String... permission) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void toCamera() {
        // The photo returns through request case 11111 in onActivityResult.
        fromCamera = true;
        MatisseHelper.takePhoto(this, 11111);
    }

    /**
     * sizes becomes an empty list before anything else. A cancel, or an empty size-group list,
     * therefore leaves the goods without sizes rather than undecided. The save check then passes,
     * and the stock tab stops prompting.
     */
    private void showSizePicker(final boolean showWarn) {
        sizes = new ArrayList<>();
        final List sizeList = DataManager.getInstance().getSizeGroup();
        final List<String> names = DataManager.getInstance().getAppendSizeGroup();
        if (names != null && names.size() > 0) {
            String[] str = new String[names.size()];
            names.toArray(str);
            new AlertDialog.Builder(this).setCancelable(false).setItems(str, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing a group drops all SKUs and takes the size list at the same index.
                    // It writes the goods' size list and rebuilds every selected colour with one
                    // SKU per size.
                    goods.setSku(null);
                    sizes = (List<String>) sizeList.get(which);
                    initSizeList();
                    boolean noColorExists = colors.isEmpty();
                    setStockFirstItemImage(noColorExists);
                    reAddColors();
                    if (showWarn) {
                        addMixdColors(); // 添加混合色
                    }
                    if (goods != null && goods.getSku() != null) {
                        mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                    }
                }
            }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel keeps the current SKUs with no sizes. It may still apply the
                    // recognised picture and add the mixed colour.
                    boolean noColorExists = colors.isEmpty();
                    setStockFirstItemImage(noColorExists);
                    if (showWarn) {
                        addMixdColors(); // 添加混合色
                    }
                    if (goods != null && goods.getSku() != null) {
                        mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                    }
                }
            }).show();
        }
    }

    /**
     * Turns each size into a {"size_name": ...} object, so ["S", "M"] becomes two objects stored
     * on the goods. A null list changes nothing.
     */
    private void initSizeList() {// 更新Sizes
        if (sizes != null) {
            List<JsonElement> sizeList = new ArrayList<>();
            for (String size : sizes) {
                JsonObject sizeObj = new JsonObject();
                sizeObj.addProperty("size_name", size);
                sizeList.add(sizeObj);
            }
            goods.setSizeList(sizeList);
        }
    }


    /**
     * Joins the size names, each followed by "/", for example "S/M/L/". An empty list gives "".
     * The result keys removeImgMap in addColor and removeColor.
     */
    private String getSizeNames(List<JsonElement> sizes) {
        // 获取"规格"描述名称拼接字串，如"S/M/L/"
        String sizeNames = "";

        if (!sizes.isEmpty()) {
            for (JsonElement item : sizes) {
                JsonObject sizeObj = item.getAsJsonObject();
                JsonElement sizeName = sizeObj.get("size_name");

                if (sizeName != null)
                    sizeNames += sizeName.getAsString() + "/";
            }
        }

        return sizeNames;
    }

    private BigDecimal getDiscountFromGoodsSale(String value) {

        BigDecimal discount = BigDecimal.ONE;

        // An empty or null sale counts as 1.
        if (!TextUtils.isEmpty(value)) {
            discount = new BigDecimal(value);
        }

        return discount;
    }

    /**
     * With plugin 188, a same_sale setting of 1 only shows a notice. Otherwise the four current
     * discounts open DiscountSettingActivity, whose result returns as request case 71. Without the
     * plugin, one discount is typed in.
     */
    public void onDiscountClick() {
        if (DataManager.getInstance().isPluginEnable(188)) {
            Plugin plugin = DataManager.getInstance().getPlugin(188);

            try {
                boolean sameSale = plugin.getSetting().getAsJsonObject().get("same_sale").getAsInt() == 1;
                if (sameSale) {
                    new AlertDialog.Builder(GoodsEditActivity.this)
                            .setTitle(R.string.Product_hotAleart)
                            .setMessage(R.string.Product_discountAleart)
                            .setPositiveButton(R.string.Option_know, null)
                            .show();
                } else {
                    ArrayList<BigDecimal> discounts = new ArrayList<>();
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_1()));
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_2()));
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_3()));
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_4()));

                    Intent intent = new Intent(this, DiscountSettingActivity.class);
                    intent.putExtra("discounts", new ArrayList<>(discounts));
                    intent.putExtra("SHOW_SAME_DISCOUNT", false);
                    startActivityForResult(intent, 71);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReportUtil.recErrorMsg(e);
            }
        } else {
            FrameLayout container = new FrameLayout(this);
            final EditText editText = new EditText(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins((int) AndroidUtil.dip2px(this, 16), 0, (int) AndroidUtil.dip2px(this, 16), 0);
            editText.setLayoutParams(params);
            container.addView(editText);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            editText.setHint(R.string.Product_discount);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Product_enterDiscountTips)
                    .setView(container)
                    .setNeutralButton(R.string.Product_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clear empties only sale; sale_1 keeps its value.
                            goods.setSale(null);
                            sectionAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty entry or zero stores "1". Any other entry is converted by
                            // parseDiscount into both sale and sale_1.
                            String res = editText.getText().toString();
                            if (!res.isEmpty()) {
                                BigDecimal value = new BigDecimal(res);
                                if (value.equals(BigDecimal.ZERO)) {
                                    goods.setSale("1"); // 以 1 代表原价
                                    goods.setSale_1("1");
                                } else {
                                    goods.setSale(ZenneliaUtil.parseDiscount(res).toString());
                                    goods.setSale_1(ZenneliaUtil.parseDiscount(res).toString());
                                }
                            } else {
                                goods.setSale("1"); // 以 1 代表原价
                                goods.setSale_1("1");
                            }
                            sectionAdapter.notifyDataSetChanged();
                        }
                    }).show();
            EditControlHelper.discountEditTextFilter(editText);
            // The short delay lets the dialog attach the field before the keyboard is requested
            // for it.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(editText, 0);
                }
            }, 100);
        }
    }

    public void onReplenishmentClick() {
        // Opens the replenishment picker with the current client category ids. The choice returns
        // as request case 86.
        Intent intent = ReplenishmentTypeActivity.viewUrl(this, DataManager.getInstance().getReplenishmentCatUrl(), ReplenishmentTypeActivity.FROM_GOOD, JsonUtils.toJson(getClientCat5Ids(goods.getClientCat5())));
        startActivityForResult(intent, 86);
    }

    /**
     * With plugin 135, five prices, with null shown as 0, go to PriceSettingActivity, and its
     * result returns as case 33. Otherwise one typed price is stored into price and price_1 to
     * price_4.
     */
    public void onPriceClick() {
        if (DataManager.getInstance().isPluginEnable(135)) {
            Intent intent = new Intent(this, PriceSettingActivity.class);
            double[] prices = new double[]{
                    goods.getPrice_1() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_1()),
                    goods.getPrice_2() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_2()),
                    goods.getPrice_3() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_3()),
                    goods.getPrice_4() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_4()),
                    goods.getPrice_5() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_5()),
            };
            intent.putExtra("prices", prices);
            startActivityForResult(intent, 33);
        } else {
            FrameLayout container = new FrameLayout(this);
            final EditText editText = new EditText(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins((int) AndroidUtil.dip2px(this, 16), 0, (int) AndroidUtil.dip2px(this, 16), 0);
            editText.setLayoutParams(params);
            container.addView(editText);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditControlHelper.editTextWrapper(false, true, editText, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
            editText.setHint(R.string.Price);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Product_enterGoodsPrice)
                    .setView(container)
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String res = editText.getText().toString();
                            if (!res.isEmpty()) {
                                BigDecimal value = new BigDecimal(res);
                                goods.setPrice(value.toPlainString());
                                goods.setPrice_1(value.toPlainString());
                                goods.setPrice_2(value.toPlainString());
                                goods.setPrice_3(value.toPlainString());
                                goods.setPrice_4(value.toPlainString());
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }).show();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(editText, 0);
                }
            }, 100);
        }
    }

    /**
     * The current supplier id is passed so the picker can show it. The choice returns as case 87.
     */
    public void onSupplierClick() {
        Intent intent = new Intent(this, SupplierSelectActivity.class);
        if (!TextUtils.isEmpty(goods.getSupplierId()))
            intent.putExtra("customer_id", Long.valueOf(goods.getSupplierId()));
        startActivityForResult(intent, 87);
    }

    public void onPackageNumberClick() {
        // The picker shows "1" to "36" and index i shows i + 1. A current pack size of "12"
        // selects index 11, and choosing index 11 stores "12".
        int pageSize = 36;

        String[] numPerPacks = new String[pageSize];
        for (int i = 0; i < pageSize; i++) {
            numPerPacks[i] = String.valueOf(i + 1);
        }

        final NumberPicker numberPicker = new NumberPicker(this);
        numberPicker.setDisplayedValues(numPerPacks);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(numPerPacks.length - 1);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String value = goods.getNum_per_pack();
        if (value != null) {
            numberPicker.setValue(NumberFormatUtils.strToInt(value) - 1);
        }
        new AlertDialog.Builder(this)
                .setView(numberPicker)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int position = numberPicker.getValue();
                        goods.setNum_per_pack(String.valueOf(position + 1));
                        sectionAdapter.notifyDataSetChanged();
                        onNumberPerPackChange();
                        // Without decimal precision a new pack size also forces single-piece
                        // display. panContainerPerformShowX1 only does this in edit mode.
                        if (!DataManager.getInstance().getEnvironment().isDecimalPrecision()) {
                            panContainerPerformShowX1();
                        }
                    }
                }).show();

    }

    /**
     * A SKU counts as empty only when its pic_url is missing or empty and its colour has at most
     * one local picture. A blank pic_url with one local URI is still empty.
     */
    private boolean isEmptyImage(JsonObject sku) {
        boolean isEmpty = false;
        long colorId = sku.get("color_id").getAsLong();
        List<Uri> list = skuMap.get(colorId);
        if (!(sku.get("pic_url") != null && !TextUtils.isEmpty(sku
                .get("pic_url").getAsString()))
                && (list == null || list.size() <= 1)) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * The colour's existing list object is refilled, or a new one stored, so the colour ends up
     * holding exactly the given pictures.
     */
    @SuppressWarnings("unchecked")
    private void replaceLocalImages(List<Uri> list) {
        List<Uri> newUrl = skuMap.get(selectColorId);
        if (newUrl == null) {
            newUrl = new ArrayList<>();
        }
        newUrl.clear();
        newUrl.addAll(list);
        skuMap.put(selectColorId, newUrl);
    }

    /**
     * Does nothing when no colour has local pictures. Each local URI gets a new name, the md5 of
     * its path plus the current time followed by the configured format. It is queued for upload,
     * and the name goes into every SKU of its colour as imgs, while http URIs are kept as they
     * are. Colours without an entry keep their imgs.
     */
    private void uploadImages() throws RuntimeException {
        if (skuMap.isEmpty()) {
            return;
        }
        Map<Long, List<String>> uploadImgsMap = new HashMap<>();// SKU PIC List Map
        UploadManager uploadManager = UploadManager.getInstance();
        boolean newImageUpload = DataManager.getInstance().getEnvironment().isNewImageUpload();
        // With the newer upload path the pending map is rebuilt from scratch on each save.
        if (newImageUpload) {
            goods.getTempImgMap().clear();
        }
        for (Map.Entry<Long, List<Uri>> entry : skuMap.entrySet()) {
            List<String> skuPics = new ArrayList<>();
            List<Uri> skuPicUris = entry.getValue();
            for (int i = 0; i < skuPicUris.size(); i++) {
                Uri uri = skuPicUris.get(i);
                if (uri == null) continue;
                // When no real path can be found for the URI, the capture-file lookup is tried
                // instead.
                String imgPath = FileUtil.getRealPathFromUri(mContext, uri);
                // 取不到真实路径时按拍照文件路径获取
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = FileUtil.getMatisseCaptureFilePath(mContext, uri);
                }
                String newName = FileUtils.md5(imgPath + System.currentTimeMillis())
                        + "."
                        + DataCenterManager.INSTANCE.getUploadFileObject().getImgFormat();
                if (!uri.toString().startsWith("http")) {
                    if (DataManager.getInstance().getEnvironment().isNewImageUpload()) {
                        goods.getTempImgMap().put(newName, imgPath);
                    } else {
                        uploadManager.addUploadTaskByPath("image/*", imgPath, newName, deleteImgList.contains(uri));
                    }
                    skuPics.add(newName);
                } else {
                    skuPics.add(uri.toString());
                }
            }
            uploadImgsMap.put(entry.getKey(), skuPics);
        }
        //文件整理
        if (uploadImgsMap.size() > 0) {
            // For colour 5 with one local and one https picture, every SKU with color_id 5 gets
            // imgs holding the new name and then the https string.
            for (JsonElement sku : goods.getSku()) {//把更新后的颜色图片信息都更新到SKU
                JsonObject skuJSON = sku.getAsJsonObject();
                if (uploadImgsMap.containsKey(skuJSON.get("color_id").getAsLong())) {
                    List<String> imgs = uploadImgsMap.get(skuJSON.get("color_id").getAsLong());
                    JsonArray array = new JsonArray();
                    if (!imgs.isEmpty()) {
                        for (String name : imgs) {
                            array.add(name);
                        }
                    }
                    skuJSON.getAsJsonObject().add("imgs", array);
                }
            }
            // The newer path hands the name-to-path map to the image handler and triggers it. The
            // older path starts the upload service for the queued tasks.
            if (newImageUpload) {
                if (goods.getTempImgMap().size() > 0) {
                    Map<String, String> imgPathMap = goods.getTempImgMap();
                    FlutterMethodHandlerHelper flutterMethodHandlerHelper = FlutterMethodHandlerHelper.INSTANCE;
                    flutterMethodHandlerHelper.getFlutterImageMethodHandler().uploadLater(imgPathMap, true);
                    flutterMethodHandlerHelper.getFlutterImageMethodHandler().uploadLaterTrigger();
                }
            } else {
                uploadManager.startService();
            }
        }
    }

    /**
     * Only acts when editing and when SKUs exist. It switches the panel to single pieces and stops
     * it being toggled back.
     */
    public void panContainerPerformShowX1() {
        if (goods != null && goods.getSku() != null && isEdit()) {
            mPanContainer.decimalPerformClick(true);
            mPanContainer.setNumberEnable(false);
        }
    }

    /**
     * 新的预警
     */
    private JsonObject newStockWarning() {
        // Merges the warnings edited in the section list with the goods' stored stock_warn. It
        // returns a JSON object holding only the entries that are new or changed, or null when
        // there are none.
        HashMap<String, StockWarning> stockWarningHashMap = sectionAdapter.getStockWarningHashMap();
        JsonElement jsonElementOld = goods.getStock_warn();
        JsonObject stockWarnings = null;
        if (jsonElementOld != null) {
            if (stockWarningHashMap != null && stockWarningHashMap.size() > 0) {
                Set<Map.Entry<String, JsonElement>> entries = jsonElementOld.getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonObject()) {
                        JsonObject jsonObjectGoodsCordon = value.getAsJsonObject();
                        /*
                        goods_cordon":"0","sku_cordon":"0","operation":"1"
                         * */
                        String goodsCordon_Oder = jsonObjectGoodsCordon.get("goods_cordon").getAsString();
                        String skuCordon_Oder = jsonObjectGoodsCordon.get("sku_cordon").getAsString();
                        String operation_Oder = jsonObjectGoodsCordon.get("operation").getAsString();

                        boolean oldOperation = operation_Oder.equals("1");
                        StockWarning stockWarningOder = new StockWarning(oldOperation, goodsCordon_Oder, skuCordon_Oder);
                        StockWarning stockWarningNew = stockWarningHashMap.get(entry.getKey());

                        // An unchanged entry is dropped from the map so it is not sent. A changed
                        // entry is written back into the stored JSON and stays in the map.
                        if (stockWarningNew.equals(stockWarningOder)) {
                            //不修改
                            stockWarningHashMap.remove(entry.getKey());
                        } else {
                            //修改
                            jsonObjectGoodsCordon.addProperty("goods_cordon", stockWarningNew.getLimitStockQuantity());
                            jsonObjectGoodsCordon.addProperty("sku_cordon", stockWarningNew.getLimitSingleStockQuantity());
                            jsonObjectGoodsCordon.addProperty("operation", stockWarningNew.isOpen() ? "1" : "0");
                        }
                    }
                }
            }
        }
        //最后进行提交的类型
        if (stockWarningHashMap != null && stockWarningHashMap.size() > 0) {
            // Each remaining key becomes an object with goods_cordon, sku_cordon and operation "1"
            // when open or "0" when closed.
            stockWarnings = new JsonObject();

            Set<Map.Entry<String, StockWarning>> stockWarningHashMapEntrySet = stockWarningHashMap.entrySet();
            for (Map.Entry<String, StockWarning> stockWarningEntry : stockWarningHashMapEntrySet) {

                JsonObject jsonObjectGoodsCordon = new JsonObject();
                StockWarning stockWarning = stockWarningEntry.getValue();

                jsonObjectGoodsCordon.addProperty("goods_cordon", stockWarning.getLimitStockQuantity());
                jsonObjectGoodsCordon.addProperty("sku_cordon", stockWarning.getLimitSingleStockQuantity());
                jsonObjectGoodsCordon.addProperty("operation", stockWarning.isOpen() ? "1" : "0");
                stockWarnings.add(stockWarningEntry.getKey(), jsonObjectGoodsCordon);
            }
        }
        return stockWarnings;

    }

    /**
     * Orders colours by count, highest first, in the add-colour picker.
     */
    public static class NormalColorComparator implements Comparator<SortModel<Color>> {

        @Override
        public int compare(SortModel<Color> lhs, SortModel<Color> rhs) {
            Color data1 = lhs.getData();
            Color data2 = rhs.getData();
            // With counts 8 and 3, comparing them gives 3 - 8 = -5, so the colour with 8 sorts
            // first.
            return data2.getNum() - data1.getNum();
        }

    }

}
