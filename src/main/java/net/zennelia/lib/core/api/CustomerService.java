package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.BatchAttributeResponse;
import net.zennelia.lib.core.bean.CustomerCreateResponse;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.PointHistoryListResponse;
import net.zennelia.lib.core.bean.ReplenishmentResponse;
import net.zennelia.lib.core.bean.Response;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Customers and suppliers (type 1 customer, 2 supplier).
 */
public interface CustomerService {

    @FormUrlEncoded
    @POST("customer/get_by_order")
    Observable<CustomerListResponse> filter(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/search")
    Observable<CustomerListResponse> search(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/get")
    Observable<CustomerInfoResponse> get(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/get_dashboard")
    Observable<CustomerInfoResponse> getDashborad(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/add")
    Observable<CustomerCreateResponse> create(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/batch_add")
    Observable<Response> batchAdd(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/update")
    Observable<Response> edit(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/del")
    Observable<Response> delete(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/disable")
    Observable<Response> disable(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/batch_set_attribute")
    Observable<BatchAttributeResponse> batchSetAttr(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/batch_replenishment")
    Observable<ReplenishmentResponse> batchReplenishment(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/edit_point")
    Observable<Response> editPoint(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/point_history")
    Observable<PointHistoryListResponse> pointHistory(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/update_initial_debt")
    Observable<Response> updateInitialDebt(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("customer/batch_order_delete")
    Observable<Response> batchCustomerOrderDelete(@FieldMap Map<String, String> conditions);
}
