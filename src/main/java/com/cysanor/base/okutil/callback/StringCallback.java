package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.convert.StringConvert;

/** Delivers the answer body as a string. */
public abstract class StringCallback extends AbsCallback<String> {
    private final StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = convert.convertResponse(response);
        response.close();
        return body;
    }
}
