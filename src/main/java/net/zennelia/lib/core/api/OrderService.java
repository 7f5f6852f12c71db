/*
 * Declares order, statement, payment-flow, declaration and printing endpoints as a Retrofit
 * interface. Each method maps a string map to one request and parses the reply into its bean type.
 * Almost all calls are form-encoded POSTs whose map entries become body fields, and Retrofit
 * rejects null keys or values in those maps. Several paths are bound by more than one method, with
 * the same or different reply beans, so the chosen method decides how a reply is decoded. The
 * Observables are cold, so each subscription sends a fresh request.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.CashOrderResponse;
import net.zennelia.lib.core.bean.ClientBillTemplateResponse;
import net.zennelia.lib.core.bean.CustomerCashResponse;
import net.zennelia.lib.core.bean.DeclarationDetailResponse;
import net.zennelia.lib.core.bean.DeclarationResponse;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.FinancialFlowResponse;
import net.zennelia.lib.core.bean.FlowSummaryResponse;
import net.zennelia.lib.core.bean.McStatementOrderPdfResponse;
import net.zennelia.lib.core.bean.OrderDetailResponse;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ProfitDetailResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShareUrlResponse;
import net.zennelia.lib.core.bean.StatementGetMoreResponse;
import net.zennelia.lib.core.bean.StatementGetResponse;
import net.zennelia.lib.core.bean.StatementResponse;
import net.zennelia.lib.core.bean.SummaryResponse;
import net.zennelia.lib.core.bean.TListResponse;
import net.zennelia.lib.core.bean.TransferOrderProductResponseBean;
import net.zennelia.lib.core.bean.UnPaidOrder;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 单据相关接口
 */
public interface OrderService {

    /**
     * Reads client bill templates from the setting path, one of the few calls here outside the
     * order, statement, payment and declaration groups.
     */
    @POST("setting/client_bill_template_list")
    @FormUrlEncoded
    Observable<ClientBillTemplateResponse> clientBillTemplateList(@FieldMap Map<String, String> filter);

    /**
     * statementHistory and getClientUnStatementDoc both decode into OrderResponse, as do filter
     * and search, so that bean must cover the replies of four different paths.
     */
    @POST("statement/statement_list")
    @FormUrlEncoded
    Observable<OrderResponse> statementHistory(@FieldMap Map<String, String> filter);

    @POST("order/get_client_unstatement_doc")
    @FormUrlEncoded
    Observable<OrderResponse> getClientUnStatementDoc(@FieldMap Map<String, String> filter);

    /**
     * 结算单详情
     */
    @POST("statement/get")
    @FormUrlEncoded
    Observable<StatementGetResponse> getStatementDetail(@FieldMap Map<String, String> filter);

    /**
     * 结算单详情附带客户跟单据列表
     */
    @POST("statement/get_statement_doc")
    @FormUrlEncoded
    Observable<StatementGetMoreResponse> getStatementDoc(@FieldMap Map<String, String> filter);

    /**
     * Unlike updateStatement and delStatement, which decode into the base Response, this method
     * parses its reply into StatementResponse.
     */
    @POST("statement/add")
    @FormUrlEncoded
    Observable<StatementResponse> createStatement(@FieldMap Map<String, String> filter);

    @POST("statement/update")
    @FormUrlEncoded
    Observable<Response> updateStatement(@FieldMap Map<String, String> filter);

    @POST("statement/del")
    @FormUrlEncoded
    Observable<Response> delStatement(@FieldMap Map<String, String> filter);

    /**
     * flowList, flow and flowSearch share FinancialFlowListResponse, although they hit three paths
     * under two prefixes, payment and order.
     */
    @POST("payment/view_all")
    @FormUrlEncoded
    Observable<FinancialFlowListResponse> flowList(@FieldMap Map<String, String> filter);

    @POST("order/view_payment_list")
    @FormUrlEncoded
    Observable<FinancialFlowListResponse> flow(@FieldMap Map<String, String> filter);

    @POST("payment/view_all_summary_v2")
    @FormUrlEncoded
    Observable<FlowSummaryResponse> flowSummary(@FieldMap Map<String, String> filter);

    @GET("payment/search_by_id")
    Observable<FinancialFlowListResponse> flowSearch(@QueryMap Map<String, String> filter);

    @POST("order/view_one")
    @FormUrlEncoded
    Observable<OrderDetailResponse> get(@FieldMap Map<String, String> filter);

    @POST("payment/view_one")
    @FormUrlEncoded
    Observable<FinancialFlowResponse> flowDetail(@FieldMap Map<String, String> filter);

    @POST("payment/set_tag")
    @FormUrlEncoded
    Observable<Response> flowSetTag(@FieldMap Map<String, String> filter);

    @POST("payment/update_ctime")
    @FormUrlEncoded
    Observable<Response> updatePaymentTime(@FieldMap Map<String, String> filter);

    @POST("order/update_ctime")
    @FormUrlEncoded
    Observable<Response> ctime(@FieldMap Map<String, String> filter);

    /**
     * cash and paymentUpdate post to the same order/update_payment path with the same reply type,
     * so the two are interchangeable at the HTTP level.
     */
    @POST("order/update_payment")
    @FormUrlEncoded
    Observable<Response> cash(@FieldMap Map<String, String> filter);

    @POST("order/update_payment")
    @FormUrlEncoded
    Observable<Response> paymentUpdate(@FieldMap Map<String, String> filter);

    @POST("order/del_payment_record")
    @FormUrlEncoded
    Observable<Response> delPaymentRecord(@FieldMap Map<String, String> filter);

    /**
     * Shares order/new_view_all with printOrderList, which decodes the same endpoint's reply as
     * PrintResponse instead of OrderResponse; the bean the caller picks decides which reply fields
     * are read.
     */
    @POST("order/new_view_all")
    @FormUrlEncoded
    Observable<OrderResponse> filter(@FieldMap Map<String, String> filter);

    @POST("order/refund_paymore")
    @FormUrlEncoded
    Observable<Response> refundPay(@FieldMap Map<String, String> filter);

    @POST("order/get_item")
    @FormUrlEncoded
    Observable<OrderDetailResponse> getInventory(@FieldMap Map<String, String> filter);

    @POST("order/view_goods")
    @FormUrlEncoded
    Observable<TransferOrderProductResponseBean> getTransferProductList(@FieldMap Map<String, String> filter);

    @POST("order/reserve_doc_cancel_complete")
    @FormUrlEncoded
    Observable<Response> reserveDocCancelComplete(@FieldMap Map<String, String> filter);

    @POST("order/unbind_reservedoc")
    @FormUrlEncoded
    Observable<Response> unReserve(@FieldMap Map<String, String> filter);

    /**
     * batchPay and cashOrder post to two separate batch payment paths with different reply beans.
     * PaymentService also declares a batchPay, bound to payment/batch_pay, so the interface used
     * picks the endpoint.
     */
    @POST("order/batch_pay")
    @FormUrlEncoded
    Observable<CustomerCashResponse> batchPay(@FieldMap Map<String, String> filter);

    @POST("order/batch_pay_new")
    @FormUrlEncoded
    Observable<CashOrderResponse> cashOrder(@FieldMap Map<String, String> filter);

    @POST("order/reserve_doc_complete")
    @FormUrlEncoded
    Observable<Response> reserveDocComplete(@FieldMap Map<String, String> filter);

    @POST("order/set_document_shipping_total")
    @FormUrlEncoded
    Observable<PrintResponse> shippingStatus(@FieldMap Map<String, String> filter);

    /**
     * 保存后打印接口
     */
    @POST("order/print_document_shiiping")
    @FormUrlEncoded
    Observable<PrintResponse> shippingPrint(@FieldMap Map<String, String> filter);

    /**
     * 单据分步完成接口
     */
    @POST("order/set_tag")
    @FormUrlEncoded
    Observable<Response> shippingStatusForPart(@FieldMap Map<String, String> filter);

    @POST("order/update")
    @FormUrlEncoded
    Observable<Response> update(@FieldMap Map<String, String> filter);

    /*
     * 批量打印单据
     */
    @POST("order/print_multi_order")
    @FormUrlEncoded
    Observable<PrintResponse> multiPrint(@FieldMap Map<String, String> filter);

    /*
     * del order
     */
    @POST("order/del")
    @FormUrlEncoded
    Observable<Response> delete(@FieldMap Map<String, String> filter);

    /**
     * 单据获取供应商报关信息
     */
    @POST("declaration/get_by_order")
    @FormUrlEncoded
    Observable<DeclarationResponse> supplierDeclaration(@FieldMap Map<String, String> filter);

    /**
     * delDeclaration and addDeclaration decode into the base Response, while declarationDetail and
     * supplierDeclaration use their own declaration beans.
     */
    @POST("declaration/del")
    @FormUrlEncoded
    Observable<Response> delDeclaration(@FieldMap Map<String, String> filter);

    @POST("declaration/add")
    @FormUrlEncoded
    Observable<Response> addDeclaration(@FieldMap Map<String, String> filter);

    @POST("declaration/get")
    @FormUrlEncoded
    Observable<DeclarationDetailResponse> declarationDetail(@FieldMap Map<String, String> filter);

    @POST("order/batch_del")
    @FormUrlEncoded
    Observable<Response> batchOrderDelete(@FieldMap() Map<String, String> filter);



    /*
     * 根据供应商\客户id获取订单
     */
    @POST("order/get_unpaiddoc_by_client_id")
    @FormUrlEncoded
    Observable<TListResponse<UnPaidOrder>> unPaidOrder(@FieldMap Map<String, String> filter);

    /*
     * 共享详情
     */
    @POST("order/get_doc_share_url")
    @FormUrlEncoded
    Observable<ShareUrlResponse> share(@FieldMap Map<String, String> filter);

    /*
     * 历史记录共享详情
     */
    @POST("order/get_doc_history_share_url")
    @FormUrlEncoded
    Observable<ShareUrlResponse> shareHistory(@FieldMap Map<String, String> filter);


    /*
         * 订单 summary
         */
    @POST("order/view_all_summary")
    @FormUrlEncoded
    Observable<SummaryResponse> summary(@FieldMap Map<String, String> filter);

    /**
     * Uses the same order/set_tag path as shippingStatusForPart, but parses the reply into
     * OrderDetailResponse rather than the base Response; use this method when the caller reads the
     * reply through the detail bean.
     */
    @POST("order/set_tag")
    @FormUrlEncoded
    Observable<OrderDetailResponse> tag(@FieldMap Map<String, String> filter);

    /**
     * printDeliveryOrder, printLogisticsOrder, printJournal and printTagByDocId decode into the
     * base Response, while print, printShippingOrder and printMcStatementOrder use PrintResponse.
     * Any retry or resubscription sends the print request again.
     */
    @POST("order/print_delivery_order")
    @FormUrlEncoded
    Observable<Response> printDeliveryOrder(@FieldMap Map<String, String> filter);

    @POST("order/print_order")
    @FormUrlEncoded
    Observable<PrintResponse> print(@FieldMap Map<String, String> filter);

    @POST("order/print_shipping_tag")
    @FormUrlEncoded
    Observable<Response> printLogisticsOrder(@FieldMap Map<String, String> filter);

    @POST("order/print_journal")
    @FormUrlEncoded
    Observable<Response> printJournal(@FieldMap Map<String, String> filter);

    @POST("order/print_shipping_order")
    @FormUrlEncoded
    Observable<PrintResponse> printShippingOrder(@FieldMap Map<String, String> filter);

    @POST("order/print_tag_by_doc_id")
    @FormUrlEncoded
    Observable<Response> printTagByDocId(@FieldMap Map<String, String> filter);

    /**
     * This is the only call under the device_print path; it still resolves beneath the same base
     * URL as the rest.
     */
    @POST("device_print/print_order")
    @FormUrlEncoded
    Observable<PrintResponse> printMcStatementOrder(@FieldMap Map<String, String> filter);

    /**
     * 获取Pdf打印链接
     */
    @POST("statement/get_pdf_url")
    @FormUrlEncoded
    Observable<McStatementOrderPdfResponse> getMcStatementOrderPdfUrl(@FieldMap Map<String, String> filter);

    @POST("order/new_view_all")
    @FormUrlEncoded
    Observable<PrintResponse> printOrderList(@FieldMap Map<String, String> filter);

    /**
     * search posts to order/search_by_id, while flowSearch uses GET for the payment counterpart;
     * here the map travels in a form body, and there it travels in the URL query.
     */
    @POST("order/search_by_id")
    @FormUrlEncoded
    Observable<OrderResponse> search(@FieldMap Map<String, String> filter);

    @POST("order/view_doc_profit_detail")
    @FormUrlEncoded
    Observable<ProfitDetailResponse> docProfitDetail(@FieldMap Map<String, String> filter);

    /**
     * Shares PrintResponse with the order print calls, although it sits under the payment path.
     */
    @POST("payment/print_payment_list")
    @FormUrlEncoded
    Observable<PrintResponse> printFlowList(@FieldMap Map<String, String> filter);

}
