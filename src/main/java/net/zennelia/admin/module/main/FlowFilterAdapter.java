/*
 * Filter drawer for the flow listing with seven sections keyed 0 to 6. addParams sends ids for
 * shop, payment, staff and tag, but for pay channel, client type and balance it sends string
 * fields read from the selected beans, cast to ChannelBean, ClientBean and
 * IncomeAndExpenditureBean. getTitle builds a "·"-separated summary with createChildTitle and
 * addDot, shortening the pay channel name to two characters. removeSection clears only four of the
 * seven keys before addSection runs again.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.ChannelBean;
import net.zennelia.lib.core.bean.ClientBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.IncomeAndExpenditureBean;
import net.zennelia.lib.core.bean.PaymentBean;
import net.zennelia.lib.core.bean.ShopBean;
import net.zennelia.lib.core.bean.StaffBean;

public class FlowFilterAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int PAY_CHANNEL = 1;
    private static final int CLIENT_TYPE = 2;
    private static final int PAYMENT = 3;
    private static final int BALENCE = 4;
    private static final int STAFF = 5;
    private static final int FLOW_TAG = 6;

    public FlowFilterAdapter(Context context) {
        super(context);
    }

    /**
     * True once the builder holds any text, meaning the next part needs a "·" in front.
     */
    private boolean addDot(StringBuilder sb) {
        return !TextUtils.isEmpty(sb.toString());
    }

    /**
     * Returns an empty string for a missing section or the -1 selection; otherwise the name, cut
     * to maxLen characters unless maxLen is -1, with "·" in front when addDot is set. E.g. a
     * four-character name with maxLen 2 and addDot true gives "·" plus its first two characters.
     */
    private String createChildTitle(Tuple2<FilterBean, List<FilterBean>> customerChannel, boolean addDot, int maxLen) {
        String title = "";
        if (customerChannel != null && customerChannel._1.getId() != -1) {
            title = customerChannel._1.getName();
            return String.format("%s%s", addDot ? "·" : "", maxLen == -1 || title.length() <= maxLen ? title : title.substring(0, maxLen));
        }
        return "";
    }

    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        Tuple2<FilterBean, List<FilterBean>> customerLevel = mSections.get(PAY_CHANNEL);
        // Each cast requires the selected bean of that section to be of the cast class; any other
        // class throws ClassCastException.
        if (customerLevel != null && ((ChannelBean) customerLevel._1).getId() != -1) {
            params.put("pay_channel", ((ChannelBean) customerLevel._1).getPay_channel());
        }
        Tuple2<FilterBean, List<FilterBean>> customerType = mSections.get(CLIENT_TYPE);
        if (customerType != null && ((ClientBean) customerType._1).getId() != -1) {
            params.put("pay_type", ((ClientBean) customerType._1).getPay_type());
        }
        addParams(PAYMENT, "payment_id", params);
        Tuple2<FilterBean, List<FilterBean>> balence = mSections.get(BALENCE);
        if (balence != null && ((IncomeAndExpenditureBean) balence._1).getId() != -1) {
            params.put("pay_direction", ((IncomeAndExpenditureBean) balence._1).getPay_direction());
        }
        addParams(STAFF, "staff_id", params);
        addParams(FLOW_TAG, "tag", params);
    }

    @Override
    public void addSection() {
        filterData.addShops(SHOP);
        filterData.addPayChannel(PAY_CHANNEL);
        filterData.addClientType(CLIENT_TYPE);
        filterData.addPayment(PAYMENT);
        filterData.addPayDirection(BALENCE);
        filterData.addAllAccount(STAFF);
        filterData.addFlowTag(FLOW_TAG);
    }

    @Override
    public int getMipmapRes(FilterBean fb) {
        int id;
        // The icon is picked by the class of the selected bean, falling back to the generic list
        // icon.
        if (fb instanceof ClientBean) {
            id = R.mipmap.ic_all_channel;
        } else if (fb instanceof PaymentBean) {
            id = R.mipmap.ic_all_payment;
        } else if (fb instanceof IncomeAndExpenditureBean) {
            id = R.mipmap.ic_all_pay_direction;
        } else if (fb instanceof StaffBean) {
            id = R.mipmap.ic_staff;
        } else {
            id = R.mipmap.ic_list;
        }
        return id;
    }

    @Override
    public String getSubTitle() {
        // Unlike the base version, a missing shop section yields null rather than an empty string.
        refresh();
        Tuple2<FilterBean, List<FilterBean>> fb = mSections.get(SHOP);
        if (fb == null)
            return null;
        return fb._1.getName();
    }

    @Override
    public String getTitle() {
        refresh();
        StringBuilder title = new StringBuilder();
        // 店铺
        Tuple2<FilterBean, List<FilterBean>> customerShop = mSections.get(SHOP);
        // The shop name is appended whenever the section exists, even for the -1 selection, while
        // the later sections skip -1.
        if (customerShop != null) {
            title.append(((ShopBean) customerShop._1).getName());
        }

        Tuple2<FilterBean, List<FilterBean>> customerChannel = mSections.get(PAY_CHANNEL);
        // addDot is evaluated against the title built so far, so the first non-empty part gets no
        // leading "·".
        title.append(createChildTitle(customerChannel, addDot(title), 2));

        Tuple2<FilterBean, List<FilterBean>> customerType = mSections.get(CLIENT_TYPE);
        title.append(createChildTitle(customerType, addDot(title), -1));

        Tuple2<FilterBean, List<FilterBean>> payment = mSections.get(PAYMENT);
        title.append(createChildTitle(payment, addDot(title), -1));

        Tuple2<FilterBean, List<FilterBean>> balence = mSections.get(BALENCE);
        title.append(createChildTitle(balence, addDot(title), -1));

        Tuple2<FilterBean, List<FilterBean>> mStaff = mSections.get(STAFF);
        if (mStaff != null && mStaff._1.getId() != -1) {
            title.append(addDot(title) ? "·" : "").append(mStaff._1.getName());
        }

        Tuple2<FilterBean, List<FilterBean>> mFlowTag = mSections.get(FLOW_TAG);
        if (mFlowTag != null && mFlowTag._1.getId() != -1) {
            title.append(addDot(title) ? "·" : "").append(mFlowTag._1.getName());
        }
        return title.toString();
    }

    @Override
    public void removeSection() {
        // Pay channel, client type and balance entries are not removed here, so those keys keep
        // their tuples when addSection runs again.
        mSections.remove(SHOP);
        mSections.remove(PAYMENT);
        mSections.remove(STAFF);
        mSections.remove(FLOW_TAG);
    }
}
