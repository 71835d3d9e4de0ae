/*
 * Builds one Retrofit client on first use, aimed at BASE_URL and decoding JSON with Gson, and
 * hands that same instance to every later caller; Screen.settle reads its dispatcher.
 */
package com.valberex.hd;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Where the API answers: the stand-in in stubs/ on this machine.
     */
    public static final String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
