package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.VersionInfo;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Files that the callers save themselves: the body stays a stream.
 */
public interface FileDownLoadService {

    /**
     * The customer bill as a PDF.
     */
    @Streaming
    @FormUrlEncoded
    @POST("analysis/download_client_bill")
    Observable<ResponseBody> downLoadClientBill(@FieldMap Map<String, String> conditions);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * The versions of the offline H5 package.
     */
    @FormUrlEncoded
    @POST("system/get_h5_version")
    Observable<VersionInfo> downLoadRProInfo(@FieldMap Map<String, String> conditions);
}
