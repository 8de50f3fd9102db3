/*
 * Handles the HTTP response for CompetitiveAllFragment's tab titles: a non-null body goes to
 * doAnalyse, while an empty response or a request error falls back to loadLocalTitleData.
 */
package com.ixneren.reader.index.fragment;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class CompetitiveTitleCallback extends StringCallback {

    final CompetitiveAllFragment fragment;

    CompetitiveTitleCallback(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null && response.body() != null) {
            String source = response.body();
            fragment.doAnalyse(source, true);
        } else {
            fragment.loadLocalTitleData();
        }
    }

    @Override
    public void onError(Response<String> response) {
        // The base error handling runs before the local fallback.
        super.onError(response);
        fragment.loadLocalTitleData();
    }
}
