/*
 * Builds Retrofit clients on first request and keeps them in static fields, so later calls reuse
 * the same instances. All three share one OkHttpClient with 60-second connect and read timeouts
 * and a body-level logging interceptor whose logger drops every message. Base URLs come from the
 * system properties ad.server.url and consent.server.url, with fixed fallbacks, and are read only
 * when a client is first built.
 */
package com.valnonix.appandsystemupdate.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    private static Retrofit consentRetrofit = null;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    private static Retrofit adRetrofit;
    /**
     * Level BODY makes the interceptor format full request and response bodies, but the empty log
     * method discards them.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {

        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    private static OkHttpClient getHttpClient() {
        // Built once; each Retrofit below passes this same client, so they share its connection
        // pool and timeouts.
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
        return okHttpClient;
    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null) {
            return adRetrofit;
        } else {
            // Changing the property after this first build has no effect on the cached instance.
            adRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ad.server.url", "http://service.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return adRetrofit;
        }
    }
    private static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        } else {
            // Reads the same property and default as the ad client, yet builds its own separate
            // instance.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ad.server.url", "http://service.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit;
        }
    }

    private static Retrofit getRetrofitForConsent() {
        if (consentRetrofit != null) {
            return consentRetrofit;
        } else {
            consentRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("consent.server.url", "http://consent.example:8081/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return consentRetrofit;
        }
    }

    /**
     * Instance method, unlike the two static factories, so callers need a RetrofitProvider object;
     * services use the general client.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }


    /**
     * Services created here go to the consent base URL.
     */
    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }


    /**
     * Services created here go to the ad client's base URL.
     */
    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }



}
