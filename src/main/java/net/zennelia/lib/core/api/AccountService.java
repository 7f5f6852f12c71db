package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.AccountResponse;
import net.zennelia.lib.core.bean.CaptchaResponse;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.CountryNumberResponse;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.LoginResponse;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.PasswordResponse;
import net.zennelia.lib.core.bean.PortResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.UserLoginResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The person's account (account_key): logging in, the companies bound to it, company applications
 * and the software packages they buy.
 */
public interface AccountService {

    @FormUrlEncoded
    @POST("account/get_captcha")
    Observable<CaptchaResponse> getCaptcha(@FieldMap Map<String, String> conditions);

    /**
     * Logs in by mode: captcha, access_code, or password with captcha when registering.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<LoginResponse> login(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/login_by_password")
    Observable<LoginResponse> loginPwd(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/logout")
    Observable<Response> logout(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/update_login_password")
    Observable<Response> updateLoginPwd(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/find_password")
    Observable<PasswordResponse> findPassword(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/update")
    Observable<Response> updateAccount(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/get_accounts")
    Observable<AccountResponse> getAccounts(@FieldMap Map<String, String> conditions);

    /**
     * Binds the company of a scanned QR code and logs into it, as user/login_by_account does.
     */
    @FormUrlEncoded
    @POST("account/bind")
    Observable<UserLoginResponse> bind(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/unbind")
    Observable<Response> unbind(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/delete")
    Observable<Response> deleteAccount(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/apply")
    Observable<Response> apply(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/update_apply")
    Observable<Response> updateApply(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/delete_apply")
    Observable<Response> deleteApply(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/software_package")
    Observable<InfoResponse> softwarePackage(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/buy_software_package")
    Observable<MarketBuyResponse> buySoftwarePackage(@FieldMap Map<String, String> conditions);

    /**
     * The company of the logged-in staff; the "key" goes in by the caller's ParamsBuilder.
     */
    @FormUrlEncoded
    @POST("account/get_company_info")
    Observable<CompanyInfoResponse> syncCompanyInfo(@FieldMap Map<String, String> conditions);

    @FormUrlEncoded
    @POST("account/get_port_list")
    Observable<PortResponse> getPortList(@FieldMap Map<String, String> conditions);

    /**
     * The country calling codes, from the full address the caller gives.
     */
    @GET
    Observable<CountryNumberResponse> getCountryNumber(@Url String url);
}
