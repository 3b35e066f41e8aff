package com.mobile.cleaner.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson2(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
