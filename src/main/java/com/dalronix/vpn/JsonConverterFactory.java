/*
 * Plugs JsonMapper's Gson into Retrofit as the converter for both request and response bodies,
 * letting two types through without JSON.
 */
package com.dalronix.vpn;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Bodies for Retrofit: String answers as the plain text, RequestPayload as it is, the rest as JSON. */
public class JsonConverterFactory extends Converter.Factory {
    /**
     * Every JSON request body is sent with this UTF-8 content type.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    public final JsonMapper mapper;

    public JsonConverterFactory(JsonMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Compares the declared type by identity, so only a plain String return reads the raw
        // text; a type such as List<String> still goes through Gson.
        if (type == String.class) return ResponseBody::string;
        return body -> mapper.gson.fromJson(body.string(), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The payload's own body keeps its media type and bytes, reaching OkHttp without JSON
        // encoding.
        if (type == RequestPayload.class) return (Converter<RequestPayload, RequestBody>) payload -> payload.body;
        return value -> RequestBody.create(JSON, mapper.toJson(value));
    }
}
