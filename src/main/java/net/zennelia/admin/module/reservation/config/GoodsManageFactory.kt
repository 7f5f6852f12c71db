/*
 * Maps an action string to the IGoodsManage implementation for that screen, creating a new
 * instance on each call. Any action not listed, including an empty string, falls back to
 * ReservationManageImpl.
 */
package net.zennelia.admin.module.reservation.config

/**
 * 产品管理的时间筛选
 */
class GoodsManageFactory{
    companion object{
        @JvmStatic
        fun create(action: String):IGoodsManage{
            return when(action){
                "part.shipping.manage" -> ShippingManageImpl()//部分发货管理
                "shipping.history" -> ShippingHistoryImpl()//发货历史
                "part.receiving.manage" -> ReceiveManageImpl()//部分收货管理
                "receive.history" -> ReceiveHistoryImpl()//收货历史
                "pre.sell.manage" -> PreSellMangeImpl()//预定管理
                "pre.sell.history" -> PreSellHistoryImpl()//预定历史
                "pre.buy.manage" -> PreBuyManageImpl()//预定采购管理
                "pre.buy.history" -> PreBuyHistoryImpl()//预定采购历史
                else -> ReservationManageImpl()
            }
        }
    }
}
