/*
 * Turns the goods filter menu's sections into request parameters, a title and an icon per entry.
 * addSection registers each section with filterData under the integer keys declared below.
 * addParams then looks each key up in mSections, whose tuples carry the current entry in _1 and
 * the options in _2, and writes or removes query keys. Later steps can overwrite earlier ones,
 * since the custom category step deletes category keys set before it. addParams also records
 * whether the dimensions id was 0, which isSkuDimensions reports afterwards.
 */
package net.zennelia.admin.module.main;

import android.content.Context;

import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.CategoryBean;
import net.zennelia.lib.core.bean.CustomCatBean;
import net.zennelia.lib.core.bean.DimensionsBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.GoodsStatusBean;
import net.zennelia.lib.core.bean.MaskDateBean;
import net.zennelia.lib.core.bean.ReplenishmentDateBean;
import net.zennelia.lib.core.bean.ReservationFinishInfoBean;
import net.zennelia.lib.core.bean.ShopBean;

public class GoodsFilterAdapter extends BaseMenuAdapter {

    /**
     * Section keys: the same number is passed to filterData when a section is added and used to
     * find it in mSections, so each key must stay unique.
     */
    public static final int SHOP = 0;
    public static final int CATEGORIES = 1;
    public static final int BRANDS = 2;
    public static final int YEARS = 3;
    public static final int SEASONS = 4;
    public static final int SUPPLIERS = 5;
    public static final int GOODS_STATUS = 6;
    public static final int DIMENSIONS = 7;
    public static final int CUSTOM_CAT = 8;
    public static final int ADDRESS_INFO = 9;
    public static final int MASK_DATE = 10;
    public static final int REPLENISHMENT_DATE = 11;


    private final boolean isSupportCustomerAttribute;
    private boolean isSkuDimensions;
    /**
     * Passed to addCustomCat when sections are built, so a new value reaches the custom category
     * section only through a later addSection; it starts as "0".
     */
    private String stockWarnQuantity = "0";

    public GoodsFilterAdapter(Context context, boolean isSupportCustomerAttribute) {
        super(context);
        this.isSupportCustomerAttribute = isSupportCustomerAttribute;
    }

    @Override
    public void addSection() {
        filterData.addShops(SHOP);
        filterData.addCategories(CATEGORIES, true);
        filterData.addBrands(BRANDS);
        filterData.addYears(YEARS);
        filterData.addSeasons(SEASONS);
        filterData.addSuppliers(SUPPLIERS);
        filterData.addGoodsStatus(GOODS_STATUS);
        filterData.addSkuDimensions(DIMENSIONS);
        filterData.addCustomCat(CUSTOM_CAT, stockWarnQuantity);
        filterData.addMaskDate(MASK_DATE);
        filterData.addReplenishmentData(REPLENISHMENT_DATE);
    }

    @Override
    public void removeSection() {
        mSections.clear();
    }

    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);

        // A category id of -1 adds nothing; any other id is written under both category and
        // cat_id, e.g. id 12 gives category=12 and cat_id=12.
        Tuple2<CategoryBean, List<CategoryBean>> categorySection = mSections.get(CATEGORIES);
        if (categorySection != null) {
            long categoryId = categorySection._1.getId();
            if (categoryId != -1) {
                params.put("category", String.valueOf(categoryId));
                params.put("cat_id", String.valueOf(categoryId));
            }
        }

        addParams(BRANDS, "brand_id", params);
        addParams(YEARS, "year_id", params);
        addParams(SEASONS, "season_id", params);
        addParams(SUPPLIERS, "supplier_id", params);

        Tuple2<DimensionsBean, List<DimensionsBean>> dimensionsSection = mSections.get(DIMENSIONS);
        if (dimensionsSection != null) {
            long skuDimensions = dimensionsSection._1.getId();
            // Dimensions is written for any id, and isSkuDimensions becomes true only when that id
            // is 0: id 0 gives dimensions=0 and true, id 3 gives dimensions=3 and false.
            params.put("dimensions", String.valueOf(skuDimensions));
            if (skuDimensions == 0) {
                isSkuDimensions = true;
            } else {
                isSkuDimensions = false;
            }
        }

        Tuple2<GoodsStatusBean, List<GoodsStatusBean>> goodsStatusSection = mSections.get(GOODS_STATUS);
        if (goodsStatusSection != null) {
            // The status name is compared in turn against localized key texts; the first match
            // adds one key, and a name matching none adds nothing. The stock warning status sets
            // order, which the custom category step below may replace.
            String name = goodsStatusSection._1.getName();
            if (name.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.recommend))) {
                params.put("hot", "1");
            } else if (name.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_downShelf))) {
                params.put("status", "2");
            } else if (name.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stopUse))) {
                params.put("disable", "1");
            } else if (name.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stateUse))) {
                params.put("disable", "0");
            } else if (name.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stockWaring))) {
                params.put("order", "stock_warn");
            } else if (name.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noGoodsState))) {
                params.put("disable", "all");
            }
        }

        Tuple2<CustomCatBean, List<CustomCatBean>> customCatSection = mSections.get(CUSTOM_CAT);
        // Id -1 means no custom category; any other id first clears with_img, so only the no-image
        // branch ends with that key set.
        if (customCatSection != null && customCatSection._1.getId() != -1) {
            long customCatId = customCatSection._1.getId();
            params.remove("with_img");
            // These three ids set their own order and delete days, category and cat_id, overriding
            // the category chosen above: category 12 with id -2 leaves order=zero_price_in and no
            // category keys.
            if (customCatId == -2) {//零进价
                params.put("order", "zero_price_in");
                params.remove("days");
                params.remove("category");
                params.remove("cat_id");
            } else if (customCatId == -3) {//零售价
                params.put("order", "zero_price_1");
                params.remove("days");
                params.remove("category");
                params.remove("cat_id");
            } else if (customCatId == -5) {//库存预警
                params.put("order", "stock_warn");
                params.remove("days");
                params.remove("category");
                params.remove("cat_id");
            } else if (customCatId == -6) {//无图片
                params.put("with_img", "0");
            } else {
                // Other ids pass the entry's type as goods_box, skipped when it is the empty
                // string.
                String goods_box = customCatSection._1.getType();
                if (!goods_box.equals("")) {
                    params.put("goods_box", goods_box);
                }
            }
        }

        addParams(MASK_DATE, "mask_import_day", params);

        Tuple2<ReplenishmentDateBean, List<ReplenishmentDateBean>> replenishmentDateSection = mSections.get(REPLENISHMENT_DATE);
        if (replenishmentDateSection != null) {
            // A replenishment id other than -1 is sent under client_cat5_ids as a one-element JSON
            // array.
            long replenishmentDate = replenishmentDateSection._1.getId();
            if (replenishmentDate != -1) {
                List<Long> dates = new ArrayList<>();
                dates.add(replenishmentDate);
                params.put("client_cat5_ids", JsonUtils.toJson(dates));
            }
        }
    }

    @Override
    public String getTitle() {
        refresh();
        StringBuilder sb = new StringBuilder();

        appendTitle(SHOP, sb, true);
        Tuple2<CategoryBean, List<CategoryBean>> tuple2 = mSections.get(CATEGORIES);
        // When shop text was added, a category with an id other than -1 goes in front with a ·
        // separator, e.g. shop Main and category Shoes give Shoes·Main. With no shop text, the
        // category name is appended even for id -1.
        if (tuple2 != null) {
            if (sb.length() > 0) {
                if (tuple2._1.getId() != -1) {
                    sb.insert(0, tuple2._1.getCategory() + "·");
                }
            } else {
                sb.append(tuple2._1.getCategory());
            }
        }

        appendTitle(BRANDS, sb);
        appendTitle(YEARS, sb);
        appendTitle(SEASONS, sb);
        appendTitle(SUPPLIERS, sb);

        appendTitle(ADDRESS_INFO, sb);
        appendTitle(GOODS_STATUS, sb);
        appendTitle(DIMENSIONS, sb);
        appendTitle(CUSTOM_CAT, sb);
        appendTitle(MASK_DATE, sb);
        appendTitle(REPLENISHMENT_DATE, sb);
        return sb.toString();
    }

    @Override
    public String getSubTitle() {
        refresh();
        Tuple2<ShopBean, List<ShopBean>> tuple2 = mSections.get(SHOP);
        // Gives the shop name on its own, and null rather than an empty string when there is no
        // shop section.
        return tuple2 == null ? null : tuple2._1.getName();
    }

    @Override
    public int getMipmapRes(FilterBean filterBean) {
        // The icon follows the entry's runtime type; any other FilterBean gets the generic list
        // icon.
        if (filterBean instanceof CustomCatBean) {
            return R.mipmap.ic_custom_cat;
        } else if (filterBean instanceof MaskDateBean) {
            return R.mipmap.ic_import_date;
        } else if (filterBean instanceof ReplenishmentDateBean) {
            return R.mipmap.ic_buhuobao_customer;
        } else if (filterBean instanceof ReservationFinishInfoBean) {
            return R.mipmap.ic_finish_order;
        }
        return R.mipmap.ic_list;
    }

    /**
     * Reflects only the last addParams call and stays false until a call finds a dimensions
     * section.
     */
    public boolean isSkuDimensions() {
        return isSkuDimensions;
    }


    /**
     * Stored before refresh is called, so the new value is already in place for addCustomCat.
     */
    public void setStockWarnQuantity(String stockWarnQuantity) {
        this.stockWarnQuantity = stockWarnQuantity;
        refresh();
    }

    public void onStockWarnFilter() {
        // The list is redrawn only when filterData reports a change for the custom category
        // section; onMaskDateFilter below works the same way for the mask date section.
        boolean result = filterData.onStockWarnFilter(CUSTOM_CAT);
        if (result) {
            notifyDataSetChanged();
        }
    }

    public void onMaskDateFilter() {
        boolean result = filterData.onMaskDateFilter(MASK_DATE);
        if (result) {
            notifyDataSetChanged();
        }
    }
}
