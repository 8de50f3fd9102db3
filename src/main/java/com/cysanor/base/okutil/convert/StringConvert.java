package com.cysanor.base.okutil.convert;

import okhttp3.ResponseBody;

/** Reads the answer body as a string. */
public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
