package com.jalrebex.teenkaati.api;

import android.content.Context;

import d.m;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ApiClient {

    m retrofit;

    public ApiClient(Context context, String baseUrl) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The two constants never match, so logging is always Level.NONE and request and response
        // bodies are never logged.
        loggingInterceptor.setLevel("release".equalsIgnoreCase("debug") ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.b(90, TimeUnit.SECONDS);
        builder.a(90, TimeUnit.SECONDS);

        AuthInterceptor authInterceptor = new AuthInterceptor(context);
        builder.a().add(authInterceptor);
        builder.a().add(loggingInterceptor);

        retrofit = new m.a_2().a(baseUrl).
                a(builder.b()).
                a(d.a.a.a_2.a()).a();

        // Runs last, inside this constructor, before any subclass field initializers. Subclass
        // fields with initializers would overwrite what setup assigns.
        setup();
    }

    public abstract void setup();

}
