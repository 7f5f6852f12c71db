/*
 * Carries one stock row as strings and lets it pass between Android components as a Parcelable.
 * Most numeric fields have a plain getter and an "AboveZero" variant that replaces any value
 * containing a minus sign with "0". The id is private and is filled in through setId, for example
 * by StockInfoResponse.getList from a map key. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because Parcel strings are read back by position, not by
 * name.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockInfo implements Parcelable {
    public String num;
    public String value;
    public String in_num;
    public String out_num;
    public String turnover;
    public String profit;
    public String name;
    public String tag;
    /**
     * Not a public field like the others, so it is filled only through setId or the Parcel
     * constructor; StockInfoResponse.getList copies the category map key here.
     */
    private String id;
    public String sale_value;
    public String positive_num;
    public String negative_num;
    public String positive_stock_value;
    //入库退货数量
    public String in_num_return;
    //出库退货数量
    public String out_num_return;

    public StockInfo() {
    }

    public String getId() {
        return id;
    }

    public String getInNum() {
        return in_num;
    }

    /**
     * Any minus sign anywhere turns the whole value into "0": "-12.5" gives "0" and "12" stays
     * "12". The other AboveZero getters follow the same rule.
     */
    public String getInNumAboveZero() {
        return in_num.contains("-") ? "0" : in_num;
    }

    public String getInNumReturn() {
        return in_num_return;
    }

    public String getInNumReturnAboveZero() {
        return in_num_return.contains("-") ? "0" : in_num_return;
    }

    public String getName() {
        return name;
    }

    public String getNegativeNum() {
        return negative_num;
    }

    public String getNegativeNumAboveZero() {
        return negative_num.contains("-") ? "0" : negative_num;
    }

    public String getNum() {
        return num;
    }

    public String getNumAboveZero() {
        return num.contains("-") ? "0" : num;
    }

    public String getOutNum() {
        return out_num;
    }

    public String getOutNumAboveZero() {
        return out_num.contains("-") ? "0" : out_num;
    }

    public String getOutNumReturn() {
        return out_num_return;
    }

    public String getOutNumReturnAboveZero() {
        return out_num_return.contains("-") ? "0" : out_num_return;
    }

    public String getPositiveNum() {
        return positive_num;
    }

    public String getPositiveNumAboveZero() {
        return positive_num.contains("-") ? "0" : positive_num;
    }

    /**
     * Applies the same clamping as the AboveZero getters even though its name is shorter.
     */
    public String getPositiveStockValueZero() {
        return positive_stock_value.contains("-") ? "0" : positive_stock_value;
    }

    public String getPositive_stock_value() {
        return positive_stock_value;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitAboveZero() {
        return profit.contains("-") ? "0" : profit;
    }

    public String getSaleValue() {
        return sale_value;
    }

    public String getSaleValueAboveZero() {
        return sale_value.contains("-") ? "0" : sale_value;
    }

    public String getTag() {
        return tag;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getTurnoverAboveZero() {
        return turnover.contains("-") ? "0" : turnover;
    }

    public String getValue() {
        return value;
    }

    public String getValueAboveZero() {
        return value.contains("-") ? "0" : value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
        dest.writeString(value);
        dest.writeString(in_num);
        dest.writeString(out_num);
        dest.writeString(turnover);
        dest.writeString(profit);
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeString(id);
        dest.writeString(sale_value);
        dest.writeString(in_num_return);
        dest.writeString(out_num_return);
        dest.writeString(positive_num);
        dest.writeString(negative_num);
        dest.writeString(positive_stock_value);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel and is called through CREATOR.
     */
    public StockInfo(Parcel in) {
        num = in.readString();
        value = in.readString();
        in_num = in.readString();
        out_num = in.readString();
        turnover = in.readString();
        profit = in.readString();
        name = in.readString();
        tag = in.readString();
        id = in.readString();
        sale_value = in.readString();
        in_num_return = in.readString();
        out_num_return = in.readString();
        positive_num = in.readString();
        negative_num = in.readString();
        positive_stock_value = in.readString();
    }

    /**
     * Parcelable needs this static creator so that the framework can rebuild single instances and
     * typed arrays.
     */
    public static final Creator<StockInfo> CREATOR = new Creator<StockInfo>() {
        @Override
        public StockInfo createFromParcel(Parcel in) {
            return new StockInfo(in);
        }

        @Override
        public StockInfo[] newArray(int size) {
            return new StockInfo[size];
        }
    };
}
