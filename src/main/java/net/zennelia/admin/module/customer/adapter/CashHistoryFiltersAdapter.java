/*
 * Builds a two-section filter menu for the cash history. Section 0 lists shops, and section 1
 * lists payment methods. The inherited helpers are keyed by these section indices: they turn
 * selections into the "shop_id" and "payment_id" request parameters and join them into the menu
 * title, shop first.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.PaymentBean;

public class CashHistoryFiltersAdapter extends BaseMenuAdapter {

    private static final int SHOP = 0;
    private static final int PAY = 1;

    public CashHistoryFiltersAdapter(Context context) {
        super(context);
    }

    @Override
    public void addParams(Map<String, String> params) {

        addParams(SHOP, "shop_id", params);
        addParams(PAY, "payment_id", params);
    }

    @Override
    public void addSection() {
        filterData.addShops(SHOP);
        List<Payment> list = DataManager.getInstance().getPayments();
        // With a null list or one payment there is nothing to choose, so the payment section is
        // left out.
        if (list != null && list.size() > 1) {
            filterData.addPayment(PAY);
        }
    }

    @Override
    public int getMipmapRes(FilterBean filterBean) {
        // Payment entries get the all-payment icon, and every other filter entry, such as shops,
        // gets the list icon.
        if (filterBean instanceof PaymentBean) {
            return R.mipmap.ic_all_payment;
        } else {
            return R.mipmap.ic_list;
        }
    }

    @Override
    public void removeSection() {
        // Clears every section, so addSection must run again before the menu has content.
        mSections.clear();
    }

    @Override
    public String getTitle() {
        StringBuilder value = new StringBuilder();
        appendTitle(SHOP, value);
        appendTitle(PAY, value);
        return value.toString();
    }
}
