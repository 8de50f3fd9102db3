package com.ixneren.dbservice.common;

import java.lang.reflect.Type;

/** JSON parsing for callers that read lists by type. */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }
}
