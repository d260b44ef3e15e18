/*
 * Builds the Retrofit instance on the first call and returns that same instance afterwards; the
 * "/" is appended because Retrofit refuses a base URL that does not end in a slash.
 */
package com.bravelia.lplapp.Retrofit_Classes;

import com.bravelia.lplapp.WebServices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the league server, with Gson, on WebServices.SERVER_URL.
 */
public class APIClient {
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(WebServices.SERVER_URL + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
