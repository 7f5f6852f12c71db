/*
 * Declares form-encoded POST calls on the size path for Retrofit; each sends its map as body
 * fields. @NotNull marks a non-null contract for analysis tools, while Retrofit itself rejects
 * null keys or values inside the map.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeAddResponse;
import net.zennelia.lib.core.bean.SizeListResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OtherService {

    @POST("size/add")
    @FormUrlEncoded
    @NotNull
    Observable<SizeAddResponse> addSize(@FieldMap @NotNull Map<String, String> filter);

    @POST("size/batch_del")
    @FormUrlEncoded
    @NotNull
    Observable<Response> deleteSize(@FieldMap @NotNull Map<String, String> filter);

    @POST("size/get_size_list")
    @FormUrlEncoded
    @NotNull
    Observable<SizeListResponse> getSizeList(@FieldMap @NotNull Map<String, String> filter);

}
