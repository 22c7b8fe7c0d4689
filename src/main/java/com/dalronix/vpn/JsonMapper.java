package com.dalronix.vpn;

import com.google.gson.Gson;

/** The app's JSON mapper, handed on to Gson. */
public class JsonMapper {
    public final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
