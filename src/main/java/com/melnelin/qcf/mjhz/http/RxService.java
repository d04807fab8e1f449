/*
 * Creates Retrofit implementations of service interfaces such as APIFunction, whose calls return
 * RxJava 2 Observables with Gson-decoded bodies.
 */
package com.melnelin.qcf.mjhz.http;

import com.melnelin.qcf.mjhz.App;
import com.melnelin.qcf.mjhz.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit service interfaces for the app's server (string resource service_url).
 */
public class RxService {

    public static <T> T createApi(Class<T> clazz) {
        // A new client is built on each call, and Retrofit rejects a base URL whose path lacks a
        // trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.service_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
