/*
 * Declares plugin endpoints for Retrofit: form-encoded POSTs that read or write plugin settings,
 * plus one GET against a caller-given URL that returns the raw body. Setter calls decode into the
 * base Response, while getters use their own beans.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.BuhuobaoShareResponse;
import net.zennelia.lib.core.bean.GoodsPriceConfigResponse;
import net.zennelia.lib.core.bean.PluginExpireResponse;
import net.zennelia.lib.core.bean.PluginResponse;
import net.zennelia.lib.core.bean.Response;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PluginService {
    @POST("plugin/set_tag_plugin")
    @FormUrlEncoded
    Observable<Response> setTagPlugin(@FieldMap Map<String, String> filter);

    @POST("plugin/set_return_control")
    @FormUrlEncoded
    Observable<Response> setReturnControl(@FieldMap Map<String, String> filter);

    @POST("plugin/set_order_control")
    @FormUrlEncoded
    Observable<Response> setOrderControl(@FieldMap Map<String, String> filter);

    @POST("plugin/set_printer_function")
    @FormUrlEncoded
    Observable<Response> setPrinterFunction(@FieldMap Map<String, String> filter);

    @POST("plugin/set_buhuobao_config")
    @FormUrlEncoded
    Observable<Response> setBuhuobaoConfig(@FieldMap Map<String, String> filter);

    @POST("plugin/set_plugin")
    @FormUrlEncoded
    Observable<Response> applyPluginSetting(@FieldMap Map<String, String> filter);

    /**
     * The list of the user's plugins comes back as PluginResponse, which the caller reads from to
     * refresh its local plugin state.
     */
    @POST("plugin/get_user_plugins")
    @FormUrlEncoded
    Observable<PluginResponse> syncPlugins(@FieldMap Map<String, String> filter);

    @POST("plugin/get_buhuobao_share")
    @FormUrlEncoded
    Observable<BuhuobaoShareResponse> getBuhuobaoShare(@FieldMap Map<String, String> filter);

    @GET
    Observable<ResponseBody> dynamicUrlGetResponse(@Url String fileUrl);


    @POST("plugin/get_goods_price_config")
    @FormUrlEncoded
    Observable<GoodsPriceConfigResponse> getGoodsPriceConfig(@FieldMap Map<String, String> filter);

    @POST("plugin/set_goods_price_config")
    @FormUrlEncoded
    Observable<Response> setGoodsPriceConfig(@FieldMap Map<String, String> filter);


    @POST("plugin/check_plugin_expire")
    @FormUrlEncoded
    Observable<PluginExpireResponse> getPluginExpire(@FieldMap Map<String, String> filter);

}
