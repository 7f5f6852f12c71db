/*
 * Turns one goods record into display text for sales, purchases and stock figures, per shop and
 * for all shops together. The constructor drives everything: it reads the part-shipping plugin
 * flag, groups the goods' SKUs by nameNotSize (optionally filtered by goods.sizeList), then for
 * each shop plus an extra shop id 0 runs the sale/purchase pass and then the stock pass. Each pass
 * sums values at three levels (per SKU, per group and per goods) and stores formatted
 * CharSequences keyed by shop id on the SKU objects, on the first SKU of each group, and on goods.
 * Amounts are shown in packs of goods.unitNumber by getNumStrFormat, and some stock figures go
 * through getNumStrFormatWithStockWarn, which colours them against the thresholds in
 * goods.stock_warn.
 */
package net.zennelia.admin.module.analysis

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.solriro.zennelia.common.utils.BigDecimalUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.CrashReportUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Shop
import net.zennelia.lib.core.bean.SixStockSku
import java.math.BigDecimal

/**
 * All work runs in init, so what an instance does is what it writes onto goods and onto the SKU
 * objects it groups.
 */
class GoodsAnalysisDataProcess(val goods: GoodsBean) {
    /**
     * Maps each nameNotSize value to its SKUs. Every list that initItems builds holds at least one
     * SKU, which is what lets both passes read value[0] when writing group totals.
     */
    val items = HashMap<String, MutableList<SixStockSku>>()
    /**
     * When true, store stock gets the threshold colouring and sellable warehouse stock is shown
     * plain; when false, the two swap. It is set before the stock pass reads it.
     */
    var isPartShippingEanble = false

    init {
        // Only a non-null setting that reports part shipping turns the flag on; a null setting
        // leaves it false.
        val mStockPluginSetting = PluginManager.getMutableStockPluginSetting()
        if (mStockPluginSetting != null && mStockPluginSetting.isPartShippingEanble()) isPartShippingEanble = true

        // Must run before the shop loop, because both passes iterate items; with an empty map they
        // would write only zero goods totals.
        initItems()
        // Handing goods this map works because the per-SKU and per-group strings are later written
        // onto the SKU objects inside these lists, not into the map itself.
        goods.items = items//给 显示 的 items 赋值
        val shops = DataManager.getInstance().shops
        // Shop id 0 is appended so the loop makes one extra run that reads the SKU-wide fields
        // (sales, purchase, preSellOne and so on) instead of the per-shop maps, giving the figures
        // for all shops together.
        shops.add(Shop(0, ""))

        // For each shop the sale/purchase pass runs first and then the stock pass; they write
        // different fields, each keyed by the same shop id.
        for (shop in shops) {
            val shopId = shop.id
            dealSaleAndPurchaseData(shopId)
            dealSixStockData(shopId)
        }
    }

    /**
     * 出入库计算 -----begin
     */
    private fun dealSaleAndPurchaseData(shopId: Long) {
        //color
        var SalesAll = BigDecimal.ZERO
        // Sums sales and purchase for one shop id. SalesAll and PurchaseAll gather every SKU
        // across all groups, while the inner loop keeps one running total per group. For shop 0
        // the values come from sku.sales and sku.purchase; for any other shop they come from the
        // SKU's shopSales and shopPurchase maps at that id.
        var PurchaseAll = BigDecimal.ZERO
        for ((_, value) in items) {
            // Group totals restart for each group, so the currentColorSku strings on a group's
            // first SKU reflect only that group.
            var salesColorAll = BigDecimal.ZERO
            var purchaseColorAll = BigDecimal.ZERO
            // 最后一轮 (index == size) 写入颜色合计
            for (index in 0..value.size) {
                // The range 0..size is inclusive, so the loop takes one step past the last SKU;
                // that step writes the group totals onto value[0]. With two SKUs holding sales 3
                // and 4, the extra step stores the formatted 7 for this shop.
                if (index == value.size) {
                    val numBigDecimal = BigDecimal.ONE
                    // The unit divisor is parsed from goods.unitNumber with BigDecimal.ONE as the
                    // second argument; getNumStrFormat still replaces a zero divisor with one.
                    val unitBigDecimal = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, numBigDecimal)
                    value[0].currentColorSkuSalesStr.put(shopId, getNumStrFormat(salesColorAll, unitBigDecimal))
                    value[0].currentColorSkuPurchaseStr.put(shopId, getNumStrFormat(purchaseColorAll, unitBigDecimal))
                } else {
                    val itemBean = value[index]
                    // Shop 0 is the all-shops run: it fills salesStr, purchaseStr and the shop-0
                    // entry of shopSalesStr from the SKU's own fields.
                    if (shopId == 0L) {
                        val valueBigDecimal = BigDecimalUtils.stringToBigdecimal(itemBean.sales)
                        val numBigDecimal = BigDecimal.ONE
                        val unitBigDecimal = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, numBigDecimal)

                        SalesAll = BigDecimalUtils.safeAdd(SalesAll, valueBigDecimal)
                        salesColorAll = BigDecimalUtils.safeAdd(salesColorAll, valueBigDecimal)
                        itemBean.salesStr = getNumStrFormat(valueBigDecimal, unitBigDecimal)
                        itemBean.shopSalesStr.put(shopId, getNumStrFormat(valueBigDecimal, unitBigDecimal))
                        val purchaseBigDecimal = BigDecimalUtils.stringToBigdecimal(itemBean.purchase)
                        PurchaseAll = BigDecimalUtils.safeAdd(PurchaseAll, purchaseBigDecimal)
                        purchaseColorAll = BigDecimalUtils.safeAdd(purchaseColorAll, purchaseBigDecimal)
                        // For shop 0, a SKU's purchase text goes only into purchaseStr; no
                        // shopPurchaseStr entry is written under id 0.
                        itemBean.purchaseStr = getNumStrFormat(purchaseBigDecimal, unitBigDecimal)
                    } else {
                        // A SKU whose shopSales map is null adds nothing to the sums and gets no
                        // shopSalesStr entry for this shop; the same holds for shopPurchase below.
                        itemBean.shopSales?.apply {
                            val valueBigDecimal = BigDecimalUtils.stringToBigdecimal(get(shopId))
                            val numBigDecimal = BigDecimal.ONE
                            val unitBigDecimal = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, numBigDecimal)

                            SalesAll = BigDecimalUtils.safeAdd(SalesAll, valueBigDecimal)
                            salesColorAll = BigDecimalUtils.safeAdd(salesColorAll, valueBigDecimal)
                            itemBean.shopSalesStr.put(shopId, getNumStrFormat(valueBigDecimal, unitBigDecimal))
                        }

                        itemBean.shopPurchase?.apply {
                            val valueBigDecimal = BigDecimalUtils.stringToBigdecimal(get(shopId))
                            val numBigDecimal = BigDecimal.ONE
                            val unitBigDecimal = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, numBigDecimal)

                            PurchaseAll = BigDecimalUtils.safeAdd(PurchaseAll, valueBigDecimal)
                            purchaseColorAll = BigDecimalUtils.safeAdd(purchaseColorAll, valueBigDecimal)
                            itemBean.shopPurchaseStr.put(shopId, getNumStrFormat(valueBigDecimal, unitBigDecimal))
                        }
                    }
                }
            }
        }
        val numBigDecimal = BigDecimal.ONE
        val unitBigDecimal = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, numBigDecimal)

        // Goods-level totals across all groups are stored under this shop id, formatted with the
        // same unit divisor as the SKU and group texts.
        goods.shopSalesAll.put(shopId, getNumStrFormat(SalesAll, unitBigDecimal))
        goods.shopPurchaseAll.put(shopId, getNumStrFormat(PurchaseAll, unitBigDecimal))

    }

    /**
     * 六组库存
     */
    private fun dealSixStockData(shopId: Long) {
        // Uses the same three-level summing as the sale/purchase pass, but for ten figures. Each
        // SKU's figure first goes into a local ...One variable, which is then added to the group
        // total and the goods total.
        var preSellStockAll = BigDecimal.ZERO //总 前台预售
        var preBuyStockAll = BigDecimal.ZERO //总 后台预购
        var onwayStockAll = BigDecimal.ZERO //总 在途
        var soldStockAll = BigDecimal.ZERO //总 已售出
        var storeStockAll = BigDecimal.ZERO //总 门店库存
        var sealableStockAll = BigDecimal.ZERO //总 可售仓库存
        var stockSalesAll = BigDecimal.ZERO //总 库存出库
        var stockPurchaseAll = BigDecimal.ZERO //总 库存进库
        var transferInAll = BigDecimal.ZERO //总 调入数
        var transferOutAll = BigDecimal.ZERO //总 调出数
        for ((_, value) in items) {
            var preSellStockColorAll = BigDecimal.ZERO //颜色总 前台预售
            var preBuyStockColorAll = BigDecimal.ZERO //颜色总 后台预购
            var onwayStockColorAll = BigDecimal.ZERO //颜色总 在途
            var soldStockColorAll = BigDecimal.ZERO //颜色 已售出
            var storeStockColorAll = BigDecimal.ZERO //颜色 门店库存
            var sealableStockColorAll = BigDecimal.ZERO //颜色 可售仓库存
            var stockSalesColorAll = BigDecimal.ZERO //颜色 库存出库
            var stockPurchaseColorAll = BigDecimal.ZERO //颜色 库存进库
            var transferInColorAll = BigDecimal.ZERO //颜色 调入数
            var transferOutColorAll = BigDecimal.ZERO //颜色 调出数
            // 最后一轮 (index == size) 写入颜色合计
            for (index in 0..value.size) {
                // The extra final step writes all ten group totals onto the group's first SKU.
                // Store and sellable group totals use plain formatting here, never the threshold
                // colour.
                if (index == value.size) {
                    value[0].currentColorSkuPreSellStockStr.put(shopId, getNumStrFormat(preSellStockColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuPreBuyStockStr.put(shopId, getNumStrFormat(preBuyStockColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuOnwayStockStr.put(shopId, getNumStrFormat(onwayStockColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuSoldStockStr.put(shopId, getNumStrFormat(soldStockColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuStoreStockStr.put(shopId, getNumStrFormat(storeStockColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuSealableStockStr.put(shopId, getNumStrFormat(sealableStockColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuStockSalesStr.put(shopId, getNumStrFormat(stockSalesColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    value[0].currentColorSkuStockPurchaseStr.put(shopId, getNumStrFormat(stockPurchaseColorAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    // Transfer counts are stored with BigDecimal.toString and are not split into
                    // packs, so 25 units with unitNumber 12 stay a single number here.
                    value[0].currentColorSkuTransferInStr.put(shopId, transferInColorAll.toString())
                    value[0].currentColorSkuTransferOutStr.put(shopId, transferOutColorAll.toString())
                } else {
                    val itemBean = value[index]

                    // Per-SKU values restart at zero for each SKU. A figure whose per-shop map is
                    // null stays zero and is still written out below as a zero text.
                    var preSellOne = BigDecimal.ZERO // 前台预售
                    var preBuyOne = BigDecimal.ZERO // 后台预购
                    var onwayOne = BigDecimal.ZERO //在途
                    var soldOne = BigDecimal.ZERO // 已售出
                    var storeOne = BigDecimal.ZERO // 门店库存
                    var sealableOne = BigDecimal.ZERO // 可售仓库存
                    var stockSalesOne = BigDecimal.ZERO // 库存出库
                    var stockPurchaseOne = BigDecimal.ZERO // 库存进库
                    var transferIn = BigDecimal.ZERO // 调入数
                    var transferOut = BigDecimal.ZERO // 调出数

                    // Shop 0 reads the SKU-wide string fields; warehouseOne feeds the sellable
                    // figure and storeStockOne feeds the store figure.
                    if (shopId == 0L) { // 0 全部
                        //计算 itemiSix stock sku
                        preSellOne = BigDecimalUtils.safeAdd(preSellOne, BigDecimalUtils.stringToBigdecimal(itemBean.preSellOne))
                        preBuyOne = BigDecimalUtils.safeAdd(preBuyOne, BigDecimalUtils.stringToBigdecimal(itemBean.preBuyOne))
                        onwayOne = BigDecimalUtils.safeAdd(onwayOne, BigDecimalUtils.stringToBigdecimal(itemBean.onwayStockOne))
                        soldOne = BigDecimalUtils.safeAdd(soldOne, BigDecimalUtils.stringToBigdecimal(itemBean.soldStockOne))
                        storeOne = BigDecimalUtils.safeAdd(storeOne, BigDecimalUtils.stringToBigdecimal(itemBean.storeStockOne))
                        sealableOne = BigDecimalUtils.safeAdd(sealableOne, BigDecimalUtils.stringToBigdecimal(itemBean.warehouseOne))
                        stockSalesOne = BigDecimalUtils.safeAdd(stockSalesOne, BigDecimalUtils.stringToBigdecimal(itemBean.stockSales))
                        stockPurchaseOne = BigDecimalUtils.safeAdd(stockPurchaseOne, BigDecimalUtils.stringToBigdecimal(itemBean.stockPurchase))
                        transferIn = BigDecimalUtils.safeAdd(transferIn, BigDecimalUtils.stringToBigdecimal(itemBean.transferIn))
                        transferOut = BigDecimalUtils.safeAdd(transferOut, BigDecimalUtils.stringToBigdecimal(itemBean.transferOut))

                        //计算color sku
                        preSellStockColorAll = BigDecimalUtils.safeAdd(preSellStockColorAll, preSellOne)
                        preBuyStockColorAll = BigDecimalUtils.safeAdd(preBuyStockColorAll, preBuyOne)
                        onwayStockColorAll = BigDecimalUtils.safeAdd(onwayStockColorAll, onwayOne)
                        storeStockColorAll = BigDecimalUtils.safeAdd(storeStockColorAll, storeOne)
                        soldStockColorAll = BigDecimalUtils.safeAdd(soldStockColorAll, soldOne)
                        sealableStockColorAll = BigDecimalUtils.safeAdd(sealableStockColorAll, sealableOne)
                        stockSalesColorAll = BigDecimalUtils.safeAdd(stockSalesColorAll, stockSalesOne)
                        stockPurchaseColorAll = BigDecimalUtils.safeAdd(stockPurchaseColorAll, stockPurchaseOne)
                        transferInColorAll = BigDecimalUtils.safeAdd(transferInColorAll, transferIn)
                        transferOutColorAll = BigDecimalUtils.safeAdd(transferOutColorAll, transferOut)

                        //计算 goods 总
                        preSellStockAll = BigDecimalUtils.safeAdd(preSellStockAll, preSellOne)
                        preBuyStockAll = BigDecimalUtils.safeAdd(preBuyStockAll, preBuyOne)
                        onwayStockAll = BigDecimalUtils.safeAdd(onwayStockAll, onwayOne)
                        soldStockAll = BigDecimalUtils.safeAdd(soldStockAll, soldOne)
                        storeStockAll = BigDecimalUtils.safeAdd(storeStockAll, storeOne)
                        sealableStockAll = BigDecimalUtils.safeAdd(sealableStockAll, sealableOne)
                        stockSalesAll = BigDecimalUtils.safeAdd(stockSalesAll, stockSalesOne)
                        stockPurchaseAll = BigDecimalUtils.safeAdd(stockPurchaseAll, stockPurchaseOne)
                        transferInAll = BigDecimalUtils.safeAdd(transferInAll, transferIn)
                        transferOutAll = BigDecimalUtils.safeAdd(transferOutAll, transferOut)
                    } else { //现实根据 shopId 选取的 数据
                        // For a real shop each figure is read from that SKU's map at shopId and
                        // added to the SKU, group and goods totals together, inside the non-null
                        // branch.
                        itemBean.shopPreSellOne?.apply {
                            preSellOne = BigDecimalUtils.safeAdd(preSellOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            preSellStockColorAll = BigDecimalUtils.safeAdd(preSellStockColorAll, preSellOne)
                            preSellStockAll = BigDecimalUtils.safeAdd(preSellStockAll, preSellOne)
                        }
                        itemBean.shopPreBuyOne?.apply {
                            preBuyOne = BigDecimalUtils.safeAdd(preBuyOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            preBuyStockColorAll = BigDecimalUtils.safeAdd(preBuyStockColorAll, preBuyOne)
                            preBuyStockAll = BigDecimalUtils.safeAdd(preBuyStockAll, preBuyOne)
                        }
                        itemBean.shopOnwayStockOne?.apply {
                            onwayOne = BigDecimalUtils.safeAdd(onwayOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            onwayStockColorAll = BigDecimalUtils.safeAdd(onwayStockColorAll, onwayOne)
                            onwayStockAll = BigDecimalUtils.safeAdd(onwayStockAll, onwayOne)
                        }
                        itemBean.shopSoldStockOne?.apply {
                            soldOne = BigDecimalUtils.safeAdd(soldOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            soldStockColorAll = BigDecimalUtils.safeAdd(soldStockColorAll, soldOne)
                            soldStockAll = BigDecimalUtils.safeAdd(soldStockAll, soldOne)
                        }
                        itemBean.shopStoreStockOne?.apply {
                            storeOne = BigDecimalUtils.safeAdd(storeOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            storeStockColorAll = BigDecimalUtils.safeAdd(storeStockColorAll, storeOne)
                            storeStockAll = BigDecimalUtils.safeAdd(storeStockAll, storeOne)
                        }
                        itemBean.shopWarehouseOne?.apply {
                            sealableOne = BigDecimalUtils.safeAdd(sealableOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            sealableStockColorAll = BigDecimalUtils.safeAdd(sealableStockColorAll, sealableOne)
                            sealableStockAll = BigDecimalUtils.safeAdd(sealableStockAll, sealableOne)
                        }
                        itemBean.shopStockSales?.apply {
                            stockSalesOne = BigDecimalUtils.safeAdd(stockSalesOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            stockSalesColorAll = BigDecimalUtils.safeAdd(stockSalesColorAll, stockSalesOne)
                            stockSalesAll = BigDecimalUtils.safeAdd(stockSalesAll, stockSalesOne)
                        }
                        itemBean.shopStockPurchase?.apply {
                            stockPurchaseOne = BigDecimalUtils.safeAdd(stockPurchaseOne, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            stockPurchaseColorAll = BigDecimalUtils.safeAdd(stockPurchaseColorAll, stockPurchaseOne)
                            stockPurchaseAll = BigDecimalUtils.safeAdd(stockPurchaseAll, stockPurchaseOne)
                        }
                        itemBean.shopTransferIn?.apply {
                            transferIn = BigDecimalUtils.safeAdd(transferIn, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            transferInColorAll = BigDecimalUtils.safeAdd(transferInColorAll, transferIn)
                            transferInAll = BigDecimalUtils.safeAdd(transferInAll, transferIn)
                        }
                        itemBean.shopTransferOut?.apply {
                            transferOut = BigDecimalUtils.safeAdd(transferOut, BigDecimalUtils.stringToBigdecimal(get(shopId)))
                            transferOutColorAll = BigDecimalUtils.safeAdd(transferOutColorAll, transferOut)
                            transferOutAll = BigDecimalUtils.safeAdd(transferOutAll, transferOut)
                        }
                    }
                    // Each SKU gets a text for the six plain figures under this shop id, zero
                    // included; transfer in and out get no per-SKU text.
                    itemBean.shopPreSellStockStr.put(shopId, getNumStrFormat(preSellOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    itemBean.shopPreBuyStockStr.put(shopId, getNumStrFormat(preBuyOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    itemBean.shopOnwayStockStr.put(shopId, getNumStrFormat(onwayOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    itemBean.shopSoldStockStr.put(shopId, getNumStrFormat(soldOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    itemBean.shopStockSalesStr.put(shopId, getNumStrFormat(stockSalesOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    itemBean.shopStockPurchaseStr.put(shopId, getNumStrFormat(stockPurchaseOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    // The false argument makes getColor use sku_cordon, so the coloured figure of
                    // a single SKU is compared against the SKU threshold.
                    if (isPartShippingEanble) {
                        itemBean.shopStoreStockStr.put(shopId, getNumStrFormatWithStockWarn(storeOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, false))
                        itemBean.shopSealableStockStr.put(shopId, getNumStrFormat(sealableOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                    } else {
                        itemBean.shopStoreStockStr.put(shopId, getNumStrFormat(storeOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
                        itemBean.shopSealableStockStr.put(shopId, getNumStrFormatWithStockWarn(sealableOne, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, false))

                    }
                }

            }
        }

        //赋值goods.
        goods.shopPreSellStockAll.put(shopId, getNumStrFormat(preSellStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        // Goods totals for this shop; the coloured one below passes true, so it is compared
        // against goods_cordon rather than sku_cordon.
        goods.shopPreBuyStockAll.put(shopId, getNumStrFormat(preBuyStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        goods.shopOnwayStockAll.put(shopId, getNumStrFormat(onwayStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        goods.shopSoldStockAll.put(shopId, getNumStrFormat(soldStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        goods.shopStockSalesAll.put(shopId, getNumStrFormat(stockSalesAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        goods.shopStockPurchaseAll.put(shopId, getNumStrFormat(stockPurchaseAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        // Same switch as for single SKUs: with part shipping the store stock is coloured,
        // otherwise the sellable stock is.
        if (isPartShippingEanble) {
            goods.shopStoreStockAll.put(shopId, getNumStrFormatWithStockWarn(storeStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, true))
            goods.shopSealableStockAll.put(shopId, getNumStrFormat(sealableStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
        } else {
            goods.shopStoreStockAll.put(shopId, getNumStrFormat(storeStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)))
            goods.shopSealableStockAll.put(shopId, getNumStrFormatWithStockWarn(sealableStockAll, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, true))
        }
        // Transfer totals, like the group transfer totals, are stored without pack formatting.
        goods.shopTransferInAll.put(shopId, transferInAll.toString())
        goods.shopTransferOutAll.put(shopId, transferOutAll.toString())

    }

    /**
     *  获取预警的颜色
     */
    private fun getColor(shopId: Long, amount: BigDecimal, isGoodsCordon: Boolean): Int {
        // Returns the text colour for one figure: the black33 resource by default, or the fixed
        // red when this shop's warning entry is switched on and the amount falls below its
        // threshold.
        var mColor: Int
        var red = Color.parseColor("#e17835")
        var black = ResourceUtil.getColor(R.color.black33)
        mColor = black
        // stock_warn is read as a JSON object keyed by shop id as text. For the all-shops run the
        // key "0" is looked up, so those figures are coloured only if such an entry exists.
        if (goods.stock_warn != null) {
            for ((key, value) in goods.stock_warn.asJsonObject.entrySet()) {
                if (key == shopId.toString()) {
                    val shopObject = value.asJsonObject
                    // Only an operation value of exactly "1" switches the threshold on; any other
                    // value leaves the colour black.
                    if (shopObject.get("operation").asString == "1") {//判断是否启用
                        // isGoodsCordon picks goods_cordon for goods totals and sku_cordon for
                        // single SKUs. For example, with
                        // {"5":{"operation":"1","sku_cordon":"10"}}, shop 5 and a SKU amount of 3,
                        // the result is red.
                        val cordon = shopObject.get(if (isGoodsCordon) "goods_cordon" else "sku_cordon").asBigDecimal //预警 货品:goods_cordon ,sku:sku_cordon
                        if (BigDecimalUtils.lessThan(amount, cordon)) {
                            mColor = red
                            // Leaves the loop as soon as red is chosen; without a match the colour
                            // stays black.
                            break
                        }

                    }

                }
            }
        }
        return mColor
    }


    /**
     * 选择颜色字符串，并高亮显示 异常的数量
     * @param num  显示数量
     * @param unitNumber 以单位显示
     * @param shopId
     * @param isGoodsCordon
     * @return CharSequence
     */
    private fun getNumStrFormatWithStockWarn(num: BigDecimal, unitNumber: BigDecimal, shopId: Long, isGoodsCordon: Boolean): CharSequence {
        // Uses the same pack layout as getNumStrFormat and adds a colour span from getColor. The
        // full amount num, not the pack count, is compared with the threshold, and unitNumber is
        // used exactly as given.
        val remainder = BigDecimalUtils.safeRem(num, unitNumber)
        return if (BigDecimalUtils.equalZero(remainder)) {
            // A zero amount is coloured over its whole text, so a zero below a positive threshold
            // shows red.
            if (BigDecimalUtils.equalZero(num)) {
                val text = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                val spannableString = SpannableString(text)
                val color = getColor(shopId, num, isGoodsCordon)
                spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            } else {
                // Exact multiple: num / unitNumber packs, followed by "x" and the unit unless the
                // unit is one. For 24 with unit 12 this gives 2 packs and text "2x12", with only
                // the "2" coloured.
                val first = BigDecimalUtils.safeDivide(num, unitNumber)
                val braCurrent = PrecisionStrategyHelper.bigDecimalToString(first, PrecisionAndStrategy.UNIT_QUANTITY, true)
                val text = "$braCurrent${if (BigDecimalUtils.equals(unitNumber, BigDecimal.ONE)) "" else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }}"
                val spannableString = SpannableString(text)
                val color = getColor(shopId, num, isGoodsCordon)
                spannableString.setSpan(ForegroundColorSpan(color), 0, braCurrent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            }

        } else {
            // Not an exact multiple and smaller than one pack: shows zero packs with the unit,
            // then the loose amount on a new line. For 5 with unit 12 this gives "0x12" over "5",
            // and here the whole text is coloured.
            if (BigDecimalUtils.lessThan(BigDecimalUtils.bigDecimalToBigDecimalAbs(num), unitNumber)) {
                val braCurrent = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, true)
                val text = "$braCurrent${if (BigDecimalUtils.equals(unitNumber, BigDecimal.ONE)) "" else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }}\n${PrecisionStrategyHelper.bigDecimalToString(remainder, PrecisionAndStrategy.QUANTITY, true)}"
                val spannableString = SpannableString(text)
                val color = getColor(shopId, num, isGoodsCordon)
                spannableString.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannableString

            } else {
                // At least one pack plus a remainder: the remainder is subtracted before dividing,
                // so the pack count is whole. For 25 with unit 12 the remainder is 1, packs are
                // (25 − 1) / 12 = 2, and the text is "2x12" over "1x1", with only the pack count
                // coloured.
                val braCurrent = BigDecimalUtils.safeDivide(BigDecimalUtils.safeSubtract(num, remainder), unitNumber)
                val braCurrentStr = PrecisionStrategyHelper.bigDecimalToString(braCurrent, PrecisionAndStrategy.UNIT_QUANTITY, true)
                val text = "$braCurrentStr${if (BigDecimalUtils.equals(unitNumber, BigDecimal.ONE)) "" else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }}\n${PrecisionStrategyHelper.bigDecimalToString(remainder, PrecisionAndStrategy.QUANTITY, true)}x1"
                val spannableString = SpannableString(text)
                val color = getColor(shopId, num, isGoodsCordon)
                spannableString.setSpan(ForegroundColorSpan(color), 0, braCurrentStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            }
        }
    }






    /**
     * converter number to string by unit
     * @param num  显示数量
     * @param unitNumber 以单位显示
     * @return CharSequence
     */
    private fun getNumStrFormat(num: BigDecimal, unitNumber: BigDecimal): CharSequence {
        // A zero unitNumber is reported through CrashReportUtil and then treated as one, so the
        // amount is shown without being split into packs.
        val safeUnitNumber = if (BigDecimalUtils.equalZero(unitNumber)) {
            CrashReportUtil.recErrorMsg("unitNumber is zero!!! contact zennelia service!!!")
            BigDecimal.ONE
        } else unitNumber
        // The remainder picks the layout: zero means whole packs only; otherwise packs and loose
        // units go on two lines.
        val remainder = BigDecimalUtils.safeRem(num, safeUnitNumber)
        return if (BigDecimalUtils.equalZero(remainder)) {
            // A zero amount returns the plain formatted string; the other branches wrap their text
            // in an uncoloured SpannableString.
            if (BigDecimalUtils.equalZero(num)) PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            else {
                val first = BigDecimalUtils.safeDivide(num, safeUnitNumber)
                val braCurrent = PrecisionStrategyHelper.bigDecimalToString(first, PrecisionAndStrategy.UNIT_QUANTITY, true)
                SpannableString("$braCurrent${if (BigDecimalUtils.equals(safeUnitNumber, BigDecimal.ONE)) "" else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(safeUnitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }}")

            }

        } else {
            // Smaller than one pack: zero packs with the unit, then the loose amount on the next
            // line, without the "x1" suffix that the branch below adds.
            if (BigDecimalUtils.lessThan(BigDecimalUtils.bigDecimalToBigDecimalAbs(num), safeUnitNumber)) {
                val braCurrent = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, true)
                SpannableString("$braCurrent${if (BigDecimalUtils.equals(safeUnitNumber, BigDecimal.ONE)) "" else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(safeUnitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }}\n${PrecisionStrategyHelper.bigDecimalToString(remainder, PrecisionAndStrategy.QUANTITY, true)}")

            } else {
                // Whole packs after subtracting the remainder, then the remainder followed by
                // "x1". For 30 with unit 12 the remainder is 6, packs are (30 − 6) / 12 = 2, and
                // the text is "2x12" over "6x1".
                val packCount = BigDecimalUtils.safeDivide(BigDecimalUtils.safeSubtract(num, remainder), safeUnitNumber)
                val canSaveStr = PrecisionStrategyHelper.bigDecimalToString(packCount, PrecisionAndStrategy.UNIT_QUANTITY, true)
                SpannableString("$canSaveStr${if (BigDecimalUtils.equals(safeUnitNumber, BigDecimal.ONE)) "" else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(safeUnitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }}\n${PrecisionStrategyHelper.bigDecimalToString(remainder, PrecisionAndStrategy.QUANTITY, true)}x1")
            }
        }
    }

    /**
     * Builds items from goods.sixStockSkus; a null list leaves items empty, so both passes then
     * write only zero goods totals.
     */
    private fun initItems() {
        val filterList = ArrayList<SixStockSku>()
        // With no size filter, every SKU is kept in its original order.
        if (goods.sizeList.isEmpty()) {
            goods.sixStockSkus?.apply { filterList.addAll(this) }
        } else {
            goods.sixStockSkus?.apply {
                // With a filter, SKUs follow sizeList order. A SKU is added once for each entry
                // that equals its sizeName, so a size listed twice is counted twice in every
                // total.
                for (asJsonElement in goods.sizeList) {
                    val size = asJsonElement.asString
                    for (temItem in this) {
                        if (size == temItem.sizeName) {
                            filterList.add(temItem)
                        }
                    }
                }
            }
        }
        // Clearing first means a repeated call rebuilds the grouping instead of adding to it.
        items.clear()
        for (sku in filterList) {
            val color = sku.nameNotSize
            // Appends to an existing group. The elvis lambda runs only when the key has no group
            // yet and creates a one-element list, so no group is empty. HashMap gives no order
            // among groups; within a group, SKUs keep the filtered order.
            items[color]?.apply { this.add(sku) }
                    ?: {
                        val sixStockSkus = ArrayList<SixStockSku>()
                        sixStockSkus.add(sku)
                        items.put(color, sixStockSkus)
                    }()
        }
    }
}
