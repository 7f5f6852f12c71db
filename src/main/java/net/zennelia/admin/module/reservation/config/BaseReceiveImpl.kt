/*
 * Supplies the receiving-side screen configuration: date labels, related-order and goods-detail
 * labels, summary headings and sort choices. Each value is resolved through
 * ConstantKeyManager.getKeyText every time it is read. title and filterConfig stay abstract, so
 * the concrete receive classes must still provide them. managerTotalContent and spannerData both
 * read the mutable stock plugin setting on every call and switch together. When a setting exists
 * and isPartShippingEanble() is true they use the in-store wording; otherwise they use plain stock
 * wording. Nothing is cached, so a changed setting shows on the next read.
 */
package net.zennelia.admin.module.reservation.config

import android.util.SparseArray
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity

abstract class BaseReceiveImpl:IGoodsManage(){
    override val allTimeText: String
        get() = ConstantKeyManager.getKeyText( R.string.order_date)

    override val allTimeText2: String
        get() = ConstantKeyManager.getKeyText(R.string.receive_date)

    /**
     * Builds a new SparseArray on every read, keyed by the activity's column constants: the title,
     * then the centre and right column headings.
     */
    override val correlationInitData: SparseArray<String>?
        get() = SparseArray<String>().apply {
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE, ConstantKeyManager.getKeyText(R.string.Option_relatedPurchaseOrder)) //关联的采购单
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_CENTER, ConstantKeyManager.getKeyText(R.string.Option_Delivery_purchaseNumber)) //采购数
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT, ConstantKeyManager.getKeyText(R.string.Option_Delivery_ResumeNumber)) //入库数
        }


    override val goodsDetailInitData: SparseArray<String>?
        get() = SparseArray<String>().apply {
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE,ConstantKeyManager.getKeyText(R.string.Option_info))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT,ConstantKeyManager.getKeyText(R.string.Product_recieve))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT,ConstantKeyManager.getKeyText(R.string.Client_supplierClient))
        }

    /**
     * Both texts start empty, and one branch always overwrites them. The null check comes first,
     * so a missing setting goes to the plain branch without calling isPartShippingEanble().
     * Example: a setting that is present and enabled gives (received, not received(on way), stock
     * after in-store); a setting that is absent or disabled gives (received, not received, stock).
     */
    override val managerTotalContent: TotalTitleData
        get() {
            var totalLeftRightText=""
            var totalCenterText=""
            val setting = PluginManager.getMutableStockPluginSetting()
            if(setting!=null&&setting.isPartShippingEanble()) {
                totalCenterText= String.format("%s(%s)",ConstantKeyManager.getKeyText(R.string.Order_notRecieveShort),ConstantKeyManager.getKeyText(R.string.Product_onway))//未入库(在途)
                totalLeftRightText= ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumber)//入库后库存
            }else {
                totalCenterText= ConstantKeyManager.getKeyText(R.string.Order_notRecieveShort)//未入库
                totalLeftRightText= ConstantKeyManager.getKeyText(R.string.Product_stock)//实时库存
            }
            return TotalTitleData( ConstantKeyManager.getKeyText(R.string.Order_recieveShort),totalCenterText ,totalLeftRightText)
        }

    override val spannerData: MutableList<SpannerData>
        get() {
            val spannerData= ArrayList<SpannerData>()
            val setting = PluginManager.getMutableStockPluginSetting()
            // Both arrays must keep exactly six entries, because the code below reads spanner[0]
            // to spanner[5] by index and a shorter array would throw. Only the first two labels
            // differ between the arrays.
            var spanner= arrayOf(
                ConstantKeyManager.getKeyText(R.string.Product_stockUp),
                ConstantKeyManager.getKeyText(R.string.Product_stockLeast),
                ConstantKeyManager.getKeyText(R.string.Sort_receivedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_receivedMin),
                ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMin),

                )
            if(setting!=null&&setting.isPartShippingEanble()){
                spanner= arrayOf(
                    ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumberMost),
                    ConstantKeyManager.getKeyText(R.string.Product_storeLeast),
                    ConstantKeyManager.getKeyText(R.string.Sort_receivedMax),
                    ConstantKeyManager.getKeyText(R.string.Sort_receivedMin),
                    ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMax),
                    ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMin),
                )
            }
            // Each sort field gets two entries with the same orderValue: the first label of the
            // pair carries isascValue "0" and the second carries "1". Example: with partial
            // shipping enabled, entry 0 is the in-store-most label, sorted on one_num with "0".
            spannerData.add(SpannerData(spanner[0], orderValue = "one_num", isascValue = "0"))
            spannerData.add(SpannerData(spanner[1], orderValue = "one_num", isascValue = "1"))

            spannerData.add(SpannerData(spanner[2], orderValue = "shipped_quantity", isascValue = "0"))
            spannerData.add(SpannerData(spanner[3], orderValue = "shipped_quantity", isascValue = "1"))
            spannerData.add(SpannerData(spanner[4], orderValue = "unshipped_quantity", isascValue = "0"))
            spannerData.add(SpannerData(spanner[5], orderValue = "unshipped_quantity", isascValue = "1"))

            return spannerData
        }

    /**
     * Always true, which reports that a second date choice, labelled by allTimeText2 (receive
     * date), is wanted.
     */
    override fun showSecondDateChoose(): Boolean {
        return true
    }

    /**
     * Only the centre slot carries explanation text; the two outer slots are empty strings.
     */
    override val titleExplain: TotalTitleExplainData?
        get() = TotalTitleExplainData("", ConstantKeyManager.getKeyText(R.string.explain_unshipped), "")
}
