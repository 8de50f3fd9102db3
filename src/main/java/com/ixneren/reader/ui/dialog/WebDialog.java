/*
 * Dialog that hosts a web view controller and loads the URL passed to newInstance. Its height
 * defaults to 32.8% of the screen height and can be overridden by a positive percentage.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class WebDialog extends BaseDialog {

    public WebDialog() {
        // E.g. on a 2000 px tall screen the default height is (int)(2000 × 0.328) = 656 px.
        setDialogHeight((int) (NetworkUtils.getScreenSize().second.intValue() * 0.328));
    }

    public static WebDialog newInstance(String url, double heightPercent) {
        WebDialog dialog = new WebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        // A zero or negative percentage keeps the constructor's default; 0.5 on a 2000 px screen
        // gives 1000 px.
        if (heightPercent > 0) {
            dialog.setDialogHeight((int) (NetworkUtils.getScreenSize().second.intValue() * heightPercent));
        }
        return dialog;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        WebViewController webViewController = (WebViewController) findView(R.id.web_view);
        // The callback and the refresh setting are applied before init runs.
        webViewController.setWebViewCallback(new WebDialogCallback(this));
        webViewController.setDisablePullRefresh(true);
        webViewController.init();
        String url = savedInstanceState.getString("url");
        // An empty or missing URL leaves the web view without any page loaded.
        if (!TextUtils.isEmpty(url)) {
            webViewController.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bottom_webview;
    }
}
