/*
 * Holds on/off switches for eight stock figures: purchase and sales in transit, pre-sell, on-sale,
 * sold, pre-buy, in-transit and warehouse stock. Each flag has one getter and one setter that read
 * or write it directly with no checks. The flags are independent, so setting one never changes
 * another.
 */
package net.zennelia.lib.core.bean;

/**
 * A new instance has every flag false, so every figure counts as disabled until a setter turns it
 * on.
 */
public final class SixStockSwitch {
    //采购在途
    private boolean stockPurchaseEnable;
    //销售在途
    private boolean stockSalesEnable;
    //预售库存
    private boolean preSellStockEnable;
    //在售库存
    private boolean sealableStockEnable;
    //已售库存
    private boolean soldStockEnable;
    //预购库存
    private boolean preBuyStockEnable;
    //在途库存
    private boolean onwayStockEnable;
    //仓库库存
    private boolean storeStockEnable;


    public final boolean getOnwayStockEnable() {
        return onwayStockEnable;
    }

    public final boolean getPreBuyStockEnable() {
        return preBuyStockEnable;
    }

    public final boolean getPreSellStockEnable() {
        return preSellStockEnable;
    }

    public final boolean getSealableStockEnable() {
        return sealableStockEnable;
    }

    public final boolean getSoldStockEnable() {
        return soldStockEnable;
    }

    public final boolean getStockPurchaseEnable() {
        return stockPurchaseEnable;
    }

    public final boolean getStockSalesEnable() {
        return stockSalesEnable;
    }

    public final boolean getStoreStockEnable() {
        return storeStockEnable;
    }

    /**
     * Setters may run in any order and any number of times; the last value written wins.
     */
    public final void setOnwayStockEnable(boolean onwayStockEnable) {
        this.onwayStockEnable = onwayStockEnable;
    }

    public final void setPreBuyStockEnable(boolean preBuyStockEnable) {
        this.preBuyStockEnable = preBuyStockEnable;
    }

    public final void setPreSellStockEnable(boolean preSellStockEnable) {
        this.preSellStockEnable = preSellStockEnable;
    }

    public final void setSealableStockEnable(boolean sealableStockEnable) {
        this.sealableStockEnable = sealableStockEnable;
    }

    public final void setSoldStockEnable(boolean soldStockEnable) {
        this.soldStockEnable = soldStockEnable;
    }

    public final void setStockPurchaseEnable(boolean stockPurchaseEnable) {
        this.stockPurchaseEnable = stockPurchaseEnable;
    }

    public final void setStockSalesEnable(boolean stockSalesEnable) {
        this.stockSalesEnable = stockSalesEnable;
    }

    public final void setStoreStockEnable(boolean storeStockEnable) {
        this.storeStockEnable = storeStockEnable;
    }
}
