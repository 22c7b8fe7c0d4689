package com.dalronix.vpn;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The ad settings: posts {"package_name": ...}, answers that package's settings JSON. */
public interface FirebaseApi {
    @POST("settings")
    ApiCall<String> postData(@Body RequestPayload payload);
}
