package com.app.goldensticker.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the shared Retrofit instance for the backend API
 */
public class ApiClient {

    /**
     * Retrofit requires a base URL that ends with a slash; the relative paths in ApiInterface are
     * resolved under this Home/ segment. The system property goldensticker.api, when set, points
     * the app at another backend address.
     */
    public static final String BASE_URL = "https://admin.backend.example/Api/Home/";

    private static Retrofit retrofit = null;


    /**
     * Not synchronized, so two threads making the first call at the same time can each build an
     * instance. A new OkHttpClient is built on every call, but only the one from the first call is
     * ever used.
     */
    public static Retrofit getClient(){

        // The connect timeout of five minutes is far longer than the read timeout of 30 seconds
        // and the write timeout of 15 seconds, so a slow connection waits much longer than a
        // stalled response.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // Retrofit is built once; later calls reuse the first instance
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("goldensticker.api", BASE_URL))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }




}
