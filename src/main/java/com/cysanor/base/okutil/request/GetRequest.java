package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.request.base.Request;

/** A GET request; the params go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        url = createUrlFromParams(baseUrl, params.urlParamsMap);
        return new okhttp3.Request.Builder().url(url).headers(headersBuilder().build()).get().tag(tag).build();
    }
}
