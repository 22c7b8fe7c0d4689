package com.dalronix.vpn;

import retrofit2.Response;

/** An HTTP answer: the status code in rawResponse, the converted body in body. */
public class ApiResponse<T> {
    public final RawResponse rawResponse;
    public final T body;

    public ApiResponse(Response<T> response) {
        rawResponse = new RawResponse(response.code());
        body = response.body();
    }

    public boolean isSuccessful() {
        return rawResponse.code >= 200 && rawResponse.code < 300;
    }

    public static class RawResponse {
        public final int code;

        public RawResponse(int code) {
            this.code = code;
        }
    }
}
