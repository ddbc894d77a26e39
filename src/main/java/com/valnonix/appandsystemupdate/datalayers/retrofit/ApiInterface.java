/*
 * Declares three Retrofit HTTP calls; each returns an unexecuted Call that the caller must enqueue
 * or execute.
 */
package com.valnonix.appandsystemupdate.datalayers.retrofit;

import com.valnonix.appandsystemupdate.datalayers.model.AdDataResponse;
import com.valnonix.appandsystemupdate.datalayers.model.Consent;
import com.valnonix.appandsystemupdate.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    /**
     * A leading slash resolves against the host root, dropping any path in the base URL; each map
     * entry becomes a query parameter.
     */
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(
            @QueryMap HashMap<String, Object> map
    );
    /**
     * No leading slash, so this path resolves under the base URL's path; the map is sent as the
     * request body.
     */
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> hashMap);


    /**
     * The key is sent as the appKey query parameter.
     */
    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(
            @Query("appKey") String appKey
    );
}
