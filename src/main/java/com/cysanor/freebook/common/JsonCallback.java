package com.cysanor.freebook.common;

import com.cysanor.base.okutil.callback.AbsCallback;
import com.google.gson.Gson;
import com.ixneren.readerapi.entity.BaseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Delivers the answer parsed into T, the type argument of the subclass: a String as is, a
 * BaseBean through its own parseJson, anything else with gson.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();
    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    protected String readBody(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        response.close();
        return text;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return parse(readBody(response));
    }

    @SuppressWarnings("unchecked")
    protected T parse(String json) throws Throwable {
        if (json == null) return null;
        Type target = type != null ? type : typeArgument();
        if (target == null || target == String.class || target == Object.class) return (T) json;
        Class<?> raw = target instanceof Class ? (Class<?>) target
                : target instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) target).getRawType() : null;
        if (raw != null && BaseBean.class.isAssignableFrom(raw)) {
            return (T) ((BaseBean) raw.newInstance()).parseJson(json);
        }
        return GSON.fromJson(json, target);
    }

    private Type typeArgument() {
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) return arg;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
