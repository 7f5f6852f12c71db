/*
 * Sets up the filter menu for the transfer-order summary on top of BaseMenuAdapter, with section
 * keys 0 to 4 for shop, categories, brands, years and seasons. addSection registers these sections
 * in filterData. addParams turns the choices held in mSections into request parameters, and
 * getTitle builds the filter title from the same choices. Category is handled by hand in both
 * methods, because its id -1 is treated apart from real ids.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.content.Context;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.CategoryBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.PaymentBean;

public class TransferOrderFiltersAdapter extends BaseMenuAdapter {

    private static final int SHOP = 0;
    private static final int CATEGORIES = 1;
    private static final int BRANDS = 2;
    private static final int YEARS = 3;
    private static final int SEASONS = 4;

    public TransferOrderFiltersAdapter(Context context){
        super(context);
    }

    @Override
    public int getMipmapRes(FilterBean bean) {
        // Payment beans get the payment icon; every other filter gets the list icon.
        return bean instanceof PaymentBean ? R.mipmap.ic_all_payment : R.mipmap.ic_list;
    }


    @Override
    public void addSection() {
        filterData.addShops(SHOP);
        filterData.addCategories(CATEGORIES, true);
        filterData.addBrands(BRANDS);
        filterData.addYears(YEARS);
        filterData.addSeasons(SEASONS);
    }

    @Override
    public void removeSection() {
        // Drops every chosen section at once.
        mSections.clear();
    }


    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);

        Tuple2 category = mSections.get(CATEGORIES);

        if (category != null) {
            // The chosen CategoryBean sits in the tuple's _1.
            long id = ((CategoryBean) category._1).getId();
            // Id -1 adds no parameter. Any other id goes out under two keys, so id 12 gives
            // category=12 and cat_id=12.
            if (id != -1) {
                //添加category
                params.put("category", String.valueOf(id));
                params.put("cat_id", String.valueOf(id));
            }
        }

        //添加brand
        addParams(BRANDS, "brand_id", params);
        //添加year
        addParams(YEARS, "year_id", params);

        //添加season
        addParams(SEASONS, "season_id", params);
    }

    @Override
    public String getTitle() {
        StringBuilder title = new StringBuilder();
        appendTitle(SHOP, title);

        Tuple2 category = mSections.get(CATEGORIES);

        if (category != null) {
            // If text is already present and the id is not -1, the category name goes in front
            // with a middle dot, so text "X" and category "Shoes" become "Shoes·X". If the title
            // is still empty, the name is appended even for id -1.
            if (title.length() > 0) {
                if (((CategoryBean) category._1).getId() != -1) {
                    //选择全部不添加title
                    title.insert(0, ((CategoryBean) category._1).getCategory() + "\u00b7");
                }
            } else {
                title.append(((CategoryBean) category._1).getCategory());
            }
        }

        // Brand, year and season text follow in that order through appendTitle.
        appendTitle(BRANDS, title);

        appendTitle(YEARS, title);

        appendTitle(SEASONS, title);
        return title.toString();
    }
}
