package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.CashResponse;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;
import net.zennelia.lib.core.bean.DebtDetailResponse;
import net.zennelia.lib.core.bean.DebtDetailShareResponse;
import net.zennelia.lib.core.bean.DebtHistoryResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisStaffResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisXResponse;
import net.zennelia.lib.core.bean.GoodsDetailReserveHistoryResponse;
import net.zennelia.lib.core.bean.GoodsDetailReserveManagerResponse;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.GoodsHistorySkuDetailResponse;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.NotShippedGoodsResponse;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShareUrlResponse;
import net.zennelia.lib.core.bean.StaffCommissionResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Histories and analyses of customers, goods, staff and reservations.
 */
public interface AnalysisService {

    @FormUrlEncoded
    @POST("analysis/trade_history")
    Observable<OrderResponse> tradeHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/trade_history_print")
    Observable<PrintResponse> tradeHistoryPrint(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/trade_history_print_debt")
    Observable<PrintResponse> tradeHistoryPrintDebt(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/debt_history")
    Observable<DebtHistoryResponse> debtHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/recalculated_debt_history")
    Observable<Response> recalculatedDebtHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/pay_history")
    Observable<CashResponse> payHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/share_client_pay_history")
    Observable<Response> shareClientPayHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/client_bill")
    Observable<DebtDetailResponse> clientBill(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/client_bill_print")
    Observable<Response> clientBillPrint(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/client_bill_share")
    Observable<DebtDetailShareResponse> clientBillShare(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_print_url")
    Observable<ShareUrlResponse> getPrintUrl(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_history")
    Observable<GoodsHistoryResponse> goodsHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_history_print")
    Observable<PrintResponse> goodsHistoryPrint(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_history_print_date")
    Observable<PrintResponse> goodsHistoryPrintDate(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_history_print_detail")
    Observable<PrintResponse> goodsHistoryPrintDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/history_goods_search")
    Observable<GoodsResponse> historyGoodSearch(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_client_sku_detail")
    Observable<GoodsHistorySkuDetailResponse> getClientSkuDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_goods_detail")
    Observable<GoodsAnalysisXResponse> getGoodsDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/not_shipped_goods")
    Observable<NotShippedGoodsResponse> notShippedGoods(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/not_shipped_order")
    Observable<OrderResponse> notShippedOrder(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/reserve_order")
    Observable<OrderResponse> reserveOrder(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_turnover_config")
    Observable<StaffCommissionResponse> getTurnOverConfig(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/set_staff_sale_config")
    Observable<Response> setStaffSaleConfig(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_reserve_goods")
    Observable<ReservationGoodsResponse> getReserveGoods(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/search_reserve_goods")
    Observable<ReservationGoodsResponse> searchReserveGoods(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_reserve_goods_details")
    Observable<ReservationGoodsDetailResponse> getReserveGoodsDetails(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_shipping_goods")
    Observable<ReservationGoodsResponse> getShippingGoods(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/search_shipping_goods")
    Observable<ReservationGoodsResponse> searchShippingGoods(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_shipping_goods_detail")
    Observable<ReservationGoodsDetailResponse> getShippingGoodsDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_detail_for_reserve_manager")
    Observable<GoodsDetailReserveManagerResponse> goodsDetailForReserveManager(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_shipping_client_by_vip")
    Observable<GoodsDetailReserveManagerResponse> getShippingClientByVip(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_detail_for_reserve_history")
    Observable<GoodsDetailReserveHistoryResponse> goodsDetailForReserveHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/client_shipping_goods_detail")
    Observable<GoodsDetailReserveHistoryResponse> clientShippingGoodsDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/correlation_order_for_reserve_manager")
    Observable<CorrelationOrderReserveManagerResponse> correlationOrderForReserveManager(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_doc_by_shipping_sku_id")
    Observable<CorrelationOrderReserveManagerResponse> getDocByShippingSkuId(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_analysis_detail")
    Observable<GoodsAnalysisDetailResponse> goodsAnalysisDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_analysis_for_customer")
    Observable<GoodsAnalysisCustomerDetailResponse> goodsAnalysisForCustomer(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/get_supplier_by_goods_id")
    Observable<GoodsAnalysisCustomerDetailResponse> getSupplierByGoodsId(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("analysis/goods_analysis_for_staff")
    Observable<GoodsAnalysisStaffResponse> goodsAnalysisForStaff(@FieldMap Map<String, String> conditions);
}
