/*
 * Builds one Retrofit instance from a builder's base URL, the NetworkClient's OkHttp client,
 * ApiCall's adapter factory and the listed converters.
 */
package com.dalronix.vpn;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** The app's REST client, handed on to Retrofit; service methods return ApiCall. */
public class RetrofitClient {
    public final Retrofit retrofit;

    public RetrofitClient(RetrofitClientBuilder builder) {
        // baseUrl and httpClient have no defaults and must be set before build.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(builder.baseUrl)
                .client(builder.httpClient.okHttp).addCallAdapterFactory(new ApiCall.AdapterFactory());
        // Retrofit asks converters in the order added, and the first that accepts a type wins.
        // JsonConverterFactory accepts every type, so factories listed after it are never asked.
        for (Converter.Factory factory : builder.converterFactories) {
            retrofitBuilder.addConverterFactory(factory);
        }
        retrofit = retrofitBuilder.build();
    }

    /**
     * Each call asks Retrofit for a new implementation of the service interface.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public static class RetrofitClientBuilder {
        public String baseUrl;
        public List<Converter.Factory> converterFactories = new ArrayList<>();
        public NetworkClient httpClient;

        public RetrofitClientBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitClient build() {
            return new RetrofitClient(this);
        }
    }
}
