/*
 * Paged cash-flow response. The list, count and last-page flag are returned as stored, while the
 * two amount strings are parsed to double on each call.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import java.util.List;

public class CashResponse extends Response {

    /*
     * list	array	待合并付款的充值单信息
	list_num	int	待合并付款的充值单数量
	batch_pay	string	批量充值单总金额(如果没填写金额，为0)
	order_pay	string	批量订单时总金额(如果没填写金额，为0)
	is_last	int	（0-不是最后一页，1-是最后一页）为1时才显示充值单，为0时显示加载更多*/
    public List<FinancialFlow> list;
    public int    list_num;

    public String batch_pay;

    public String order_pay;

    public int    is_last;

    public CashResponse() {
    }

    public List<FinancialFlow> getList() {
        return list;
    }

    public int getListNum() {
        return list_num;
    }

    /**
     * A null or empty batch_pay gives 0. Otherwise Double.parseDouble is used, so "12.50" yields
     * 12.5 and non-numeric text throws NumberFormatException.
     */
    public double getMergePay() {
        return TextUtils.isEmpty(batch_pay) ? 0 : Double.parseDouble(batch_pay);
    }

    /**
     * Parses order_pay the same way as getMergePay parses batch_pay.
     */
    public double getOrderPay() {
        return TextUtils.isEmpty(order_pay) ? 0 : Double.parseDouble(order_pay);
    }

    /**
     * Only is_last == 1 marks the last page; 0 or any other value returns false.
     */
    public boolean isLast() {
        return (1 == is_last);
    }
}
