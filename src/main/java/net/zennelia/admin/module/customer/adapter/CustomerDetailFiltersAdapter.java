/*
 * Builds the filter menu for a customer detail list from three sections (shop, debt status and
 * address). It turns the chosen values into request parameters and a title. Section indexes 0, 1
 * and 2 are used the same way in addSection, addParams and getTitle.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.OrderStatusDebtBean;
import net.zennelia.lib.core.bean.Shop;

public class CustomerDetailFiltersAdapter extends BaseMenuAdapter {

    private static final int SHOP = 0;
    private static final int ALL = 1;
    private static final int ADDRESS = 2;

    private List<Shop> shops;
    private List<CustomerAddressUpload> address;

    /**
     * Both lists are assigned before prepare() runs, so they are already available to it.
     */
    public CustomerDetailFiltersAdapter(List<CustomerAddressUpload> address, List<Shop> shops, Context context) {
        super(context);
        this.address = address;
        this.shops = shops;

        prepare();
    }

    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);

        // Section 1 holds an OrderStatusDebtBean. An id of -1 means no status filter; any other id
        // sends the bean's field name with value 1.
        Tuple2 section_1 = mSections.get(1);
        if (section_1 != null && ((OrderStatusDebtBean) section_1._1).getId() != -1)
            params.put(((OrderStatusDebtBean) section_1._1).getField(), "1");

        addParams(ADDRESS,"add_id",params);
    }

    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        appendTitle(SHOP, sb);
        appendTitle(ALL, sb);
        appendTitle(ADDRESS, sb);
        return sb.toString();
    }

    @Override
    public void addSection() {
        filterData.addShops(SHOP);
        filterData.addOrderStatusDebt(ALL);
        filterData.addAddressInfo(ADDRESS,address);
    }

    @Override
    public void removeSection() {
        // Clears every stored section.
        mSections.clear();
    }

}
