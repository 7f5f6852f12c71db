/*
 * Declares the goods endpoints as a Retrofit interface. Retrofit builds the implementation, and
 * each method turns its map into one HTTP request whose reply is parsed into the declared bean
 * type. Nearly every call is a form-encoded POST whose map entries become body fields, so callers
 * assemble all parameters as strings beforehand. The returned Observables are cold: no request
 * goes out until subscription, and each new subscription sends the request again, which matters
 * for the add, del and print calls. Paths have no leading slash, so they resolve beneath the base
 * URL's path.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.Category1688V2Response;
import net.zennelia.lib.core.bean.Eye3DResponse;
import net.zennelia.lib.core.bean.EyeAuthUrlResponse;
import net.zennelia.lib.core.bean.EyeBatchAttrResponse;
import net.zennelia.lib.core.bean.EyeGoodsResponse;
import net.zennelia.lib.core.bean.EyeHistoryResponse;
import net.zennelia.lib.core.bean.EyePermissionResponse;
import net.zennelia.lib.core.bean.EyePurchaseUrlResponse;
import net.zennelia.lib.core.bean.GoodsCreateResponse;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.IdentificationResponse;
import net.zennelia.lib.core.bean.MaskFilterResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;
import net.zennelia.lib.core.bean.StockInfoResponse;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface GoodsService {

    @POST("goods/batch_set_attribute")
    @FormUrlEncoded
    Observable<Response> batchSetAttr(@FieldMap Map<String, String> params);

    /**
     * skuFilter, filter and search all decode into GoodsResponse, so that one bean must fit the
     * replies of three different endpoints.
     */
    @POST("goods/get_sku_list")
    @FormUrlEncoded
    Observable<GoodsResponse> skuFilter(@FieldMap Map<String, String> params);

    @POST("goods/get_by_order")
    @FormUrlEncoded
    Observable<GoodsResponse> filter(@FieldMap Map<String, String> params);

    @POST("goods/goods_category_stock_info")
    @FormUrlEncoded
    Observable<StockInfoResponse> stockInfo(@FieldMap Map<String, String> params);

    @POST("goods/get")
    @FormUrlEncoded
    Observable<GoodsInfoResponse> get(@FieldMap Map<String, String> params);

    @POST("goods/search")
    @FormUrlEncoded
    Observable<GoodsResponse> search(@FieldMap Map<String, String> params);

    @POST("goods/update")
    @FormUrlEncoded
    Observable<Response> update(@FieldMap Map<String, String> params);

    @POST("goods/add")
    @FormUrlEncoded
    Observable<GoodsCreateResponse> add(@FieldMap Map<String, String> params);

    @POST("goods/del")
    @FormUrlEncoded
    Observable<Response> del(@FieldMap Map<String, String> params);

    @POST("goods/disable")
    @FormUrlEncoded
    Observable<Response> disable(@FieldMap Map<String, String> params);

    @POST("goods/updown_shelf")
    @FormUrlEncoded
    Observable<Response> upDownShelf(@FieldMap Map<String, String> params);

    @POST("goods/set_goods_box")
    @FormUrlEncoded
    Observable<Response> setGoodsBox(@FieldMap Map<String, String> params);

    @POST("goods/check_item_ref")
    @FormUrlEncoded
    Observable<Response> checkItemRef(@FieldMap Map<String, String> params);


    @POST("goods/get_import_mask_filter")
    @FormUrlEncoded
    Observable<MaskFilterResponse> getMaskFilter(@FieldMap Map<String, String> params);

    @POST("goods/get_size_group")
    @FormUrlEncoded
    Observable<SizeResponse> syncSizes(@FieldMap Map<String, String> params);


    @GET("goods/get_attachment")
    Observable<AttachmentResponse> getGoodsAttachment(@QueryMap Map<String, String> params);

    @POST("goods/add_attachment")
    @FormUrlEncoded
    Observable<Response> addGoodsAttachment(@FieldMap Map<String, String> params);

    @POST("goods/del_attachment")
    @FormUrlEncoded
    Observable<Response> delGoodsAttachment(@FieldMap Map<String, String> params);


    @POST("goods/set_size_group")
    @FormUrlEncoded
    Observable<Response> saveSizes(@FieldMap Map<String, String> params);

    @POST("goods/get_1688_category_v2")
    @FormUrlEncoded
    Observable<Category1688V2Response> get1688Category(@FieldMap Map<String, String> params);

    @POST("goods/get_identify_auth_url")
    @FormUrlEncoded
    Observable<EyeAuthUrlResponse> get1688AuthUrl(@FieldMap Map<String, String> params);

    @POST("goods/check_1688_stc_auth_status")
    @FormUrlEncoded
    Observable<EyePermissionResponse> check1688Status(@FieldMap Map<String, String> params);

    @POST("goods/get_1688_common_res")
    @FormUrlEncoded
    Observable<EyePurchaseUrlResponse> get1688PurchaseUrl(@FieldMap Map<String, String> params);

    @Multipart
    @POST("goods/identify_by_1688_stc")
    Observable<IdentificationResponse> identify1688Goods(@Part List<MultipartBody.Part> files);


    @POST("goods/get_1688_stc_goods")
    @FormUrlEncoded
    Observable<EyeGoodsResponse> get1688Goods(@FieldMap Map<String, String> params);

    @POST("goods/set_1688_goods_off_shelf")
    @FormUrlEncoded
    Observable<Response> offShelf1688Goods(@FieldMap Map<String, String> params);

    @POST("goods/re_shelves_1688_goods")
    @FormUrlEncoded
    Observable<Response> shelf1688Goods(@FieldMap Map<String, String> params);

    @POST("goods/remove_1688_goods")
    @FormUrlEncoded
    Observable<Response> del1688Goods(@FieldMap Map<String, String> params);

    @POST("goods/get_1688_stc_record")
    @FormUrlEncoded
    Observable<EyeHistoryResponse> get1688Record(@FieldMap Map<String, String> params);

    @POST("goods/get_1688_3d_models")
    @FormUrlEncoded
    Observable<Eye3DResponse> get16883DModels(@FieldMap Map<String, String> params);

    /**
     * The reply is parsed as PrinterListResponse; the converter chooses the bean from this
     * declared type, not from the path.
     */
    @POST("goods/get_shop_by_filter")
    @FormUrlEncoded
    Observable<PrinterListResponse> getShopByFilter(@FieldMap Map<String, String> params);

    /**
     * Each subscription posts a new print request, so resubscribing or retrying can print a tag
     * more than once.
     */
    @POST("goods/print_goods_tag")
    @FormUrlEncoded
    Observable<Response> printGoodsTag(@FieldMap Map<String, String> params);

    /**
     * This is the only call here outside the goods path; it goes to the attribute path under the
     * same base URL.
     */
    @POST("attribute/batch_add_attr")
    @FormUrlEncoded
    Observable<EyeBatchAttrResponse> batchAdd1688Attr(@FieldMap Map<String, String> params);

}
