/*
 * Describes one reservation row, parsed by Gson from a list item and able to be written to and
 * read back from an Android Parcel. @SerializedName maps the JSON keys onto fields, with
 * reservation accepting either reserve_quantity or purchase_quantity. writeToParcel and the Parcel
 * constructor must keep the same field order, since a Parcel stores values by position only, and
 * CREATOR rebuilds instances from that stream. Getters return the stored strings as they are, and
 * the factory tag is derived from factorySync.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReservationInfo implements ISearch, Parcelable {

    @SerializedName("client_name")
    private String clientName;
    @SerializedName("goods_id")
    private long goodsId;
    @SerializedName("item_ref")
    private String itemRef;
    /**
     * The shipped quantity is stored as sold, just as unshipped_quantity below is stored as
     * unsold.
     */
    @SerializedName("shipped_quantity")
    private String sold;
    /**
     * Either reserve_quantity or purchase_quantity fills this field.
     */
    @SerializedName(value = "reserve_quantity", alternate = {"purchase_quantity"})
    private String reservation;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("color_name")
    private String colorName;
    @SerializedName("size_name")
    private String sizeName;
    private String vip;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("vip_name")
    private String vipName;
    @SerializedName("reserve_one_quantity")
    private String reservationOne;
    @SerializedName("shipped_one_quantity")
    private String souldOne;
    @SerializedName("unshipped_one_quantity")
    private String unsoldOne;
    @SerializedName("sku_dtime")
    private String skuDtime;
    @SerializedName("color_id")
    private String colorId;
    @SerializedName("color")
    private String color;
    @SerializedName("unshipped_quantity")
    private String unsold;
    @SerializedName("one_num")
    private String oneNum;
    @SerializedName("pack_num")
    private String packNum;

    @SerializedName("shipped_avg_price")
    private String shippedAvgPrice;
    @SerializedName("shipped_price")
    private String shippedPrice;
    /**
     * Stays 0 when the key is absent; only 1 turns the factory tag on.
     */
    @SerializedName("factory_sync")
    private int factorySync = 0;

    /**
     * Leaves every string null, goodsId 0 and factorySync 0.
     */
    public ReservationInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 22 strings, one long and one int in a fixed order; unsold follows sold here
        // although it is declared later, so the reader must match this order, not the declaration
        // order.
        dest.writeString(this.clientName);
        // goodsId takes the second slot as a long, so it must be read back with readLong at the
        // same position or every later field shifts.
        dest.writeLong(this.goodsId);
        dest.writeString(this.itemRef);
        dest.writeString(this.sold);
        dest.writeString(this.unsold);
        dest.writeString(this.reservation);
        dest.writeString(this.imgUrl);
        dest.writeString(this.skuId);
        dest.writeString(this.colorName);
        dest.writeString(this.sizeName);
        dest.writeString(this.vip);
        dest.writeString(this.clientId);
        dest.writeString(this.vipName);
        dest.writeString(this.reservationOne);
        dest.writeString(this.souldOne);
        dest.writeString(this.unsoldOne);
        dest.writeString(this.skuDtime);
        dest.writeString(this.colorId);
        dest.writeString(this.color);
        dest.writeString(this.oneNum);
        dest.writeString(this.packNum);
        dest.writeString(this.shippedAvgPrice);
        dest.writeString(this.shippedPrice);
        // factorySync goes last as an int; any new field needs a write here and a read at the same
        // position in the constructor.
        dest.writeInt(this.factorySync);
    }

    /**
     * Reads back in exactly the writeToParcel order; any mismatch hands values to the wrong
     * fields.
     */
    public ReservationInfo(Parcel in) {
        this.clientName = in.readString();
        this.goodsId = in.readLong();
        this.itemRef = in.readString();
        this.sold = in.readString();
        this.unsold = in.readString();
        this.reservation = in.readString();
        this.imgUrl = in.readString();
        this.skuId = in.readString();
        this.colorName = in.readString();
        this.sizeName = in.readString();
        this.vip = in.readString();
        this.clientId = in.readString();
        this.vipName = in.readString();
        this.reservationOne = in.readString();
        this.souldOne = in.readString();
        this.unsoldOne = in.readString();
        this.skuDtime = in.readString();
        this.colorId = in.readString();
        this.color = in.readString();
        this.oneNum = in.readString();
        this.packNum = in.readString();
        this.shippedAvgPrice = in.readString();
        this.shippedPrice = in.readString();
        this.factorySync = in.readInt();
    }

    /**
     * Parcel uses this CREATOR, which the holders in ReservationGoodsDetailResponse also pass to
     * createTypedArrayList.
     */
    public static final Creator<ReservationInfo> CREATOR = new Creator<ReservationInfo>() {
        @Override
        public ReservationInfo createFromParcel(Parcel source) {
            return new ReservationInfo(source);
        }

        @Override
        public ReservationInfo[] newArray(int size) {
            return new ReservationInfo[size];
        }
    };

    public String getClientId() {
        return this.clientId;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getColor() {
        return this.color;
    }

    public String getColorId() {
        return this.colorId;
    }

    public String getColorName() {
        return this.colorName;
    }

    public String getFactoryTag() {
        // A space and scissors mark when factorySync is 1, otherwise an empty string; e.g. 0 gives
        // "".
        return isShowFactoryTag() ? " ✂" : "";
    }

    public long getGoodsId() {
        return this.goodsId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getItemRef() {
        return this.itemRef;
    }

    public String getOneNum() {
        return this.oneNum;
    }

    public String getPackNum() {
        return this.packNum;
    }

    /**
     * Holds the value from reserve_quantity or purchase_quantity.
     */
    public String getReservation() {
        return this.reservation;
    }

    public String getReservationOne() {
        return this.reservationOne;
    }

    public String getShippedAvgPrice() {
        return shippedAvgPrice;
    }

    public String getShippedPrice() {
        return shippedPrice;
    }

    public String getSizeName() {
        return this.sizeName;
    }

    public String getSkuDtime() {
        return this.skuDtime;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getSold() {
        return this.sold;
    }

    public String getSouldOne() {
        return this.souldOne;
    }


    public String getUnsold() {
        return this.unsold;
    }


    public String getUnsoldOne() {
        return this.unsoldOne;
    }

    public String getVip() {
        return this.vip;
    }

    public String getVipName() {
        return this.vipName;
    }

    public Boolean isShowFactoryTag() {
        // Boxed result of a primitive comparison, so it is never null.
        return 1 == factorySync;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemRef(String itemRef) {
        this.itemRef = itemRef;
    }

    public void setOneNum(String oneNum) {
        this.oneNum = oneNum;
    }

    public void setPackNum(String packNum) {
        this.packNum = packNum;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public void setReservationOne(String reservationOne) {
        this.reservationOne = reservationOne;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSkuDtime(String skuDtime) {
        this.skuDtime = skuDtime;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public void setSouldOne(String souldOne) {
        this.souldOne = souldOne;
    }

    public void setUnsold(String unsold) {
        this.unsold = unsold;
    }

    public void setUnsoldOne(String unsoldOne) {
        this.unsoldOne = unsoldOne;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

}
