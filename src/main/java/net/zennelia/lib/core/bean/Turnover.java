/*
 * Carries one turnover statistics row, mostly as strings plus a list of strings, with getters,
 * setters and Parcelable support for passing it between Android components. The Parcel constructor
 * and writeToParcel handle 17 fields in the same order: 16 strings and one string list in
 * fourteenth place. Values are stored as given, and nothing here parses them as numbers.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Turnover implements Parcelable {
    public String name;
    public String document_sum;
    public String goods_quantity;
    public String order_price;
    //库存
    public String turnover_basic;
    //动销
    public String turnover_piece;
    //积压
    public String turnover_exceed;

    public String expenditure_price;
    public String income;
    public String per_price;
    public String per_num;

    public String list_name;
    public String list_num;

    /**
     * Written with writeStringList and read back with createStringArrayList, so the rebuilt object
     * holds a new ArrayList, and a null list comes back as null.
     */
    public List<String> list;
    public String doc_income;//销售单回款
    public String payment_income;//收款单收款
    public String tag;

    /**
     * Leaves every field null, for building instances by hand and filling them through setters.
     */
    public Turnover() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch gives no error; it
     * only moves values into the wrong fields, because Parcel data is read by position.
     */
    public Turnover(Parcel src) {
        name = src.readString();
        document_sum = src.readString();
        goods_quantity = src.readString();
        order_price = src.readString();
        turnover_basic = src.readString();
        turnover_piece = src.readString();
        turnover_exceed = src.readString();
        expenditure_price = src.readString();
        income = src.readString();
        per_price = src.readString();
        per_num = src.readString();
        list_name = src.readString();
        list_num = src.readString();
        // The list sits between list_num and doc_income in the stream, so moving it on one side
        // only would misread every field after it.
        list = src.createStringArrayList();
        doc_income = src.readString();
        payment_income = src.readString();
        tag = src.readString();
    }


    public String getDoc_income() {
        return doc_income;
    }

    public String getDocument_sum() {
        return document_sum;
    }

    public String getExpenditure_price() {
        return expenditure_price;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public String getIncome() {
        return income;
    }

    public List<String> getList() {
        return list;
    }

    public String getList_name() {
        return list_name;
    }

    public String getList_num() {
        return list_num;
    }

    public String getName() {
        return name;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getPayment_income() {
        return payment_income;
    }

    public String getPer_num() {
        return per_num;
    }

    public String getPer_price() {
        return per_price;
    }


    public String getTag() {
        return tag;
    }

    public String getTurnover_basic() {
        return turnover_basic;
    }

    public String getTurnover_exceed() {
        return turnover_exceed;
    }

    public String getTurnover_piece() {
        return turnover_piece;
    }

    /**
     * The setters store values unchanged, with no parsing or checks, so the numeric fields can
     * hold any text, including null.
     */
    public void setDoc_income(String doc_income) {
        this.doc_income = doc_income;
    }

    public void setDocument_sum(String document_sum) {
        this.document_sum = document_sum;
    }

    public void setExpenditure_price(String expenditure_price) {
        this.expenditure_price = expenditure_price;
    }

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public void setList_num(String list_num) {
        this.list_num = list_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setPayment_income(String payment_income) {
        this.payment_income = payment_income;
    }

    public void setPer_num(String per_num) {
        this.per_num = per_num;
    }

    public void setPer_price(String per_price) {
        this.per_price = per_price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTurnover_basic(String turnover_basic) {
        this.turnover_basic = turnover_basic;
    }

    public void setTurnover_exceed(String turnover_exceed) {
        this.turnover_exceed = turnover_exceed;
    }

    public void setTurnover_piece(String turnover_piece) {
        this.turnover_piece = turnover_piece;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(document_sum);
        dest.writeString(goods_quantity);
        dest.writeString(order_price);
        dest.writeString(turnover_basic);
        dest.writeString(turnover_piece);
        dest.writeString(turnover_exceed);
        dest.writeString(expenditure_price);
        dest.writeString(income);
        dest.writeString(per_price);
        dest.writeString(per_num);
        dest.writeString(list_name);
        dest.writeString(list_num);
        dest.writeStringList(list);
        dest.writeString(doc_income);
        dest.writeString(payment_income);
        dest.writeString(tag);
    }

    /**
     * Static creator required by Parcelable: createFromParcel hands off to the Parcel constructor,
     * and newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<Turnover> CREATOR = new Parcelable.Creator<Turnover>() {
        @Override
        public Turnover createFromParcel(Parcel in) {
            return new Turnover(in);
        }

        @Override
        public Turnover[] newArray(int size) {
            return new Turnover[size];
        }
    };
}
