/*
 * Handles the response for the bookshelf's top recommendations. When the body has code 0, it
 * parses the data array into the fragment's topRecommendBooks, pads the list for looping, and
 * shows the banner view with scroll-away flags. An error response, a JSON error, or an empty or
 * missing list hides the banner and leaves only SCROLL_FLAG_SNAP on the top area's layout params.
 */
package com.ixneren.reader.index.fragment;

import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.common.JsonHelper;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.util.AnalyticsTracker;
import com.google.gson.reflect.TypeToken;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookShelfTopCallback extends StringCallback {

    final BookShelfFragment bookShelfFragment;

    final AppBarLayout.LayoutParams topLayoutParams;

    BookShelfTopCallback(BookShelfFragment bookShelfFragment, AppBarLayout.LayoutParams topLayoutParams) {
        this.bookShelfFragment = bookShelfFragment;
        this.topLayoutParams = topLayoutParams;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);

        if (topLayoutParams != null) {
            // Without SCROLL_FLAG_SCROLL the top area stops scrolling with the content while hidden.
            topLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }

        // The banner is hidden on any request failure.
        bookShelfFragment.topRecommendView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Response<String> response) {

        String result = response.body();
        // An empty body leaves the banner as it was, and so does a response whose code is not 0.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject dataObj = new JSONObject(result);
                if (dataObj.getInt("code") == 0) {

                    JSONArray data = dataObj.getJSONArray("data");
                    bookShelfFragment.topRecommendBooks = (List<BillBoardBookInfo>) JsonHelper.fromJson(data.toString(), new TypeToken<List<BillBoardBookInfo>>() {
                    }.getType());

                    if (bookShelfFragment.topRecommendBooks != null && !bookShelfFragment.topRecommendBooks.isEmpty()) {
                        // 首尾各补一项，便于循环滚动
                        bookShelfFragment.topRecommendBooks.add(bookShelfFragment.topRecommendBooks.get(0));
                        bookShelfFragment.topRecommendBooks.add(0, (bookShelfFragment.topRecommendBooks.get(bookShelfFragment.topRecommendBooks.size() - 2)));

                        if (topLayoutParams != null) {
                            // The banner scrolls away and comes back on any reverse scroll.
                            topLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        }
                        bookShelfFragment.topRecommendView.setVisibility(View.VISIBLE);

                        // Receives the padded list, which holds two more items than the server
                        // sent.
                        bookShelfFragment.topRecommendView.setBanners(bookShelfFragment.topRecommendBooks, 0, "bookShelfTop");

                        AnalyticsTracker.getInstance().trackEvent("RecommendedPositonView", "", "顶部推荐", new String[]{"", "书架"});
                    } else {

                        if (topLayoutParams != null) {
                            topLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        }

                        bookShelfFragment.topRecommendView.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                // A parse failure hides the banner the same way an error response does.
                e.printStackTrace();
                if (topLayoutParams != null) {
                    topLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                }

                bookShelfFragment.topRecommendView.setVisibility(View.GONE);
            }
        }
    }
}
