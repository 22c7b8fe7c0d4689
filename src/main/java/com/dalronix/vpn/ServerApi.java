package com.dalronix.vpn;

import retrofit2.http.GET;

/** The server list; the body is encrypted (see ApiClient.decrypt). */
public interface ServerApi {
    @GET("servers")
    ApiCall<String> getServers();
}
