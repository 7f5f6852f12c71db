/*
 * Supplies the shipping-side screen configuration: date labels, related-sale-order and
 * goods-detail labels, summary headings and sort choices, each resolved through
 * ConstantKeyManager.getKeyText on every read. Unlike the receive side, the stock wording switches
 * on whether a mutable stock plugin setting exists at all, not on a partial-shipping flag.
 * AppTypeUtils.isForeign() removes the shipped-value sort pair and empties the summary list, so
 * both the sort choices and the summary headings depend on it. title and filterConfig stay
 * abstract for the concrete shipping classes.
 */
package net.zennelia.admin.module.reservation.config

import android.util.SparseArray
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity

abstract class BaseShippingImpl:IGoodsManage() {
    override val allTimeText: String
        get() = ConstantKeyManager.getKeyText(R.string.order_date)

    override val allTimeText2: String
        get() = ConstantKeyManager.getKeyText(R.string.ship_date)

    override val correlationInitData: SparseArray<String>?
        get() = SparseArray<String>().apply {
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE,ConstantKeyManager.getKeyText(R.string.Option_relatedSaleOrder))//关联的销售单
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_CENTER,ConstantKeyManager.getKeyText(R.string.Option_Delivery_buyNumber))//订货数
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT,ConstantKeyManager.getKeyText(R.string.Option_Delivery_UnShippingNumber))//未发货数
        }

    override val goodsDetailInitData: SparseArray<String>
        get() = SparseArray<String>().apply {
            // The title is the ship text and the info text joined with no separator, so any
            // spacing must come from the strings themselves.
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.getKeyText(R.string.Product_ship)+ConstantKeyManager.getKeyText(R.string.Option_info))//发货信息
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.getKeyText(R.string.Product_ship))//发货
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.getKeyText(R.string.Client))//客户
        }


    /**
     * A null setting selects the plain not-shipped and live-stock headings. Any non-null setting,
     * whatever its flags, selects the owed and in-store wording. Example: with a setting present
     * the headings are (shipped, not shipped(owed), stock after in-store).
     */
    override val managerTotalContent: TotalTitleData
        get() {
            var totalLeftRightText=""
            var totalCenterText=""
            if(PluginManager.getMutableStockPluginSetting()==null){
                totalCenterText= ConstantKeyManager.getKeyText(R.string.Order_unShippedShort)//未发货
                totalLeftRightText= ConstantKeyManager.getKeyText(R.string.Product_stock)//实时库存
            }else {
                totalCenterText= String.format("%s(%s)",ConstantKeyManager.getKeyText(R.string.Order_unShippedShort),ConstantKeyManager.getKeyText(R.string.Client_owe))//未发货（欠货）
                totalLeftRightText= ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumber)//入库后库存
            }
            return TotalTitleData( ConstantKeyManager.getKeyText(R.string.Order_shippedShort),totalCenterText ,totalLeftRightText)
        }

    /**
     * Headings for the shipped-value summary: shipped quantity, average price and shipped goods
     * value. Within this class only totalContentList uses it.
     */
    fun getShipPriceTotalContent():TotalTitleData{
        return TotalTitleData(ConstantKeyManager.getKeyText(R.string.Order_shippedShort),ConstantKeyManager.getKeyText(R.string.average_price),
            ConstantKeyManager.getKeyText(R.string.sent_value_of_goods))
    }

    /**
     * Yields eight entries when the app is not foreign and six when it is. Each field comes as a
     * pair with the same orderValue: the first label of the pair carries isascValue "0" and the
     * second carries "1".
     */
    override val spannerData: MutableList<SpannerData>
        get() {
            val spannerData= ArrayList<SpannerData>()
            // Same condition as managerTotalContent, so sort labels and headings switch together.
            if(PluginManager.getMutableStockPluginSetting()!=null){
                spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumberMost), orderValue = "one_num", isascValue = "0"))
                spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Product_storeLeast), orderValue = "one_num", isascValue = "1"))//入库能发货数
            }else{
                spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Product_stockUp), orderValue = "one_num", isascValue = "0"))
                spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Product_stockLeast), orderValue = "one_num", isascValue = "1"))
            }

            spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Sort_shippedMax), orderValue = "shipped_quantity", isascValue = "0"))
            spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Sort_shippedMin), orderValue = "shipped_quantity", isascValue = "1"))
            // Skipped for foreign apps, which moves the unshipped pair from positions 6 and 7 down
            // to 4 and 5.
            if(!AppTypeUtils.isForeign()){
                spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Sort_shipped_money_Max), orderValue = "shipped_price", isascValue = "0"))
                spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Sort_shipped_money_Min), orderValue = "shipped_price", isascValue = "1"))
            }

            spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Sort_unshippedMax), orderValue = "unshipped_quantity", isascValue = "0"))
            spannerData.add(SpannerData(ConstantKeyManager.getKeyText(R.string.Sort_unshippedMin), orderValue = "unshipped_quantity", isascValue = "1"))

            return spannerData
        }

    /**
     * Foreign apps get an empty list, which matches the dropped shipped_price sort. Otherwise the
     * list has eight entries, the same count spannerData yields in that case. Positions 4 and 5
     * hold the price headings, exactly where spannerData holds the shipped_price sort pair, and
     * the other positions reuse the quantity headings. Reordering either list without the other
     * breaks that alignment.
     */
    override val totalContentList: MutableList<TotalTitleData>
        get() {
            val totalContentList= ArrayList<TotalTitleData>()
            if(AppTypeUtils.isForeign()) return totalContentList
            // Each read of managerTotalContent builds a new TotalTitleData, so the entries are not
            // shared objects.
            totalContentList.add(managerTotalContent)
            totalContentList.add(managerTotalContent)
            totalContentList.add(managerTotalContent)
            totalContentList.add(managerTotalContent)
            totalContentList.add(getShipPriceTotalContent())
            totalContentList.add(getShipPriceTotalContent())
            totalContentList.add(managerTotalContent)
            totalContentList.add(managerTotalContent)
            return totalContentList
        }

    override val titleExplain: TotalTitleExplainData?
        get() = TotalTitleExplainData("", ConstantKeyManager.getKeyText(R.string.explain_unshipped), "")


    /**
     * Always true, as on the receive side, which reports that a second date choice labelled by
     * allTimeText2 (ship date) is wanted.
     */
    override fun showSecondDateChoose(): Boolean {
        return true
    }
}
