/*
 * Receives the outcome of ApiCall.enqueue, posted to the main thread.
 */
package com.dalronix.vpn;

public interface ApiCallback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
