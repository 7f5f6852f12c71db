/*
 * Shows one goods record as an editable list in which every item is an integer section code. That
 * code is both the view type and the selector used by getItemView and onItemClick. All codes share
 * one row layout: binding hides or shows its widgets, copies a field of the shared GoodsBean into
 * them, and installs listeners that write edits straight back into that bean, and for some prices
 * into every SKU JSON object. Taps go to the hosting GoodsEditActivity, which the constructor
 * casts from the context, so the adapter only works inside that activity. The hot (13) and shelf
 * (12) rows reach each other's holders through the activity to keep their switches consistent.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellavo.lib.logger.Logger;
import com.pellavo.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.goods.StockWarning;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.TextWatcherEditText;
import net.zennelia.lib.core.bean.CatInfoBean;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MCategoryBean;

public class SectionAdapter extends MRecyclerBaseAdapter<Integer, SectionAdapter.SectionHolder> {

    /**
     * Looper handler for the delayed duplicate item ref colouring. It is replaced on every edit of
     * that row after the previous handler's pending callbacks are removed.
     */
    private Handler handler;
    /**
     * Receives the trimmed item ref after each non-empty edit. The adapter then reads
     * goods.isRepeatItemRef() one second later to colour the field.
     */
    private OnItemRefCheckListener onItemRefCheckListener;
    /**
     * The record being edited. Every row reads from it and every listener writes into it in place.
     * The anonymous listeners read this field at call time, so a bean swapped in by setGoodsData
     * is used by listeners that are already installed.
     */
    private GoodsBean goods;
    /**
     * Created by a cast of the constructor's context. Any other kind of context makes the
     * constructor throw ClassCastException.
     */
    private GoodsEditActivity goodsEditActivity;
    /**
     * Stock warning settings per shop, keyed by the shop id string. It stays null until the stock
     * warning row (14) is first tapped.
     */
    private HashMap<String, StockWarning> stockWarningHashMap;
    /**
     * When true, item ref edits skip the onItemRefCheckListener call, although the bean and the
     * delayed colouring are still updated.
     */
    private boolean isChange;


    /**
     * The order of sectionList is the order of rows on screen. The context must be a
     * GoodsEditActivity because of the cast below.
     */
    public SectionAdapter(Context context, List<Integer> sectionList, GoodsBean goods, OnItemRefCheckListener onItemRefCheckListener) {
        super(context, sectionList);
        this.goods = goods;
        this.goodsEditActivity = ((GoodsEditActivity) context);
        this.onItemRefCheckListener = onItemRefCheckListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The section code stored at the position is returned as the view type, so each code gets
        // its own type and equals the obj later passed to onItemClick.
        return getList().get(position);
    }

    /**
     * Joins the names of the bean's client category 5 list with commas; for example, names "A" and
     * "B" build "A,B," and the substring cuts the last comma to give "A,B". A null or empty list
     * gives "", which rows 12 and 13 take to mean no categories.
     */
    private String getClient5(GoodsBean goods) {
        StringBuilder client5 = new StringBuilder();
        List<Category> list = goods.getClientCat5();
        if (list != null && list.size() > 0) {
            for (Category temp : list) {
                client5.append(temp.getName()).append(",");
            }
            return client5.substring(0, client5.length() - 1);
        } else {
            return "";
        }
    }


    /**
     * Builds the per-shop map from the bean's stock_warn only on the first tap. Later taps skip
     * the block, do not re-read the bean, and post the same map object again.
     */
    private void onStockWarningClick() {
        JsonElement stockWane = goods.getStock_warn();
        if (stockWarningHashMap == null) {
            stockWarningHashMap = new HashMap<>();
            if (stockWane != null) {
                // stock_warn must be a JSON object keyed by shop id, because getAsJsonObject
                // throws otherwise. Values that are not objects are skipped. For example,
                // {"12":{"goods_cordon":"5","sku_cordon":"1","operation":"1"}} yields key "12"
                // with shop id 12, open true, and limits "5" and "1".
                for (Map.Entry<String, JsonElement> entry : stockWane.getAsJsonObject().entrySet()) {
                    JsonElement tempWarn = entry.getValue();
                    if (tempWarn.isJsonObject()) {
                        JsonObject tempWarnObject = tempWarn.getAsJsonObject();
                        // Each value object must contain goods_cordon, sku_cordon and operation;
                        // get returns null for a missing key, and the getAsString call then
                        // throws.
                        String goodsStock = tempWarnObject.get("goods_cordon").getAsString();
                        String skuStock = tempWarnObject.get("sku_cordon").getAsString();
                        boolean isOpen = tempWarnObject.get("operation").getAsString().equals("1");
                        StockWarning stockWarning = new StockWarning();
                        // Long.valueOf throws NumberFormatException if the key is not numeric.
                        stockWarning.setShopId(Long.valueOf(entry.getKey()));
                        stockWarning.setOpen(isOpen);
                        stockWarning.setLimitStockQuantity(goodsStock);
                        stockWarning.setLimitSingleStockQuantity(skuStock);
                        stockWarningHashMap.put(entry.getKey(), stockWarning);
                    }
                }
            }
        }
        Intent intent = new Intent(mContext, ShopSelectActivity.class);
        intent.putExtra("goods_group_id", goodsEditActivity.getGoodsGroupId());
        intent.setAction("stock_waring_shop_select");
        // The activity is started before the event is posted. Because the event is sticky, a
        // subscriber that registers after it was posted can still receive the map.
        mContext.startActivity(intent);
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STOCK_INFOS, stockWarningHashMap));
    }

    /**
     * Returns null if the stock warning row was never tapped. Otherwise it returns the same map
     * object that was posted on the bus.
     */
    public HashMap<String, StockWarning> getStockWarningHashMap() {
        return stockWarningHashMap;
    }


    /**
     * Only replaces the bean. Rows show the new values after they are bound again; the listeners
     * already installed pick it up at once through the field.
     */
    public void setGoodsData(GoodsBean goods) {
        this.goods = goods;
    }

    @Override
    public SectionHolder getHolder(View v) {
        return new SectionHolder(v);
    }

    /**
     * Every section shares one layout, so a recycled holder can carry the widgets, text, state and
     * listeners of another section. The lines before the switch reset the widgets that several
     * cases rely on, and each case then sets the rest.
     */
    @Override
    public void getItemView(SectionHolder holder, Integer obj, int position) {
        // Must come before any setText below. Otherwise, on a recycled holder, setText would fire
        // a watcher installed for another section and write this row's value into the wrong bean
        // field.
        holder.editText.removeAllTextChangedListener();
        // The switch is hidden and re-enabled here, and the specifications block hidden, so that
        // only the cases that need them (12, 13, 15 to 17, 21) show them again.
        holder.switcher.setVisibility(View.GONE);
        holder.editText.setTextSize(16);
        holder.switcher.setEnabled(true);
        holder.specificationsLayout.setVisibility(View.GONE);
        // Codes with no case are left with only the resets above applied.
        switch (getItemViewType(position)) {
            case 19:
                holder.text1.setText(R.string.Product_1688Category);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                // A null category, or a null name, shows as "" so the NoSelect hint appears.
                MCategoryBean mCategoryData = goods.getMCategory();
                holder.text2.setText(mCategoryData != null && mCategoryData.getName() != null ? mCategoryData.getName() : "");
                // A category whose name equals the Product_notClass string is blanked so the row
                // shows the hint instead of that name.
                if (holder.text2.getText().toString().equals(mContext.getString(R.string.Product_notClass))) {
                    holder.text2.setText("");
                }
                break;
            case 8:
                // The label comes from the DataManager alias for "brand", not from a fixed string
                // resource.
                String bName = DataManager.getInstance().getAlias("brand");
                holder.text1.setText(bName);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                FilterBean bFilter = goods.getBrand();
                holder.text2.setText(bFilter != null && bFilter.getName() != null ? bFilter.getName() : "");
                break;
            case 7:
                holder.text1.setText(R.string.Product_goodsCategory);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                CatInfoBean categoryData = goods.getCatInfo();
                holder.text2.setText(categoryData != null && categoryData.getName() != null ? categoryData.getName() : "");
                if (holder.text2.getText().toString().equals(mContext.getString(R.string.Product_notClass))) {
                    holder.text2.setText("");
                }
                break;
            case 18:
                // Plugin 188 only decides whether the "A" mark is shown next to the label.
                boolean isBundleDiscount = DataManager.getInstance().isPluginEnable(188);
                holder.text1.setText(R.string.Product_discount);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(isBundleDiscount ? View.VISIBLE : View.GONE);
                holder.vipMark.setText("A");
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                String sale = goods.getSale();
                if (!TextUtils.isEmpty(sale)) {
                    // new BigDecimal throws NumberFormatException if sale is not a plain number.
                    // Empty or null sale shows the hint.
                    BigDecimal saleDecimal = new BigDecimal(sale);
                    holder.text2.setText(ZenneliaUtil.getDiscountDesc(saleDecimal, ZenneliaUtil.getDiscountTitleNoDesc(saleDecimal)));
                } else {
                    holder.text2.setText("");
                }
                break;
            case 2:
                holder.text1.setText(R.string.purchase_price);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Option_setting);
                holder.editText.setSelectAllOnFocus(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.arrow.setVisibility(View.GONE);
                // Purchase price row: an editable decimal field. Its shown value is formatted with
                // the original-price strategy, and its input is handled by EditControlHelper with
                // the original-price precision.
                String purchasePrice = goods.getPrice_in();
                holder.editText.setText(purchasePrice != null ? PrecisionStrategyHelper.stringToString(purchasePrice, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true) : "");
                EditControlHelper.editTextWrapper(false, true, holder.editText, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty or blank input leaves price_in unchanged, so clearing the field
                        // does not clear the bean.
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            // The input is normalised through NumberFormatUtils.douToStr before it
                            // is stored.
                            String input = (NumberFormatUtils.douToStr(s.toString().trim()));
                            goods.setPrice_in(input);

                            // The same price_in is written into every SKU object. getAsJsonArray
                            // throws if sku is not a JSON array.
                            JsonElement skuJsonElement = goods.getSku();
                            if (skuJsonElement != null) {
                                for (JsonElement temp : skuJsonElement.getAsJsonArray()) {
                                    JsonObject tempObject = temp.getAsJsonObject();
                                    tempObject.addProperty("price_in", input);
                                }
                            }
                        }
                    }
                });
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText editText = (EditText) v;
                        String text = editText.getText().toString();
                        // When the field loses focus it is reformatted with the same strategy used
                        // on display. That setText fires the watcher above again, so the bean
                        // receives the formatted value.
                        if (!hasFocus && !TextUtils.isEmpty(text)) {
                            editText.setText(PrecisionStrategyHelper.stringToString(text, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
                        }
                    }
                });
                break;
            case 0:
                holder.text1.setText(R.string.Option_Book_goodsNumber);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Login_Apply_required);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.arrow.setVisibility(View.GONE);
                // Item ref row: free text. A null value shows as empty.
                String itemRef = goods.getItemRef();
                if (itemRef != null) {
                    holder.editText.setText(itemRef);
                } else {
                    holder.editText.setText("");
                }
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Runs before every change, so an earlier duplicate verdict and the red
                        // colour never outlive the text they were found for.
                        holder.editText.setTextColor(Color.BLACK);
                        goods.setRepeatItemRef(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String input = s.toString().trim();
                        // Unlike the price rows, the bean is updated even when the trimmed input
                        // is empty.
                        goods.setItemRef(input);
                        // Cancels the colour check from the previous keystroke. For example,
                        // typing "AB" quickly calls the listener for "A" and for "AB", but only
                        // one check runs, about 1000 ms after "B".
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        handler = new Handler();

                        // The check request is sent immediately; only the colouring waits. The
                        // verdict is read from goods.isRepeatItemRef() when the delayed runnable
                        // runs.
                        if (!TextUtils.isEmpty(input) && !isChange && onItemRefCheckListener != null) {
                            onItemRefCheckListener.onItemRefCheckListener(input);
                        }
                        // mark a duplicate item ref in red once the check had time to answer
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.i("itemRefIsRepeat:" + goods.isRepeatItemRef() + " itemref:" + goods.getItemRef());
                                if (goods.isRepeatItemRef()) {
                                    holder.editText.setTextColor(Color.RED);
                                } else {
                                    holder.editText.setTextColor(Color.BLACK);
                                }
                            }
                        }, 1000);


                    }
                });
                holder.editText.setSelectAllOnFocus(false);
                // Puts the cursor at the end of the text. The trimmed length never exceeds the
                // text length, so the index is valid.
                holder.editText.setSelection(holder.editText.getText().toString().trim().length());
                break;
            case 4:
                holder.text1.setText(R.string.Option_name);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setHint(R.string.Option_setting);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.arrow.setVisibility(View.GONE);
                String name = goods.getName();
                holder.editText.setText(name != null ? name : "");
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change stores the trimmed name in the bean.
                        goods.setName(s.toString().trim());
                        Logger.e("NAME");
                    }
                });
                break;
            case 3:

                String txt = goods.getNum_per_pack();

                // The environment's default unit picks one of three layouts. With "3", the pack
                // quantity is typed in through showPackedNum. With "2", it is shown read-only with
                // an arrow, and a tap opens the picker (see onItemClick case 3). With "1", it is
                // read-only and the arrow is INVISIBLE, which keeps its space but offers no tap
                // action. A null unit makes this string switch throw NullPointerException.
                String type = DataManager.getInstance().getEnvironment().getGoodsDefaultUnit();
                switch (type) {
                    case "3":
                        showPackedNum(holder, txt);
                        break;
                    case "2":
                        holder.text1.setText(R.string.Product_packAge);
                        holder.text2.setVisibility(View.VISIBLE);
                        holder.vipMark.setVisibility(View.GONE);
                        holder.text2.setHint(R.string.NoSelect);
                        holder.editText.setVisibility(View.GONE);
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.text2.setText(txt == null ? "" : txt);
                        break;
                    case "1":
                        holder.text1.setText(R.string.Product_packAge);
                        holder.text2.setVisibility(View.VISIBLE);
                        holder.vipMark.setVisibility(View.GONE);
                        holder.text2.setHint(R.string.NoSelect);
                        holder.editText.setVisibility(View.GONE);
                        holder.arrow.setVisibility(View.INVISIBLE);
                        holder.text2.setText(txt == null ? "" : txt);
                        break;
                }


                break;
            case 5:
                holder.text1.setText(R.string.Option_packingRatio);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                // The raw remark_package string is shown. onItemClick passes that same string to
                // the activity as the current selection.
                String packageString = goods.getRemark_package();
                holder.text2.setText(packageString != null ? packageString : "");
                break;
            case 1:
                // Sale price row: always read-only here, and changed through onPriceClick on tap.
                // Plugin 135 adds the "A" mark and the arrow but does not change the tap handling.
                boolean isDiscountPricePlugin = DataManager.getInstance().isPluginEnable(135);
                holder.text1.setText(R.string.Producr_salePrice);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.Login_Apply_required);
                holder.vipMark.setText("A");
                holder.editText.setVisibility(View.GONE);
                holder.vipMark.setVisibility(isDiscountPricePlugin ? View.VISIBLE : View.GONE);
                holder.arrow.setVisibility(isDiscountPricePlugin ? View.VISIBLE : View.GONE);
                String price = goods.getPrice();
                // The price is formatted with the same original-price strategy that the editable
                // price rows use.
                holder.text2.setText(price != null ? PrecisionStrategyHelper.stringToString(price, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true) : "");
                break;
            case 11:
                holder.text1.setText(R.string.Order_remarked);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Option_setting);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.itemView.setClickable(true);
                // Remark row: edits are stored trimmed into the bean's desc.
                String ramark = goods.getDesc();
                if (ramark != null) {
                    holder.editText.setText(ramark);
                } else {
                    holder.editText.setText("");
                }
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        goods.setDesc(s.toString().trim());
                        Logger.e("REMARK");
                    }
                });
                break;
            case 6:
                holder.text1.setText(R.string.Option_Material);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                String materialString = goods.getRemark_material();
                holder.text2.setText(materialString != null ? materialString : "");
                break;
            case 9:
                // The label is the DataManager alias for "year"; the season row below uses the
                // alias for "season" in the same way.
                holder.text1.setText(DataManager.getInstance().getAlias("year"));
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                FilterBean yearData = goods.getYear();
                holder.text2.setText(yearData != null && yearData.getName() != null ? yearData.getName() : "");
                break;
            case 10:
                holder.text1.setText(DataManager.getInstance().getAlias("season"));
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                FilterBean seasonData = goods.getSeason();
                holder.text2.setText(seasonData != null && seasonData.getName() != null ? seasonData.getName() : "");
                break;
            case 20:
                holder.text1.setText(R.string.Client_supplierClient);
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setHint(R.string.NoSelect);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                // An empty or null supplier name shows the NoSelect hint.
                String supplierName = !TextUtils.isEmpty(goods.getSupplierName()) ? goods.getSupplierName() : "";
                holder.text2.setText(supplierName);
                break;
            case 13:
                // Plugin 191 changes the label and makes a checked hot switch also check the shelf
                // row's switch.
                boolean isBuLinPlugin = DataManager.getInstance().isPluginEnable(191);
                holder.text1.setText(mContext.getString(isBuLinPlugin ? R.string.Option_buhuoBabyHot : R.string.Product_weixinHot));
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.switcher.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);

                // With no client category 5 names, hot is forced to "0" in the bean and the switch
                // is disabled. Any other list lets it be toggled.
                String client5 = getClient5(goods);
                if (TextUtils.isEmpty(client5)) {
                    goods.setHot("0");
                    holder.switcher.setEnabled(false);
                } else {
                    holder.switcher.setEnabled(true);
                }
                // The switch reflects goods.showHot(), which is read after the forced "0" above.
                holder.switcher.setChecked(goods.showHot());

                holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The bean stores hot as "1" or "0".
                        goods.setHot(isChecked ? "1" : "0");
                        if (isBuLinPlugin && isChecked) {
                            // Finds row 12's holder through the activity by its list position.
                            // indexOf returns -1 when the list has no code 12, and only a null
                            // holder is guarded against here.
                            SectionHolder shelfHolder = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(12));
                            if (shelfHolder != null) {
                                shelfHolder.switcher.setChecked(true);
                            }
                        }
                    }
                });
                break;
            case 12:
                // Row 12 has four forms, chosen by AppTypeUtils.isForeign() and plugin 191.
                // Foreign with the plugin, and not foreign without it, both show a shelf switch.
                // Not foreign with the plugin shows the client category 5 names as a tappable
                // value. Foreign without the plugin sets only the label.
                boolean isBuLinPlugin2 = DataManager.getInstance().isPluginEnable(191);
                holder.text1.setText(mContext.getString(isBuLinPlugin2 ? R.string.Buhuobao_canViewCate : R.string.Product_weixinShelves));
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                if (AppTypeUtils.isForeign()) {
                    if (isBuLinPlugin2) {
                        holder.text1.setText(mContext.getString(R.string.Option_micro_store_up));
                        holder.switcher.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.GONE);
                        // The switch is on when the goods is not unshelved. Toggling it stores
                        // status "1" (on) or "2" (off).
                        holder.switcher.setChecked(!goods.showUnshelf());
                        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                goods.setStatus(isChecked ? "1" : "2");
                                // Turning the shelf off also turns off the hot row's switch, which
                                // fires that row's listener and sets hot to "0".
                                if (!isChecked) {
                                    SectionHolder hotHolder = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(13));
                                    if (hotHolder != null) {
                                        hotHolder.switcher.setChecked(false);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (isBuLinPlugin2) {
                        holder.text2.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.itemView.setClickable(true);
                        // Binding this row also updates the hot row's switch. The hot switch is
                        // therefore enabled only when client category 5 names exist, even if row
                        // 13 was bound earlier.
                        String client5_clt = getClient5(goods);
                        holder.text2.setText(client5_clt);
                        SectionHolder hotHolder = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(13));
                        if (hotHolder != null) {
                            // With no names, hot is cleared in the bean, and the hot switch is
                            // unchecked and disabled.
                            if (TextUtils.isEmpty(client5_clt)) {
                                goods.setHot("0");
                                hotHolder.switcher.setChecked(false);
                                hotHolder.switcher.setEnabled(false);
                            } else {
                                hotHolder.switcher.setEnabled(true);
                            }
                        }
                    } else {
                        holder.switcher.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.GONE);
                        holder.switcher.setChecked(!goods.showUnshelf());
                        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                goods.setStatus(isChecked ? "1" : "2");
                                if (!isChecked) {
                                    SectionHolder hotHolder = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(13));
                                    if (hotHolder != null) {
                                        hotHolder.switcher.setChecked(false);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case 14:
                // No value is shown. Tapping goes to onStockWarningClick, which builds and posts
                // the per-shop settings.
                holder.text1.setText(R.string.Product_stockWaring);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                break;

            case 22:
                // Weight row: a digits-only field followed by the label " g/" and the piece
                // string. The trimmed text is stored into weight on every change, even when empty.
                holder.text1.setText(R.string.Product_weight);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Option_setting);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.itemView.setClickable(true);
                holder.labelLastTextView.setVisibility(View.VISIBLE);
                holder.labelLastTextView.setText(" g/" + mContext.getResources().getString(R.string.Product_piece));
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                String weightString = goods.getWeight();
                if (!TextUtils.isEmpty(weightString)) {
                    holder.editText.setText(weightString);
                } else {
                    holder.editText.setText("");
                }
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        goods.setWeight(s.toString().trim());
                    }
                });
                break;
            case 23:
                // Position name row: edits are stored trimmed into position_name.
                holder.text1.setText(R.string.position_name);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Option_setting);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.itemView.setClickable(true);
                String positionName = goods.getPosition_name();
                if (positionName != null) {
                    holder.editText.setText(positionName);
                } else {
                    holder.editText.setText("");
                }
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        goods.setPosition_name(s.toString().trim());
                        Logger.e("REMARK");
                    }
                });
                break;
            case 24:
                // Lowest selling price row: works like the purchase price row, but the value is
                // stored only on the bean and not copied into the SKU objects.
                holder.text1.setText(R.string.lowest_selling_price);
                holder.text2.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Option_setting);
                holder.editText.setSelectAllOnFocus(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.vipMark.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                String priceMin = goods.getPrice_sell_min();
                holder.editText.setText(priceMin != null ? PrecisionStrategyHelper.stringToString(priceMin, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true) : "");
                EditControlHelper.editTextWrapper(false, true, holder.editText, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            String input = (NumberFormatUtils.douToStr(s.toString().trim()));
                            goods.setPrice_sell_min(input);
                        }
                    }
                });
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText editText = (EditText) v;
                        String text = editText.getText().toString();
                        if (!hasFocus && !TextUtils.isEmpty(text)) {
                            editText.setText(PrecisionStrategyHelper.stringToString(text, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
                        }
                    }
                });
                break;
            case 25:
                // Row 25: works like the purchase price row, but edits price_5, which is also
                // copied into every SKU object.
                holder.text1.setText(R.string.Product_salePrice);
                holder.text2.setVisibility(View.GONE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint(R.string.Option_setting);
                holder.editText.setSelectAllOnFocus(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.arrow.setVisibility(View.GONE);
                String price5 = goods.getPrice_5();
                holder.editText.setText(price5 != null ? PrecisionStrategyHelper.stringToString(price5, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true) : "");
                EditControlHelper.editTextWrapper(false, true, holder.editText, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //输入字符的起始位置 字符个数
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            String input = (NumberFormatUtils.douToStr(s.toString().trim()));
                            goods.setPrice_5(input);

                            // Each SKU object gets price_5 set to the same normalised input.
                            JsonElement skuJsonElement = goods.getSku();
                            if (skuJsonElement != null) {
                                for (JsonElement temp : skuJsonElement.getAsJsonArray()) {
                                    JsonObject tempObject = temp.getAsJsonObject();
                                    tempObject.addProperty("price_5", input);
                                }
                            }
                        }
                    }
                });
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText editText = (EditText) v;
                        String text = editText.getText().toString();
                        if (!hasFocus && !TextUtils.isEmpty(text)) {
                            editText.setText(PrecisionStrategyHelper.stringToString(text, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
                        }
                    }
                });
                break;
            case 15:
                // The label is the description name of the custom sale category "box1".
                // getCustomSaleCategoryByName must return a non-null category that has a non-null
                // desc, or this line throws.
                holder.text1.setText(DataManager.getInstance().getCustomSaleCategoryByName("box1").getDesc().getName());
                holder.text2.setVisibility(View.INVISIBLE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.switcher.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                String box1 = goods.getBox1();
                // The switch is on only when box1 is exactly "1". Any other value, including null,
                // shows off. Toggling stores "1" or "0".
                holder.switcher.setChecked("1".equals(box1));
                holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        goods.setBox1(isChecked ? "1" : "0");
                    }
                });
                break;
            case 16:
                // Same as the box1 row, for the "box2" category and the bean's box2 field.
                holder.text1.setText(DataManager.getInstance().getCustomSaleCategoryByName("box2").getDesc().getName());
                holder.text2.setVisibility(View.INVISIBLE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.switcher.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                String box2 = goods.getBox2();
                holder.switcher.setChecked("1".equals(box2));
                holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        goods.setBox2(isChecked ? "1" : "0");
                    }
                });
                break;

            case 17:
                // Same as the box1 row, for the "box3" category and the bean's box3 field.
                holder.text1.setText(DataManager.getInstance().getCustomSaleCategoryByName("box3").getDesc().getName());
                holder.text2.setVisibility(View.INVISIBLE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.switcher.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                String box3 = goods.getBox3();
                holder.switcher.setChecked("1".equals(box3));
                holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        goods.setBox3(isChecked ? "1" : "0");
                    }
                });
                break;
            case 21:
                // Specifications row: shows its own layout with piece and pack name fields instead
                // of the shared editText.
                holder.specificationsLayout.setVisibility(View.VISIBLE);
                holder.text1.setText(R.string.Product_specifications);
                holder.text2.setVisibility(View.INVISIBLE);
                holder.vipMark.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                // A watcher from an earlier binding is removed before setText, so filling the
                // field does not write into the bean through the old watcher.
                if (holder.pieceNameWatcher != null) {
                    holder.etPieceName.removeTextChangedListener(holder.pieceNameWatcher);
                }
                holder.etPieceName.setText(TextUtils.isEmpty(goods.getPieceName()) ? "" : goods.getPieceName());
                // These fields are not cleared at the top of binding, unlike editText, so their
                // previous watchers are removed here before setText.
                holder.pieceNameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The piece name is stored trimmed on every change.
                        goods.setPieceName(s.toString().trim());
                        Logger.e("NAME");
                    }
                };
                // The watcher is kept on the holder so the next binding can remove it.
                holder.etPieceName.addTextChangedListener(holder.pieceNameWatcher);
                if (holder.packNameWatcher != null) {
                    holder.etPackName.removeTextChangedListener(holder.packNameWatcher);
                }
                // The pack name field follows the same remove, set, then install order as the
                // piece name field.
                holder.etPackName.setText(TextUtils.isEmpty(goods.getPackName()) ? "" : goods.getPackName());
                holder.packNameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        goods.setPackName(s.toString().trim());
                        Logger.e("NAME");
                    }
                };
                holder.etPackName.addTextChangedListener(holder.packNameWatcher);
                break;


        }

    }

    /**
     * obj is the section code, the same value getItemViewType returns. Category-style rows pass
     * their code, the bean's current id or value, and the row's label to onCategoryClick. Codes
     * with no case here, such as the editable text rows and the switch rows, do nothing on tap.
     */
    @Override
    public void onItemClick(SectionHolder holder, Integer obj, int position) {
        switch (obj) {
            case 7:
                // The label read from text1 is what was set during binding, including the
                // alias-based labels for brand, year and season.
                goodsEditActivity.onCategoryClick(7, goods.getCat_id(), holder.text1.getText().toString());
                break;
            case 20:
                goodsEditActivity.onSupplierClick();
                break;
            case 8:
                goodsEditActivity.onCategoryClick(8, goods.getBrandId(), holder.text1.getText().toString());
                break;
            case 1:
                goodsEditActivity.onPriceClick();
                break;
            case 5:
                goodsEditActivity.onCategoryClick(5, goods.getRemark_package(), holder.text1.getText().toString());
                break;
            case 6:
                goodsEditActivity.onCategoryClick(6, goods.getRemark_material(), holder.text1.getText().toString());
                break;
            case 14:
                onStockWarningClick();
                break;
            case 3:
                // Only the "2" unit layout opens the pack number picker. With "3" the field is
                // typed in directly, and "1" is read-only.
                if (TextUtils.equals(DataManager.getInstance().getEnvironment().getGoodsDefaultUnit(), "2")) {
                    goodsEditActivity.onPackageNumberClick();
                }
                break;
            case 12:
                // Called for every tap on row 12, whichever of its four forms was bound.
                goodsEditActivity.onReplenishmentClick();
                break;
            case 19:
                goodsEditActivity.onCategoryClick(19, goods.getMCatId(), holder.text1.getText().toString());
                break;
            case 18:
                goodsEditActivity.onDiscountClick();
                break;
            case 9:
                goodsEditActivity.onCategoryClick(9, goods.getYearId(), holder.text1.getText().toString());

                break;
            case 10:
                goodsEditActivity.onCategoryClick(10, goods.getSeason_id(), holder.text1.getText().toString());

                break;
        }
    }

    @Override
    public int getLayoutId() {
        // All section codes share this single layout, which is why every binding resets or sets
        // each widget it uses.
        return R.layout.item_goods_info;
    }


    /**
     * Makes row 3 an editable whole-number pack quantity. Unlike the other fields, the watcher
     * stores the text untrimmed. After each change it asks the activity to run onColorChange, and
     * it also calls panContainerPerformShowX1 when the environment does not use decimal precision.
     */
    private void showPackedNum(SectionHolder holder, String txt) {
        holder.text1.setText(R.string.Product_packAge);
        holder.text2.setVisibility(View.GONE);
        holder.vipMark.setVisibility(View.GONE);
        holder.editText.setHint(R.string.NoSelect);
        holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        holder.arrow.setVisibility(View.GONE);
        holder.editText.setSelectAllOnFocus(true);
        // This setText runs before the watcher is added, so filling the field does not write to
        // the bean or call the activity.
        holder.editText.setText(txt == null ? "" : txt);
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入字符的起始位置 字符个数
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                goods.setNum_per_pack(s.toString());
                Logger.i("PACKING_NUM" + s.toString());
                goodsEditActivity.onColorChange();
                if (!DataManager.getInstance().getEnvironment().isDecimalPrecision()) {
                    goodsEditActivity.panContainerPerformShowX1();
                }
            }
        });
    }


    /**
     * The fields are public and non-final because SectionAdapter$SectionHolder_ViewBinding assigns
     * them directly when the holder is created and sets them to null on unbind.
     */
    public static class SectionHolder extends BaseRViewHolder {

        @BindView(R.id.text1)
        public TextView text1;
        @BindView(R.id.text2)
        public TextView text2;
        @BindView(R.id.vip_mark)
        public TextView vipMark;
        @BindView(R.id.edit_text)
        public TextWatcherEditText editText;
        @BindView(R.id.switcher)
        public SwitchCompat switcher;
        @BindView(R.id.arrow)
        public IconTextView arrow;
        @BindView(R.id.specifications_layout)
        public LinearLayout specificationsLayout;
        @BindView(R.id.et_piece_name)
        public EditText etPieceName;
        @BindView(R.id.et_pack_name)
        public EditText etPackName;
        @BindView(R.id.tv_label_last)
        public TextView labelLastTextView;

        /**
         * The two specifications fields are not cleared by the removeAllTextChangedListener call
         * at the start of getItemView. Their watchers are therefore remembered here, per holder,
         * so binding row 21 again can remove them before adding new ones.
         */
        private TextWatcher pieceNameWatcher;
        private TextWatcher packNameWatcher;

        public SectionHolder(View view) {
            super(view);
        }
    }

    /**
     * Implemented by the adapter's creator. The adapter calls it with the trimmed, non-empty item
     * ref after each edit, unless isChange is set.
     */
    public interface OnItemRefCheckListener {
        void onItemRefCheckListener(String itemRef);
    }
}
