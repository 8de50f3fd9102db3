package com.ixneren.readerapi.network.request;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.reader.index.entity.ListenBookBean;
import com.ixneren.reader.index.entity.VideoInfoToChapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.VipStatusBean;
import com.ixneren.readerapi.network.TypedRequest;
import com.ixneren.readerapi.network.UrlManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import ad.internal.HttpRequests;

/** Sends ApiRequests and parses their answers; the callbacks run on the main thread. */
public final class RequestHelper {
    private static final Gson GSON = new Gson();

    private RequestHelper() {
    }

    /** The whole answer as T, or its "data" object when T has no data field of its own. */
    static <T> T parse(String json, Class<T> type) {
        if (type == String.class) return type.cast(json);
        JsonElement root = new JsonParser().parse(json);
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("data") && object.get("data").isJsonObject() && !hasField(type, "data")) {
                return GSON.fromJson(object.get("data"), type);
            }
        }
        return GSON.fromJson(root, type);
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) return true;
            }
        }
        return false;
    }

    public static <T> void execute(final TypedRequest<T> typed) {
        ApiRequest request = typed.getRequest();
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                T result;
                try {
                    result = parse(response.body(), typed.getType());
                } catch (Exception e) {
                    deliver(typed.getCallback(), null, new RequestDataException(500, "bad answer: " + e.getMessage()));
                    return;
                }
                deliver(typed.getCallback(), result, null);
            }

            @Override
            public void onError(Response<String> response) {
                Throwable t = response.getException();
                deliver(typed.getCallback(), null, new RequestDataException(response.code() > 0 ? response.code() : 500,
                        t == null ? "error" : t.toString()));
            }
        };
        if (request.getMethod() == ApiRequest.POST) {
            PostRequest<String> post = HttpRequests.post(request.getUrl());
            if (request.getQueryParamsMap() != null) post.params(request.getQueryParamsMap());
            if (request.getFormParamsMap() != null) post.params(request.getFormParamsMap());
            post.execute(callback);
        } else {
            GetRequest<String> get = HttpRequests.get(request.getUrl());
            if (request.getQueryParamsMap() != null) get.params(request.getQueryParamsMap());
            get.execute(callback);
        }
    }

    private static <T> void deliver(RequestCallback<T> callback, T result, RequestDataException e) {
        if (callback != null) callback.onResponse(result, e);
    }

    private static Map<String, String> userParams() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(GlobalApp.getInstance().getAccountId()));
        return map;
    }

    private static ApiRequest get(final String url, final Map<String, String> query) {
        return new ApiRequest(url, ApiRequest.GET) {
            @Override
            public String getPath() {
                return url;
            }

            @Override
            public Map<String, String> getFormParamsMap() {
                return null;
            }

            @Override
            public Map<String, String> getQueryParamsMap() {
                return query;
            }
        };
    }

    /** Whether the book can be listened to, and how often the listening prompt may show. */
    public static void requestListenBookInfo(RequestCallback<ListenBookBean> callback, String bookId) {
        Map<String, String> query = userParams();
        query.put("bookId", bookId);
        execute(new TypedRequest<>(ListenBookBean.class, callback, get(UrlManager.ApiEndpoints.listenBookState().toString(), query)));
    }

    /** The video that goes with a chapter. */
    public static void requestChapterVideoInfo(RequestCallback<VideoInfoToChapter> callback, String bookId, String chapterId) {
        Map<String, String> query = userParams();
        query.put("bookId", bookId);
        query.put("chapterId", chapterId);
        execute(new TypedRequest<>(VideoInfoToChapter.class, callback, get(UrlManager.ApiEndpoints.getDefaultUrl(), query)));
    }

    /** The user's VIP state as the payment service reports it. */
    public static void requestVipStatus(String bookId, RequestCallback<VipStatusBean> callback) {
        Map<String, String> query = userParams();
        query.put("bookId", bookId);
        execute(new TypedRequest<>(VipStatusBean.class, callback, get(UrlManager.ApiEndpoints.vipStatus().toString(), query)));
    }
}
