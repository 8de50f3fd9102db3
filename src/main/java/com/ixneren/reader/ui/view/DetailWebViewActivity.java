/*
 * Activity that shows one web page whose address arrives in the "url" intent extra. onCreate sets
 * the layout, reads the extra and then calls initView, which wires the web view controller, the
 * banner and the title bar and loads the page. The rewritten address is kept in url so reloadUrl
 * reuses it. The back key goes to the web view first.
 */
package com.ixneren.reader.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * 加载固定的URL地址页面
 */
public class DetailWebViewActivity extends AnalyticsSupportedActivity implements View.OnClickListener {

    private String url = null;

    TitleBarView titleBar;

    private AdvtisementBannerView adBanner;

    private WebViewController webViewController;

    private void initView() {
        adBanner = (AdvtisementBannerView) findViewById(R.id.ll_adview);
        adBanner.setPageId(getPageId());
        webViewController = (WebViewController) findViewById(R.id.web_view);
        webViewController.setWebViewCallback(new DetailWebViewCallback(this));
        if (!TextUtils.isEmpty(url)) {
            // A $parmurl marker is removed and the remainder is passed to
            // UrlManager.getUrlForMoreParams; for example page$parmurl becomes page before that
            // call. The result replaces url, so the rewrite happens only once.
            if (url.contains("$parmurl")) {
                url = UrlManager.getUrlForMoreParams(url.replace("$parmurl", ""));
            }
            webViewController.loadUrl(url);
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setRightDrawable(R.drawable.icon_home);
        titleBar.setOnTitleBarClickListener(new DetailTitleBarClickListener(this));
    }

    @Override
    public String getPageId() {
        // The hash code gives each activity instance a distinct page id, which the banner also
        // receives in initView.
        return "DetailWebViewActivity." + this.hashCode();
    }

    public void reloadUrl() {
        if (!TextUtils.isEmpty(url)) {
            webViewController.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action runs only when the web view controller reports that it did not
        // handle the press itself.
        if (!webViewController.handleBackPressed())
            super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_webview);
        initSuspension();
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApp.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBanner != null)
            adBanner.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.stop();
    }
}
