/*
 * Turns a search reply for a TopicReplyPresenter into a call to the view's showSearchResult. The
 * topic id and list position captured at construction are echoed back in every call. A request
 * error, a JSON error or a null result from presenter.analysisSearch all produce the same failure
 * call: success false, zero total and count, and null lists.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.search.SearchResult;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback extends StringCallback {
    private final TopicReplyPresenter presenter;
    private final String topicId;
    private final int position;

    SearchResultCallback(TopicReplyPresenter presenter, String topicId, int pos) {
        this.presenter = presenter;
        this.topicId = topicId;
        this.position = pos;
    }

    @Override
    public void onError(Response<String> response) {
        // Base error handling runs first, then the view is told the search failed.
        super.onError(response);
        if (presenter.mRootView!=null) {
            presenter.mRootView.showSearchResult(false, topicId, 0, 0, position, null, null, null);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();

        // An empty body, or valid JSON whose code is not 0, ends without any view call.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // optInt returns 0 when the key is absent, so a body with no code field is treated
                // the same as code 0 and goes on to parsing.
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    // Parsing is delegated to the presenter, and a null result counts as failure
                    // below.
                    SearchResult cJsonSearch = presenter.analysisSearch(jsonObject);
                    if (cJsonSearch != null) {
                        if (presenter.mRootView!=null) {
                            presenter.mRootView.showSearchResult(true, topicId, cJsonSearch.getTotal(), cJsonSearch.getCount(),
                                    position,  cJsonSearch.getItems(), cJsonSearch.getExtras(), cJsonSearch.getData());
                        }
                    } else {
                        if (presenter.mRootView!=null) {
                            presenter.mRootView.showSearchResult(false, topicId, 0, 0, position, null, null, null);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is reported to the view as a failed search, the same as a request
                // error.
                if (presenter.mRootView!=null) {
                    presenter.mRootView.showSearchResult(false, topicId, 0, 0, position, null, null, null);
                }
            }
        }
    }
}
