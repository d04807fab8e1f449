package com.melnelin.qcf.mjhz.http;

import com.melnelin.qcf.mjhz.bean.ResponseDate;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Requests to the app's server.
 */
public interface APIFunction {

    /**
     * The server's current date and time, in ResponseDate.msg.
     */
    @GET("api/date")
    Observable<ResponseDate> getServiceDate();
}
