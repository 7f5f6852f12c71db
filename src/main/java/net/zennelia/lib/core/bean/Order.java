package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A document of the order lists. Fields are named as the server sends them; equality uses id
 * and whether a doc number is there (payment records have none), so a reloaded page replaces the
 * same document and a payment record never equals a document.
 */
public class Order implements ISearch {
    public String id;
    public String number;
    public String doc_sn;
    public int type;
    /**
     * 1 customer, 2 supplier.
     */
    public int client_type;
    public long shop_id;
    public long ctime;
    public long stime;
    public long etime;
    public String client_name;
    public String show_name;
    public JsonObject staff_info;
    public String remark;
    public String tag;
    public String address;
    public ClientAddressInfoBean client_address_info;

    public int pay_status;
    public int shipping_status;
    public String pay_channel;
    public String pay_name;
    public String paid_price;
    public String calc_price;
    public String price;
    public String total_price;
    public String not_paid_price;
    public String not_used_price;
    public String unpaid_price;

    public String quantity;
    public String goods_quantity;
    public String goods_quantity_x1;
    public String order_quantity_pack;
    public String unshipped_quantity;
    public JsonElement pos_payment;

    public long reserve_id;
    public int reserve_complete;
    public String is_vat;
    public int edit_timeout;
    public int is_initial_debt;
    public int is_micro_store;
    /**
     * Where a transfer comes from: 6 a head shop sending per shop, 7 a warehouse sending to a
     * store.
     */
    public int from;
    /**
     * "in" for the receiving side of a transfer.
     */
    public String trans_mode;
    public int declaration_status;
    public int show_declaration;
    public int show_attachment_tag;
    public boolean is_printed;
    public boolean is_invoice_printed;
    public boolean is_distribution_printed;

    private boolean checked;

    public Order(String id) {
        this.id = id;
    }

    public Order(String id, String number) {
        this.id = id;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getDocSn() {
        return doc_sn;
    }

    public int getType() {
        return type;
    }

    public int getClientType() {
        return client_type;
    }

    public long getShopId() {
        return shop_id;
    }

    public long getCtime() {
        return ctime;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }

    public String getCustomerName() {
        return client_name;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getShow_name() {
        return show_name;
    }

    public JsonObject getStaffInfo() {
        return staff_info;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public String getAddress() {
        return address;
    }

    public ClientAddressInfoBean getClientAddressInfoBean() {
        return client_address_info;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public int getShippingStatus() {
        return shipping_status;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public String getPaidPrice() {
        return paid_price;
    }

    public String getCalcPrice() {
        return calc_price;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getNotPaidPrice() {
        return not_paid_price;
    }

    public String getNotUsedPrice() {
        return not_used_price;
    }

    public String getUnPaidPrice() {
        return unpaid_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getGoodsQuantity() {
        return goods_quantity;
    }

    public String getGoods_quantity_x1() {
        return goods_quantity_x1;
    }

    public String getOrderQuantityPack() {
        return order_quantity_pack;
    }

    public String getUnShippedQuantity() {
        return unshipped_quantity;
    }

    public JsonElement getPosPayment() {
        return pos_payment;
    }

    public long getReserveId() {
        return reserve_id;
    }

    public int getFrom() {
        return from;
    }

    public int getShowAttachmentTag() {
        return show_attachment_tag;
    }

    public boolean isReserveComplete() {
        return reserve_complete == 1;
    }

    public boolean isVat() {
        return "1".equals(is_vat);
    }

    /**
     * Locked by a payment in progress, as OrderBean.isPayLock.
     */
    public boolean isLocked() {
        return "payment_locking".equals(pay_name);
    }

    /**
     * The edit time of the document has run out.
     */
    public boolean timeOut() {
        return edit_timeout == 1;
    }

    /**
     * The opening debt row of a debt history, not a document.
     */
    public boolean isInitialDebt() {
        return is_initial_debt == 1;
    }

    public boolean isMicroStoreOrder() {
        return is_micro_store == 1;
    }

    public boolean isTransferOrder() {
        return type == 7;
    }

    public boolean isTransferInOrder() {
        return isTransferOrder() && "in".equals(trans_mode);
    }

    public boolean isShowDeclaration() {
        return show_declaration == 1;
    }

    /**
     * declaration_status: 0 not declared, 1 partly, 2 completely.
     */
    public boolean isCompletelyDeclaration() {
        return declaration_status == 2;
    }

    public boolean isPrinted() {
        return is_printed;
    }

    public boolean isInvoicePrinted() {
        return is_invoice_printed;
    }

    public boolean isDistributionPrinted() {
        return is_distribution_printed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Order order = (Order) o;
        return (id != null ? id.equals(order.id) : order.id == null) && TextUtils.isEmpty(doc_sn) == TextUtils.isEmpty(order.doc_sn);
    }

    @Override
    public int hashCode() {
        return (id != null ? id.hashCode() : 0) * 2 + (TextUtils.isEmpty(doc_sn) ? 1 : 0);
    }
}
