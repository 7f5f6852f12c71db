package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.DrawerResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DataService {

    /**
     * The filter drawer's options for each biKey (a JSON array), narrowed by filter when sent.
     */
    @FormUrlEncoded
    @POST("data/get_filter_list")
    Observable<DrawerResponse> getFilterList(@FieldMap Map<String, String> conditions);
}
