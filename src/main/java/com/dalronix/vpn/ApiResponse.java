package com.dalronix.vpn;

import retrofit2.Response;

/** An HTTP answer: the status line in rawResponse, the converted body in body. */
public class ApiResponse<T> {
    public final RawResponse rawResponse;
    public final T body;

    public ApiResponse(Response<T> response) {
        rawResponse = new RawResponse(response.code(), response.message());
        body = response.body();
    }

    public boolean isSuccessful() {
        return rawResponse.code >= 200 && rawResponse.code < 300;
    }

    public static class RawResponse {
        public final int code;
        public final String message;

        public RawResponse(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
