/*
 * Builds one Retrofit instance for a base URL on an OkHttp client with 90-second timeouts and Gson
 * conversion, then calls setup so a subclass can create its service from that instance.
 */
package com.jalrebex.teenkaati.api;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ApiClient {

    Retrofit retrofit;

    public ApiClient(Context context, String baseUrl) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel("release".equalsIgnoreCase("debug") ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(90, TimeUnit.SECONDS);
        builder.connectTimeout(90, TimeUnit.SECONDS);

        AuthInterceptor authInterceptor = new AuthInterceptor(context);
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after the Cipher header has been set.
        builder.interceptors().add(authInterceptor);
        builder.interceptors().add(loggingInterceptor);

        retrofit = new Retrofit.Builder().baseUrl(baseUrl).
                client(builder.build()).
                addConverterFactory(GsonConverterFactory.create()).build();

        setup();
    }

    public abstract void setup();

}
