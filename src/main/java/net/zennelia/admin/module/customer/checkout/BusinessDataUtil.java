/*
 * Helpers for the unpaid-order list. Two of them check the orders' checked flags, and the third
 * turns the orders into adapter items grouped by day. The builder stamps each order with a day
 * label from DateUtils and then walks the list forward or backward. It puts a header item (type 0)
 * before the first order it meets with each label, then an item (type 1) for each order. Headers
 * follow list order, so the orders must already be sorted by time for each day to form one block.
 */
package net.zennelia.admin.module.customer.checkout;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class BusinessDataUtil {
    /**
     * Delegates with withAbsPrice false, so prices are left untouched.
     */
    public static List<UnPaidAdapter.UnPaidItem> getUnPaidItem(List<UnPaidAdapter.UnPaidItem> itemList, List<UnPaidOrder> data, boolean isAsc) {
        return getUnPaidItem(itemList, data, isAsc, false);
    }

    /**
     * Returns true for a null or empty list, and otherwise only when every order is checked.
     */
    public static boolean isAllSelect(List<UnPaidOrder> data) {
        if (data != null && data.size() > 0) {
            for (UnPaidOrder unPaidOrder : data) {
                if (!unPaidOrder.isChecked())
                    return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Returns false for a null or empty list, and true as soon as one order is checked.
     */
    public static boolean isSelect(List<UnPaidOrder> data) {
        if (data != null && data.size() > 0) {
            for (UnPaidOrder unPaidOrder : data) {
                if (unPaidOrder.isChecked())
                    return true;
            }
            return false;
        }
        return false;
    }

    public static  List<UnPaidAdapter.UnPaidItem> getUnPaidItem(List<UnPaidAdapter.UnPaidItem> itemList, List<UnPaidOrder> data, boolean isAsc, boolean withAbsPrice) {
        // The caller's list is cleared and refilled in place, and that same list is returned.
        itemList.clear();
        if (data != null && data.size() > 0) {
            Set<String> set = new HashSet<>();
            UnPaidOrder order;
            for (UnPaidOrder unPaidOrder : data) {
                // The long literal makes the seconds-to-milliseconds multiplication run in long
                // arithmetic.
                String todayInterval = DateUtils.getTodayInterval(unPaidOrder.getCtime() * 1000L, AppTypeUtils.isForeign());
                unPaidOrder.setcTimeStr(todayInterval);
                // The set holds each distinct label once and marks the days that still need a
                // header.
                set.add(todayInterval);
            }
            if (isAsc) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    order = data.get(i);
                    // For example, labels A, A, B give header A, order, order, header B, order,
                    // because A leaves the set after its first header.
                    if (set.contains(order.getcTimeStr())) {
                        itemList.add(new UnPaidAdapter.UnPaidItem(order, 0));
                        set.remove(order.getcTimeStr());
                    }
                    if (withAbsPrice) {
                        // Overwrites the order's own total_price, so the absolute value stays in
                        // data after this call.
                        order.setTotal_price(Math.abs(order.getTotal_price()));
                    }
                    itemList.add(new UnPaidAdapter.UnPaidItem(order, 1));
                }
            }
            //倒序遍历
            else {
                int size = data.size();
                int lastIndex = size - 1;
                // Same grouping as above but from the last order, so here the header goes before
                // the latest-indexed order of each label.
                for (int i = lastIndex; i >= 0; i--) {
                    order = data.get(i);
                    if (set.contains(order.getcTimeStr())) {
                        itemList.add(new UnPaidAdapter.UnPaidItem(order, 0));
                        set.remove(order.getcTimeStr());
                    }
                    if (withAbsPrice) {
                        order.setTotal_price(Math.abs(order.getTotal_price()));
                    }
                    itemList.add(new UnPaidAdapter.UnPaidItem(order, 1));
                }
            }
        }
        return itemList;
    }
}
