/*
 * Receives page titles from a web view bridge for BaseMainPageWebFragment. Once a non-empty title
 * arrives, the title bar's left view becomes invisible but keeps its space; an empty or null title
 * changes nothing.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.view.WebViewJsBridgeBase;

class WebPageTitleListener extends WebViewJsBridgeBase {

    final BaseMainPageWebFragment fragment;

    WebPageTitleListener(BaseMainPageWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleReceived(String title) {
        if (!TextUtils.isEmpty(title)) {
            fragment.mTitleView.setLeftVisibility(View.INVISIBLE);
        }
    }
}
