/*
 * Wraps a Retrofit Call so that enqueue hands both outcomes to an ApiCallback, with the response
 * wrapped in ApiResponse. Once registered with Retrofit, AdapterFactory turns the Call behind each
 * service method declared as ApiCall<T> into an ApiCall. It converts the body to T.
 */
package com.dalronix.vpn;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Retrofit call whose callbacks run on the main looper. Retrofit calls back on OkHttp's thread
 * except on Dalvik, so the callbacks are posted here in every case.
 */
public class ApiCall<T> {
    public final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(ApiCallback<T> callback) {
        // Both outcomes are posted to this main-looper handler, so callbacks may touch views.
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                main.post(() -> callback.onResponse(ApiCall.this, new ApiResponse<>(response)));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                main.post(() -> callback.onFailure(ApiCall.this, t));
            }
        });
    }

    /** Lets service interfaces declare ApiCall<T>. */
    public static class AdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its next factory for other return types.
            if (getRawType(returnType) != ApiCall.class) return null;
            // For ApiCall<String>, bodyType is String; a raw ApiCall has no type argument and
            // fails this cast.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    }
}
