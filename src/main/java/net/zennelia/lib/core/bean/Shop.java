/*
 * Holds one shop record with its linked warehouse, product and customer directory ids, printer
 * settings and paid-until times. Identity is the id alone: equals, hashCode and compareTo all use
 * only id, so shops sort by ascending id and two records with the same id act as one key in sets
 * and maps. Parceling writes the fifteen public fields in a fixed order. The private fields, such
 * as uuid, the group id lists and the selected flag, are not written, so a copy rebuilt from a
 * Parcel holds 0, null or false in them.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Shop implements Comparable<Shop>, Parcelable {
    public long id;
    public String name;
    public long user_id;

    public int type;

    //关联仓库id
    public long warehouse_id;

    //关联产品目录id
    public long goods_group_id;

    //关联客户目录id
    public long client_group_id;

    public int sync_print;

    //打印机类型
    public int printer_type;

    public int status;

    //开通时间
    public long pay_time;

    //最近续费时间
    public long last_pay_time;

    //有效期
    public long endtime;

    //省市区
    public String region;

    //备注
    public String remark;

    /**
     * None of the private fields below are written to a Parcel, and only selected has a setter
     * here.
     */
    private int sync_printer_num;
    private List<String> goods_group_ids;
    private List<String> client_group_ids;
    private String guest_id;
    private int print_shipping_only_sync;
    private String uuid;
    private String service_package_type;
    private String service_package_expire;
    private String user_shop_id;
    /**
     * Selection state that is left out of equals, so two shops with the same id stay equal even if
     * only one is selected.
     */
    private boolean selected;

    public Shop() {
    }

    /**
     * Two shops are equal when their ids match, whatever their names or other fields hold; the
     * classes must match exactly, so a subclass instance never equals a plain Shop.
     */
    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Shop shop = (Shop) o;
        return id == shop.id;
    }

    /**
     * Folds the 64-bit id into an int by XORing its high and low halves, as Long.hashCode does; id
     * 5 gives 5. Since it uses only id, it agrees with equals.
     */
    @Override public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getClientGroupId() {
        return client_group_id;
    }

    public List<String> getClient_group_ids() {
        return client_group_ids;
    }

    public long getEndTime() {
        return endtime;
    }

    public long getGoodsGroupId() {
        return goods_group_id;
    }

    public List<String> getGoods_group_ids() {
        return goods_group_ids;
    }

    public String getGuest_id() {
        return guest_id;
    }

    public long getId() {
        return id;
    }

    public long getLastPayTime() {
        return last_pay_time;
    }

    public String getName() {
        return name;
    }

    public long getPayTime() {
        return pay_time;
    }

    public int getPrint_shipping_only_sync() {
        return print_shipping_only_sync;
    }

    public int getPrinterType() {
        return printer_type;
    }

    public String getRegion() {
        return region;
    }

    public String getRemark() {
        return remark;
    }

    public String getService_package_expire() {
        return service_package_expire;
    }

    public String getService_package_type() {
        return service_package_type;
    }

    public int getStatus() {
        return status;
    }

    public int getSyncPrint() {
        return sync_print;
    }

    public int getSync_printer_num() {
        return sync_printer_num;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return user_id;
    }

    public String getUser_shop_id() {
        return user_shop_id;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * A count of zero or below means there is no sync printer.
     */
    public boolean hasSyncPrinter() {
        return sync_printer_num > 0;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the value 1 means on; 0, 2 or any other value reads as off.
     */
    public boolean printShippingOnlySync() {
        return this.print_shipping_only_sync == 1;
    }

    public void setClient_group_id(long client_group_id) {
        this.client_group_id = client_group_id;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setGoods_group_id(long goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLast_pay_time(long last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public void setPrinter_type(int printer_type) {
        this.printer_type = printer_type;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSync_print(int sync_print) {
        this.sync_print = sync_print;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    /**
     * Fills only id and name; every other field keeps its default of 0, null or false.
     */
    public Shop(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Orders by ascending id with Long.compare, which cannot overflow the way subtracting two
     * longs can; it gives 0 exactly when equals is true.
     */
    @Override
    public int compareTo(Shop shop) {
        return Long.compare(id, shop.id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, name first and then id.
     * Reordering one side alone would shift every later value into the wrong field.
     */
    public Shop(Parcel source) {
        this.name = source.readString();
        this.id = source.readLong();
        this.user_id = source.readLong();
        this.type = source.readInt();
        this.warehouse_id = source.readLong();
        this.goods_group_id = source.readLong();
        this.client_group_id = source.readLong();
        this.sync_print = source.readInt();
        this.printer_type = source.readInt();
        this.status = source.readInt();
        this.pay_time = source.readLong();
        this.last_pay_time = source.readLong();
        this.endtime = source.readLong();
        this.region = source.readString();
        this.remark = source.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Flags are not used. This write order is the contract the Parcel constructor reads back.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeInt(this.type);
        dest.writeLong(this.warehouse_id);
        dest.writeLong(this.goods_group_id);
        dest.writeLong(this.client_group_id);
        dest.writeInt(this.sync_print);
        dest.writeInt(this.printer_type);
        dest.writeInt(this.status);
        dest.writeLong(this.pay_time);
        dest.writeLong(this.last_pay_time);
        dest.writeLong(this.endtime);
        dest.writeString(this.region);
        dest.writeString(this.remark);
    }

    /**
     * Lets Android rebuild Shop objects and arrays from a Parcel; newArray returns an array of the
     * requested size whose slots are null.
     */
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override public Shop createFromParcel(Parcel source) {return new Shop(source);}

        @Override public Shop[] newArray(int size) {return new Shop[size];}
    };
}
