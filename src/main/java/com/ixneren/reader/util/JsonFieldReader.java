package com.ixneren.reader.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe field reads from a JSONObject: an absent key, a JSON null or a wrong type gives the default. */
public final class JsonFieldReader {

    private JsonFieldReader() {
    }

    private static boolean absent(JSONObject obj, String key) {
        return obj == null || key == null || !obj.has(key) || obj.isNull(key);
    }

    public static String getString(JSONObject obj, String key) {
        return absent(obj, key) ? "" : obj.optString(key, "");
    }

    public static String optString(JSONObject obj, String key) {
        return getString(obj, key);
    }

    public static int getInt(JSONObject obj, String key) {
        return optInt(obj, key, 0);
    }

    public static int optInt(JSONObject obj, String key) {
        return optInt(obj, key, 0);
    }

    public static int optInt(JSONObject obj, String key, int def) {
        return absent(obj, key) ? def : obj.optInt(key, def);
    }

    public static long getLong(JSONObject obj, String key) {
        return absent(obj, key) ? 0L : obj.optLong(key, 0L);
    }

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        return absent(obj, key) ? null : obj.optJSONArray(key);
    }

    public static JSONArray optJSONArray(JSONObject obj, String key) {
        return getJSONArray(obj, key);
    }

    public static JSONArray getArray(JSONObject obj, String key) {
        return getJSONArray(obj, key);
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return absent(obj, key) ? null : obj.optJSONObject(key);
    }

    public static JSONObject optJSONObject(JSONObject obj, String key) {
        return getJSONObject(obj, key);
    }

    public static JSONObject getObject(JSONObject obj, String key) {
        return getJSONObject(obj, key);
    }
}
