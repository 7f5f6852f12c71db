/*
 * Declares the Retrofit endpoints the client uses for login and renewal, shop and staff settings,
 * receipt templates, printers, purchases, delivery addresses and data archiving. Retrofit builds
 * the implementation at runtime. Most methods send a form-encoded POST whose fields come from the
 * caller's map, and each returns an RxJava Observable parsed into a response bean. Relative paths
 * resolve against the base URL given to the Retrofit builder, while methods taking a Url argument
 * let the caller choose the address. No request is sent until the Observable is subscribed, and
 * each new subscription sends the request again.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.BluetoothInfoResponse;
import net.zennelia.lib.core.bean.BuhuobaoPackagesResponse;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.CategoryChangeResponse;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.CommandResponse;
import net.zennelia.lib.core.bean.CouponCheckResponse;
import net.zennelia.lib.core.bean.DataArchiveStatusResponse;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.DeliveryResponse;
import net.zennelia.lib.core.bean.GoodsCategoriesResponse;
import net.zennelia.lib.core.bean.HuanXinAccountResponse;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.LocalSettingResponse;
import net.zennelia.lib.core.bean.LogParameterResponse;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.MicroCompanyResponse;
import net.zennelia.lib.core.bean.PaymentResponse;
import net.zennelia.lib.core.bean.PopResponse;
import net.zennelia.lib.core.bean.PrinterImageResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.RedBagResponse;
import net.zennelia.lib.core.bean.RenewalResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.StaffResponse;
import net.zennelia.lib.core.bean.StaffTurnoverResponse;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.SupperManagerLogResponse;
import net.zennelia.lib.core.bean.TemplateDetailResponse;
import net.zennelia.lib.core.bean.TemplateInfoResponse;
import net.zennelia.lib.core.bean.TemplateTypeResponse;
import net.zennelia.lib.core.bean.UserLoginResponse;
import net.zennelia.lib.core.bean.UserShopResponse;
import net.zennelia.lib.core.bean.response.QRCodeResponse;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Holds no state, so one instance from Retrofit.create can be shared. Retrofit does not let a map
 * argument be null or hold a null key or value; such a request fails instead of being sent.
 */
public interface UserService {

    /**
     * The map's keys are the exact form field names the server reads. Retrofit URL-encodes each
     * entry and writes it as one name=value pair in an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("user/check_inviter")
    Observable<InviterCheckResponse> checkInviter(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/login_by_account")
    Observable<UserLoginResponse> login(@FieldMap Map<String, String> conditions);

    /**
     * Parses into MarketBuyResponse. renewalByGoods, marketBuy, buyBuhuobaoPackage and
     * purchaseGiftForSeller parse into the same type, so their results share one shape.
     */
    @FormUrlEncoded
    @POST("user/renewal")
    Observable<MarketBuyResponse> renewal(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("renew/renewal_by_goods")
    Observable<MarketBuyResponse> renewalByGoods(@FieldMap Map<String, String> conditions);

    /**
     * Posts to renew/renewal and yields RenewalResponse. renewalInfo below reads
     * user/get_renewal_info into InfoResponse, so the method names do not match the paths one to
     * one.
     */
    @FormUrlEncoded
    @POST("renew/renewal")
    Observable<RenewalResponse> getRenewalInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_renewal_info")
    Observable<InfoResponse> renewalInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/startup")
    Observable<StartupResponse> startup(@FieldMap Map<String, String> conditions);

    /**
     * Posts to the same path as dataClean with the same argument and result types, so the two
     * calls send identical requests. Changing the path here leaves dataClean unchanged.
     */
    @FormUrlEncoded
    @POST("user/reset_user_data")
    Observable<Response> resetUserData(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_super_admin_log")
    Observable<SupperManagerLogResponse> getSupperManagerLog(@FieldMap Map<String, String> conditions);

    /**
     * A save returns the same DeliveryResponse shape as syncDelivery's fetch. Both are separate
     * from the delivery-address endpoints at the end.
     */
    @FormUrlEncoded
    @POST("user/set_delivery")
    Observable<DeliveryResponse> saveDelivery(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_delivery")
    Observable<DeliveryResponse> syncDelivery(@FieldMap Map<String, String> conditions);

    /**
     * Writes user/set_attr but returns CategoryChangeResponse, while syncCategories reads
     * user/get_attr into CategoriesResponse. Alias changes go through saveAlias on their own path.
     */
    @FormUrlEncoded
    @POST("user/set_attr")
    Observable<CategoryChangeResponse> saveCategories(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_attr_alias")
    Observable<Response> saveAlias(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_attr")
    Observable<CategoriesResponse> syncCategories(@FieldMap Map<String, String> conditions);

    /**
     * Save and sync of colors both parse into ColorResponse.
     */
    @FormUrlEncoded
    @POST("user/set_color")
    Observable<ColorResponse> saveColor(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_color")
    Observable<ColorResponse> syncColor(@FieldMap Map<String, String> conditions);

    /**
     * Payment save and sync share PaymentResponse. setCompany also parses its reply into this
     * type.
     */
    @FormUrlEncoded
    @POST("user/set_payment")
    Observable<PaymentResponse> savePaymentWays(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_payment")
    Observable<PaymentResponse> syncPaymentWays(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_staff")
    Observable<Response> applyStaffChange(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_staff")
    Observable<StaffDetailResponse> getStaffDetail(@FieldMap Map<String, String> conditions);

    /**
     * The staff list comes from user/admin_to_get_all_list, and one staff member's detail comes
     * from user/get_staff.
     */
    @FormUrlEncoded
    @POST("user/admin_to_get_all_list")
    Observable<StaffResponse> syncStaff(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/unbind_staff")
    Observable<Response> unbindStaff(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/unbind_admin_staff")
    Observable<Response> unbindAdmin(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_staff_work_time")
    Observable<Response> setStaffWorkTime(@FieldMap Map<String, String> conditions);

    /**
     * Writes user/set_receipt_info, which getTemplateDetail reads back. getTemplateInfo reads
     * user/get_receipt_type, and getTemplateType uses a different path, user/get_template_type.
     */
    @FormUrlEncoded
    @POST("user/set_receipt_info")
    Observable<Response> setTemplateDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_receipt_type")
    Observable<TemplateInfoResponse> getTemplateInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_receipt_info")
    Observable<TemplateDetailResponse> getTemplateDetail(@FieldMap Map<String, String> conditions);

    /**
     * Each MultipartBody.Part in the list goes into the multipart body exactly as built, so the
     * caller sets every part's name and content type. The annotation carries no name because the
     * parts are whole. No form map is sent, so any extra parameters must also be parts.
     */
    @Multipart
    @POST("user/set_printer_img")
    Observable<PrinterImageResponse> setPrinterImage(@Part  List<MultipartBody.Part> fileList);

    @FormUrlEncoded
    @POST("user/get_bluetooth_info")
    Observable<BluetoothInfoResponse> getBluetoothInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/bind_printer")
    Observable<Response> bindPrinter(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_shop")
    Observable<Response> changeShopName(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/batch_set_shop")
    Observable<Response> batchSetShop(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/reset_user_data")
    Observable<Response> dataClean(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/unbind_printer")
    Observable<Response> unbindPrinter(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/add_faq")
    Observable<Response> feedback(@FieldMap Map<String, String> conditions);

    /**
     * Uses the command/ path prefix rather than user/.
     */
    @FormUrlEncoded
    @POST("command/get_command_data")
    Observable<CommandResponse> getActionByPassword(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_qrcode_event")
    Observable<QRCodeResponse> getQRCodeEvent(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/shop_list")
    Observable<UserShopResponse> getShopList(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_activity_pop")
    Observable<PopResponse> getPopData(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/market_buy")
    Observable<MarketBuyResponse> marketBuy(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/buhuobao_buy")
    Observable<MarketBuyResponse> buyBuhuobaoPackage(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/buhuobao_packages")
    Observable<BuhuobaoPackagesResponse> buhuobaoPackageList(@FieldMap Map<String, String> conditions);

    /**
     * The Url argument replaces the annotation path. An absolute URL overrides the base URL, and a
     * relative one resolves against it. The reply is always parsed as the plain Response bean,
     * whichever endpoint is called.
     */
    @GET
    Observable<Response> dynamicUrlGet(@Url String url);

    /**
     * A GET, so the map's entries go into the URL query string rather than a body. The same holds
     * for getAggregatePay and purchaseGiftForSeller.
     */
    @GET("user/get_mask_token")
    Observable<MaskTokenResponse> getMaskToken(@QueryMap Map<String, String> conditions);

    /**
     * Sends the static header "domin: data" with the request, and the caller supplies the full
     * URL. Annotation order has no effect on Retrofit.
     */
    @POST
    @Headers({"domin:data"})
    @FormUrlEncoded
    Observable<Response> saveLocalSetting(@Url String url, @FieldMap Map<String, String> conditions);

    /**
     * Carries the same "domin: data" header as saveLocalSetting, but as a GET, so the settings map
     * travels in the query string.
     */
    @GET
    @Headers({"domin:data"})
    Observable<LocalSettingResponse> getLocalSetting(@Url String url, @QueryMap Map<String, String> conditions);

    /**
     * The annotations are listed in a different order from the others; the request is still a
     * form-encoded POST.
     */
    @POST("user/check_coupon")
    @FormUrlEncoded
    Observable<CouponCheckResponse> checkCoupon(@FieldMap Map<String, String> conditions);

    /**
     * The reply parses into AggregatePayBean rather than one of the Response-named beans.
     */
    @GET("user/get_aggregate_pay")
    Observable<AggregatePayBean> getAggregatePay(@QueryMap Map<String, String> conditions);

    @GET("user/purchase_gift_for_seller")
    Observable<MarketBuyResponse> purchaseGiftForSeller(@QueryMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_company_info_by_micro_api")
    Observable<MicroCompanyResponse> getCompanyInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_company_info")
    Observable<PaymentResponse> setCompany(@FieldMap Map<String, String> conditions);

    /**
     * printers and printerDetail both parse into PrinterListResponse from different paths.
     * editPrinterInfo writes changes and returns only the plain Response.
     */
    @FormUrlEncoded
    @POST("user/get_printer_info")
    Observable<PrinterListResponse> printers(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/edit_printer_info")
    Observable<Response> editPrinterInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_printer_info_detail")
    Observable<PrinterListResponse> printerDetail(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_web_token")
    Observable<Response> webLogin(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_template_type")
    Observable<TemplateTypeResponse> getTemplateType(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_huanxin_im_account")
    Observable<HuanXinAccountResponse> getHuanxinAccount(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_redbag_list")
    Observable<RedBagResponse> getRedBags(@FieldMap Map<String, String> conditions);

    /**
     * Reads logging parameters into LogParameterResponse. uploadHttpLogInfo posts log entries to
     * system/add_app_log.
     */
    @FormUrlEncoded
    @POST("user/get_log_sts")
    Observable<LogParameterResponse> getLogParameter(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("system/add_app_log")
    Observable<Response> uploadHttpLogInfo(@FieldMap Map<String, String> conditions);

    /**
     * Reads categories under the goods/ prefix into GoodsCategoriesResponse, apart from the
     * user/get_attr categories.
     */
    @FormUrlEncoded
    @POST("goods/get_category")
    Observable<GoodsCategoriesResponse> syncGoodsCategories(@FieldMap Map<String, String> conditions);

    /**
     * sendArchiveCaptcha, addArchiveTask and getArchiveStatus are the archive endpoints. Nothing
     * here enforces an order of calls between them.
     */
    @FormUrlEncoded
    @POST("user/send_archive_captcha")
    Observable<Response> sendArchiveCaptcha(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/add_archive_task")
    Observable<Response> addArchiveTask(@FieldMap Map<String, String> conditions);

    /**
     * Staff turnover is read here and cleared by clearStaffTurnover, both under the data/ prefix.
     */
    @FormUrlEncoded
    @POST("data/get_staff_turnover")
    Observable<StaffTurnoverResponse> getStaffTurnover(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_mc_push_tag")
    Observable<Response> setMcPushTag(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/get_archive_status")
    Observable<DataArchiveStatusResponse> getArchiveStatus(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("data/delete_staff_turnover")
    Observable<Response> clearStaffTurnover(@FieldMap Map<String, String> conditions);

    /**
     * Get, set and delete of delivery addresses use three separate user/ paths. Set and delete
     * return only the plain Response, so a caller wanting the new list must call
     * getDeliveryAddress again.
     */
    @FormUrlEncoded
    @POST("user/get_delivery_address")
    Observable<DeliveryAddressResponse> getDeliveryAddress(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/set_delivery_address")
    Observable<Response> setDeliveryAddress(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("user/del_delivery_address")
    Observable<Response> delDeliveryAddress(@FieldMap Map<String, String> conditions);
}
