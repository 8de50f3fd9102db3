package com.ixneren.reader.ui.view;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.ui.ReaderNavigator;

import java.util.Set;

/** The page's requests to the web screen: close, title, share settings and share. */
class WebPageCallback extends WebViewJsBridgeBase {
    final StartNewWebActivity activity;

    WebPageCallback(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSetTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            activity.pageTitle = title;
            activity.titleBar.setTitle(title);
        }
    }

    /** The document title is shown while the page has not set one through the bridge. */
    @Override
    public void onTitleReceived(String title) {
        if (TextUtils.isEmpty(activity.pageTitle) && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onShareConfig(String config) {
        activity.contentValues = null;
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            org.json.JSONObject object = new org.json.JSONObject(config);
            ContentValues values = new ContentValues();
            values.put("share_title", object.optString("share_title"));
            values.put("share_desc", object.optString("share_desc"));
            values.put("share_contenturl", object.optString("share_contenturl"));
            values.put("share_targeturl", object.optString("share_targeturl"));
            activity.contentValues = values;
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** Shares what the page passed (title, desc, image, url query parameters), else the page's share settings. */
    @Override
    public void onShare(Uri uri, Set<String> keys) {
        ContentValues values = activity.contentValues;
        if (keys != null && !keys.isEmpty()) {
            values = new ContentValues();
            for (String key : keys) {
                values.put(key, uri.getQueryParameter(key));
            }
        }
        if (values != null) {
            ReaderNavigator.openSocialShare(activity, values);
        }
    }
}
