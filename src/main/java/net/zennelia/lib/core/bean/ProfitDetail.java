/*
 * Holds the profit summary of one document together with its per-item ProductProfitDetail list.
 * Gson fills it, and it has no setters. The constructor sets docId to "" and type to 1, and list
 * starts as Kotlin's empty list, so a reply without those keys still yields non-null values. Most
 * amounts are doubles; shippingPrice is the only nullable String.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfitDetail {

    @SerializedName("ctime")
    private long ctime = 0;

    @SerializedName("doc_id")
    @NotNull
    private final String docId;

    @SerializedName("expenditure_price")
    private double expenditurePrice = 0;

    @SerializedName("list")
    @NotNull
    private final List<ProductProfitDetail> list = CollectionsKt.emptyList();
    @SerializedName("profit")
    private double profit = 0;
    @SerializedName("type")
    private final int type;
    /**
     * Unlike the other amounts it stays a String and may be null, so callers need a null check and
     * must parse it themselves.
     */
    @SerializedName("shipping_price")
    @Nullable
    private String shippingPrice;
    @SerializedName("total_cost")
    private double totalCost = 0;
    @SerializedName("total_price")
    private double totalPrice = 0;

    public ProfitDetail() {
        docId = "";
        type = 1;
    }

    public final long getCtime() {
        return this.ctime;
    }

    @NotNull
    public final String getDocId() {
        return this.docId;
    }

    public final double getExpenditurePrice() {
        return this.expenditurePrice;
    }

    @NotNull
    public final List<ProductProfitDetail> getList() {
        return this.list;
    }

    public final double getProfit() {
        return this.profit;
    }

    public final int getType() {
        return this.type;
    }

    @Nullable
    public final String getShippingPrice() {
        return this.shippingPrice;
    }

    public final double getTotalCost() {
        return this.totalCost;
    }

    public final double getTotalPrice() {
        return this.totalPrice;
    }
}
