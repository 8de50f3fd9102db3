package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.os.Bundle;

import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.xiadu.book.R;

/**
 * A plain web page ("url" extra) with a title bar. The page can set the title, turn on sharing and
 * close itself; "open_main" makes closing return to the main frame.
 */
public class WebViewActivity extends AnalyticsSupportedActivity {
    TitleBarView titleBar;
    WebViewController webView;
    boolean shareEnabled;
    ContentValues shareValues;
    int shareId;
    boolean openMainOnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_view);
        titleBar = (TitleBarView) findViewById(R.id.web_title_bar);
        webView = (WebViewController) findViewById(R.id.web_content);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setRightDrawable(R.drawable.webview_finish);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnTitleBarClickListener(new WebViewTitleBarListener(this));
        shareId = getIntent().getIntExtra("share_id", 0);
        openMainOnClose = getIntent().getBooleanExtra("open_main", false);
        webView.setWebViewCallback(new WebViewJsBridge(this));
        webView.loadPage(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
