/*
 * Customer filter drawer with nine sections keyed 0 to 8; addSection loads all of them through
 * FilterData and removeSection drops all nine, so each refresh rebuilds every one. addParams turns
 * the selections into query parameters, mapping the client type selection to a type value plus
 * extra flags. getTitle joins the chosen names with "·" for display, and isSupplier and
 * getSelectedShopId read single selections directly.
 */
package net.zennelia.admin.module.main;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.ClientBean;
import net.zennelia.lib.core.bean.ClientLevelBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.ReplenishmentDateBean;
import net.zennelia.lib.core.bean.StaffBean;

public class CustomerFilterAdapter extends BaseMenuAdapter {
    /**
     * Keys into mSections; their ascending order is also the row order in getView.
     */
    private static final int SHOP = 0;
    private static final int CLIENT_LEVEL = 1;

    private static final int CLIENT_TYPE = 2;
    private static final int CLIENT_CAT1 = 3;
    private static final int CLIENT_CAT2 = 4;
    private static final int CLIENT_CAT3 = 5;
    private static final int CLIENT_CAT4 = 6;
    private static final int STAFF = 7;
    private static final int REPLENISHMENT_CUSTOMER = 8;


    public CustomerFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        addParams(CLIENT_LEVEL, "vip", params);
        addParams(CLIENT_CAT1, "cat1_id", params);
        addParams(CLIENT_CAT2, "cat2_id", params);
        addParams(CLIENT_CAT3, "cat3_id", params);
        addParams(CLIENT_CAT4, "cat4_id", params);
        // Client type ids decide the type parameter: -1, 1 and 2 give type 1, with 1 adding
        // cat5_id from the retail type and 2 adding premium, while 3 gives type 2; any other id
        // adds nothing for this section.
        Tuple2<FilterBean, List<FilterBean>> fb = mSections.get(CLIENT_TYPE);
        if (fb != null) {
            long id = fb._1.getId();
            if (id == -1) {
                //全部
                params.put("type", "1");
            } else if (id == 1) {
                //零售
                params.put("cat5_id", String.valueOf(fb._1.getRetailType()));
                params.put("type", "1");
            } else if (id == 2) {
                //粉丝
                params.put("premium", "1");
                params.put("type", "1");
            } else if (id == 3) {
                //供应商
                params.put("type", "2");
            }
        }
        addParams(STAFF, "staff_id", params);
        addParams(REPLENISHMENT_CUSTOMER, "buhuobao_customer_ctime", params);

    }

    @Override
    public void addSection() {
        filterData.addShops(SHOP);
        filterData.addClientLevel(CLIENT_LEVEL);
        filterData.addCustomerClientType(CLIENT_TYPE);
        filterData.addClientCat1(CLIENT_CAT1);
        filterData.addClientCat2(CLIENT_CAT2);
        filterData.addClientCat3(CLIENT_CAT3);
        filterData.addClientCat4(CLIENT_CAT4);
        filterData.addStaff(STAFF, 152);
        filterData.addReplenishmentCustomer(REPLENISHMENT_CUSTOMER);
    }

    @Override
    public int getMipmapRes(FilterBean fb) {
        int id;
        // The icon is picked by the class of the selected bean, falling back to the generic list
        // icon.
        if (fb instanceof ClientLevelBean) {
            id = R.mipmap.ic_all_customer_level;
        } else if (fb instanceof ClientBean) {
            id = R.mipmap.ic_all_customer_type;
        } else if (fb instanceof ReplenishmentDateBean) {
            id = R.mipmap.ic_buhuobao_new_customer;
        } else {
            id = R.mipmap.ic_list;
        }
        return id;
    }

    /**
     * Returns -1 when the shop section or its selection is missing, the same value as the
     * unfiltered selection.
     */
    public long getSelectedShopId() {
        Tuple2<FilterBean, List<FilterBean>> mShop = mSections.get(SHOP);
        if (mShop != null && mShop._1 != null) {
            return mShop._1.getId();
        }
        return -1;
    }

    @Override
    public String getTitle() {
        // appendTitle refreshes again on each of its five calls below, so one title rebuilds the
        // sections six times.
        refresh();
        StringBuilder title = new StringBuilder();

        Tuple2<FilterBean, List<FilterBean>> mCustomerLevel = mSections.get(CLIENT_LEVEL);
        if (mCustomerLevel != null && mCustomerLevel._1.getId() != -1) {
            title.append(mCustomerLevel._1.getName());
        }

        Tuple2<FilterBean, List<FilterBean>> mCustomerType = mSections.get(CLIENT_TYPE);
        // The client type name is appended even for the -1 selection, unlike the level and the
        // categories.
        if (mCustomerType != null) {
            if (title.length() > 0) {
                title.append("·");
            }
            title.append(mCustomerType._1.getName());
        }
        appendTitle(CLIENT_CAT1, title);
        appendTitle(CLIENT_CAT2, title);
        appendTitle(CLIENT_CAT3, title);
        appendTitle(CLIENT_CAT4, title);

        Tuple2<FilterBean, List<FilterBean>> mStaff = mSections.get(STAFF);
        if (mStaff != null) {
            // Staff is only added after some earlier text, so a staff choice alone puts no staff
            // name in the title.
            if (title.length() > 0) {
                if (mStaff._1.getId() != -1) {
                    title.append("·");
                    title.append(mStaff._1.getName());
                }

            }
        }
        appendTitle(REPLENISHMENT_CUSTOMER, title);
        return title.toString();
    }

    /**
     * True only when the client type selection has id 3, the case addParams sends as type 2.
     */
    public boolean isSupplier() {
        Tuple2<FilterBean, List<FilterBean>> clientType = mSections.get(CLIENT_TYPE);
        FilterBean filterBean = clientType == null ? null : (FilterBean) clientType._1;

        return filterBean != null && filterBean.getId() == 3;
    }

    @Override
    public void removeSection() {
        mSections.remove(SHOP);
        mSections.remove(CLIENT_CAT1);
        mSections.remove(CLIENT_CAT2);
        mSections.remove(CLIENT_CAT3);
        mSections.remove(CLIENT_CAT4);
        mSections.remove(CLIENT_TYPE);
        mSections.remove(STAFF);
        mSections.remove(REPLENISHMENT_CUSTOMER);
        mSections.remove(CLIENT_LEVEL);
    }
}
