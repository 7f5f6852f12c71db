package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.McStatementOrderPdfResponse;
import net.zennelia.lib.core.bean.Response;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploaded files and the attachments of customers (object_type 2) and documents (object_type 3).
 */
public interface AttachmentService {

    /**
     * One file with its key, for, api_time and api_version parts.
     */
    @Multipart
    @POST("attachment/upload")
    Observable<Response> upload(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("attachment/get")
    Observable<AttachmentResponse> getAttachment(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("attachment/add")
    Observable<Response> addAttachment(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("attachment/del")
    Observable<Response> delAttachment(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("attachment/get_pdf_url")
    Observable<McStatementOrderPdfResponse> getOrderPdfUrl(@FieldMap Map<String, String> conditions);
}
