package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.base.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A POST request: a raw body if one was set, else the params as a form (multipart with files). */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    public okhttp3.Request generateRequest() {
        RequestBody requestBody = body;
        if (requestBody == null) {
            if (params.fileParamsMap.isEmpty() && !isMultipart) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                    for (String value : entry.getValue()) form.add(entry.getKey(), value);
                }
                requestBody = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                    for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
                }
                for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
                    for (File file : entry.getValue()) {
                        multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(HttpParams.MEDIA_TYPE_STREAM, file));
                    }
                }
                requestBody = multipart.build();
            }
        } else {
            // a raw body: the params travel in the query string
            url = createUrlFromParams(baseUrl, params.urlParamsMap);
        }
        return new okhttp3.Request.Builder().url(url).headers(headersBuilder().build()).post(requestBody).tag(tag).build();
    }
}
