/*
 * Declares the CRM endpoints as a Retrofit interface and keeps one shared service for the CRM
 * address of the current config, rebuilding it when that address changes, as the content client
 * does. Form-encoded calls send their fields as name=value pairs in the body, and the rest send a
 * Gson-encoded JSON body or none. By header the calls fall into two groups: the account and
 * verification calls send no token, while the product, profile, agreement, password, user data,
 * subscription and purchase calls also send one. Every header and field is a plain String or
 * number, so arguments of the same type can be swapped without a compile error.
 */
package network;

import com.selvizo.android.models.exxencrmapis.ActiveProductsResponse;
import com.selvizo.android.models.exxencrmapis.CreateProfileResponse;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.selvizo.android.models.exxencrmapis.LoginResponse;
import com.selvizo.android.models.exxencrmapis.OffersResponse;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.models.exxencrmapis.ProfileResponseModel;
import com.selvizo.android.models.exxencrmapis.ProfilesResponse;
import com.selvizo.android.models.exxencrmapis.SendVerificationResponse;
import com.selvizo.android.models.exxencrmapis.SubscriptionResponse;
import com.selvizo.android.models.exxencrmapis.UserDataParentalWrapper;
import com.selvizo.android.models.exxencrmapis.request.ChangeSubscriptionRequestBody;
import com.selvizo.android.models.exxencrmapis.request.PurchaseFailRequestBody;

import java.util.Map;

import managers.AppManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The CRM service at the static config's crm_api address: sign-in, verification codes, password
 * reset and agreements. The app and key travel as headers, the signed-in user's session as the
 * token header; the fields carry the names of the request bodies in models.exxencrmapis.request.
 */
public class CrmApi {
    private static CrmApi instance;
    private final String baseUrl;
    private final Service service;

    public interface Service {
        @FormUrlEncoded
        @POST("account/login")
        Call<LoginResponse> login(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                  @Field("Email") String email, @Field("Mobile") String mobile,
                                  @Field("Password") String password);

        /**
         * Uses the same endpoint as sendVerification below, but names the request by a String
         * SessionId instead of a numeric UserId; a null sessionId is left out of the form.
         */
        @FormUrlEncoded
        @POST("verification/send")
        Call<SendVerificationResponse> sendVerificationCode(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                                            @Field("CodeType") String codeType, @Field("Method") String method,
                                                            @Field("Mobile") String mobile, @Field("Email") String email,
                                                            @Field("SessionId") String sessionId);

        /**
         * UserId is a primitive long, so it is always sent, as its decimal text, and cannot be
         * left out the way the String fields can.
         */
        @FormUrlEncoded
        @POST("verification/send")
        Call<SendVerificationResponse> sendVerification(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                                        @Field("CodeType") String codeType, @Field("Method") String method,
                                                        @Field("Mobile") String mobile, @Field("Email") String email,
                                                        @Field("UserId") long userId);

        /**
         * Expire is a primitive int and is always in the form; any String field passed as null is
         * omitted.
         */
        @FormUrlEncoded
        @POST("account/resetpassword")
        Call<CrmResponseModel> resetPassword(@Header("ApiKey") String apiKey, @Field("Code") String code,
                                             @Field("Token") String token, @Field("BelongTo") String belongTo,
                                             @Field("Expire") int expire, @Field("Password") String password,
                                             @Field("ConfirmPassword") String confirmPassword);

        /**
         * Whether an account holds this e-mail address or mobile number (Result).
         */
        @FormUrlEncoded
        @POST("account/exists")
        Call<CrmResponseModel> checkUserExists(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                               @Field("Email") String email, @Field("Mobile") String mobile);

        /**
         * The packages offered to a new member.
         */
        @GET("packages/offers")
        Call<OffersResponse> getOffers(@Header("AppId") String appId, @Header("ApiKey") String apiKey);

        /**
         * Checks the code sent to the new member's phone (BelongTo).
         */
        @FormUrlEncoded
        @POST("verification/verify")
        Call<CrmResponseModel> verifyAccount(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                             @Field("Code") String code, @Field("CodeType") String codeType,
                                             @Field("BelongTo") String belongTo, @Field("Expire") int expire);

        /**
         * In the token calls the parameter order is AppId, token, ApiKey, which differs from the
         * AppId, ApiKey order of the form calls; swapping two of these String arguments still
         * compiles but sends the values under the wrong headers.
         */
        @GET("products/active")
        Call<ActiveProductsResponse> getActiveProducts(@Header("AppId") String appId, @Header("token") String token,
                                                       @Header("ApiKey") String apiKey);

        /**
         * A body-less GET whose only inputs are the three headers.
         */
        @GET("profiles")
        Call<ProfilesResponse> getProfiles(@Header("AppId") String appId, @Header("token") String token,
                                           @Header("ApiKey") String apiKey);

        /**
         * Gson serializes the ProfileItem as the JSON body, and with default settings it leaves
         * null fields out.
         */
        @POST("profiles")
        Call<CreateProfileResponse> createProfile(@Header("AppId") String appId, @Header("token") String token,
                                                  @Header("ApiKey") String apiKey, @Body ProfileItem profile);

        /**
         * A POST without parameters; Retrofit sends an empty request body for it.
         */
        @POST("agreements/accept")
        Call<CrmResponseModel> acceptAgreements(@Header("AppId") String appId, @Header("token") String token,
                                                @Header("ApiKey") String apiKey);

        /**
         * The int id fills the {id} path segment, and as a primitive it is always present.
         */
        @GET("profiles/{id}")
        Call<ProfileResponseModel> getProfile(@Header("AppId") String appId, @Header("token") String token,
                                              @Header("ApiKey") String apiKey, @Path("id") int id);

        /**
         * Saves the profile's name, picture and settings (the profile of that Id).
         */
        @POST("profiles/update")
        Call<CrmResponseModel> updateProfile(@Header("AppId") String appId, @Header("token") String token,
                                             @Header("ApiKey") String apiKey, @Body ProfileItem profile);

        /**
         * Uses the same {id} path as getProfile; only the HTTP method decides between reading and
         * deleting.
         */
        @DELETE("profiles/{id}")
        Call<CrmResponseModel> deleteProfile(@Header("AppId") String appId, @Header("token") String token,
                                             @Header("ApiKey") String apiKey, @Path("id") int id);

        /**
         * Whether the password (field Password) is the signed-in user's (Result).
         */
        @FormUrlEncoded
        @POST("account/checkpassword")
        Call<CrmResponseModel> checkPassword(@Header("AppId") String appId, @Header("token") String token,
                                             @Header("ApiKey") String apiKey, @FieldMap Map<String, String> password);

        /**
         * Replaces the user's UserData (the parental control).
         */
        @POST("account/userdata")
        Call<CrmResponseModel> updateUserData(@Header("AppId") String appId, @Header("token") String token,
                                              @Header("ApiKey") String apiKey, @Body UserDataParentalWrapper userData);

        /**
         * Follows the same AppId, token, ApiKey header order as the other token calls.
         */
        @GET("subscriptions")
        Call<SubscriptionResponse> getSubscriptions(@Header("AppId") String appId, @Header("token") String token,
                                                    @Header("ApiKey") String apiKey);

        /**
         * Retrofit omits a header whose value is null, so a null package token or provider is
         * simply not sent. The parameters run AppId, token, PackageToken, ApiKey, PaymentProvider,
         * which does not match the other calls.
         */
        @POST("purchase/fail")
        Call<CrmResponseModel> reportPurchaseFail(@Header("AppId") String appId, @Header("token") String token,
                                                  @Header("PackageToken") String packageToken, @Header("ApiKey") String apiKey,
                                                  @Header("PaymentProvider") String provider, @Body PurchaseFailRequestBody body);

        /**
         * Returns the raw ResponseBody instead of a model, so the caller must read and close it;
         * an unclosed body keeps its connection in use.
         */
        @POST("subscriptions/change")
        Call<ResponseBody> changeSubscription(@Header("AppId") String appId, @Header("token") String token,
                                              @Header("ApiKey") String apiKey, @Header("PaymentProvider") String provider,
                                              @Body ChangeSubscriptionRequestBody body);
    }

    /**
     * Uses the shared factory, so CRM responses are Gson-decoded and callbacks run on the main
     * thread like those of the content calls.
     */
    private CrmApi(String baseUrl) {
        this.baseUrl = baseUrl;
        service = ApiClient.createService(baseUrl, Service.class);
    }

    /**
     * Built for the address of the config in use, and again when a new config names another.
     */
    public static synchronized CrmApi getInstance() {
        // Read on every call; once the config names a different CRM address, the next call builds
        // a new client, while services taken earlier stay bound to the old address.
        String baseUrl = AppManager.getInstance().config.getServices().getCrmApi();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new CrmApi(baseUrl);
        }
        return instance;
    }

    /**
     * Callers go through getInstance() each time so they follow address changes.
     */
    public Service getService() {
        return service;
    }
}
