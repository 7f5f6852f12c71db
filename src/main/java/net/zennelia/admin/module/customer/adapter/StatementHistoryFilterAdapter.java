/*
 * Builds a two-section filter menu on top of BaseMenuAdapter: shops at index 0 and addresses at
 * index 1. The second constructor stores the client group id and address list and only then calls
 * prepare(). The picked entries are read back from mSections by the same indexes. They are used
 * both to add the shop_id and address_id request parameters and to build the labels for the
 * current choice.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;

import com.pellavo.lib.logger.Logger;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.AddressInfoBean;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.ShopBean;

public class StatementHistoryFilterAdapter extends BaseMenuAdapter {

    /**
     * Section indexes: one value names a section when it is added, keys its choice in mSections
     * and picks its request parameter.
     */
    private static final int SHOP = 0;
    private static final int ADDRESS = 1;
    private List<CustomerAddressUpload> address;

    public StatementHistoryFilterAdapter(Context context) {
        super(context);
    }

    /**
     * Both fields are set before prepare() runs, so during that call they already hold the
     * caller's values and not zero and null.
     */
    public StatementHistoryFilterAdapter(Context context, List<CustomerAddressUpload> address, long customerClientGroupId) {
        super(context, true);
        this.customerClientGroupId = customerClientGroupId;
        this.address = address;
        prepare();
    }

    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        addParams(ADDRESS, "address_id", params);
    }

    @Override
    public void addSection() {
        Logger.d("OrderFilterAdapter addShops");
        // Shops are looked up by customerClientGroupId, while addresses come from the list passed
        // to the constructor.
        filterData.addShops(SHOP, customerClientGroupId);
        filterData.addAddressInfo(ADDRESS, address);
    }

    @Override
    public void removeSection() {

    }

    @Override
    public int getMipmapRes(FilterBean entity) {
        return entity instanceof AddressInfoBean ? R.mipmap.ic_list : R.mipmap.ic_list;
    }

    @Override
    public String getTitle() {
        String title = "";
        Logger.d("OrderFilterAdapter getSubTitle");
        return title;
    }

    @Override
    public String getSubTitle() {
        refresh();
        String result = "";
        Tuple2 tuple2 = mSections.get(SHOP);
        // When fromStatement is set and no shop is picked, the label falls back to the first shop
        // in DataManager instead of the all-shops text.
        if (fromStatement && tuple2 == null) {
            result = DataManager.getInstance().getShops().get(0).getName();
        } else {
            // A picked entry keeps its ShopBean as the tuple's first element, which is why it is
            // cast here.
            result = tuple2 == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop) : ((ShopBean) tuple2._1).getName();
        }

        return result;
    }

    public String getAddressTitle() {
        // With no entry at ADDRESS, the all-addresses text is shown; otherwise it shows the name
        // of the AddressInfoBean held in the tuple.
        Tuple2 tuple2 = mSections.get(ADDRESS);
        return tuple2 == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_allAddress) :
                ((AddressInfoBean) tuple2._1).getName();
    }
}
