package com.ixneren.reader.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The app's web page view: loads the app's h5 pages with JavaScript on and exposes the "android"
 * bridge (close, setTitle, share, shareConfig), whose calls reach the host's callback on the main thread.
 */
public class WebViewController extends WebView {
    public static final String TAG = "WebViewController";

    /** Request code the host activity gets the chosen file under (for page file inputs). */
    public static final int FILE_CHOOSER_REQUEST = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The page's context, and the view itself under the names the page callbacks use. */
    final Context context;
    final WebView webView = this;
    final WebView innerWebView = this;
    /** The rewarded-video slot a page asked for. */
    String rewardAdId;
    /** The page's pending file input, answered by the host's onActivityResult. */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;
    private WebViewJsBridgeBase callback;
    private boolean disablePullRefresh;
    private int duibaFrom;
    private boolean initialized;

    public WebViewController(Context context) {
        this(context, null);
    }

    public WebViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /** Sets up the page settings and the bridge (done once). */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a link to a book's detail opens the app's book page instead
                return com.ixneren.reader.ui.ReaderNavigator.handleBookDetailUrl(context, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                try {
                    ((Activity) getContext()).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                    return true;
                } catch (Exception e) {
                    filePathCallback = null;
                    return false;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callback != null) {
                    callback.onTitleReceived(title);
                }
            }
        });
        addJavascriptInterface(new Bridge(), "android");
        addJavascriptInterface(new com.ixneren.reader.ui.util.H5Android(context, this), "H5Android");
    }

    public void setWebViewCallback(WebViewJsBridgeBase callback) {
        this.callback = callback;
    }

    public void setDisablePullRefresh(boolean disable) {
        this.disablePullRefresh = disable;
    }

    /** Where a points-shop page was opened from; sent to the page as "duiba_from". */
    public void setDuibaFrom(int from) {
        this.duibaFrom = from;
    }

    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (duibaFrom != 0 && !url.contains("duiba_from=")) {
            url = url + (url.contains("?") ? "&" : "?") + "duiba_from=" + duibaFrom;
        }
        loadUrl(url);
    }

    public void reloadPage() {
        reload();
    }

    public void refreshPage() {
        reload();
    }

    /** Goes one page back in the page history when there is one. */
    public void navigateBack() {
        if (canGoBack()) {
            goBack();
        }
    }

    /** Back key: goes back in the page history; false when there is none (the host handles it). */
    public boolean handleBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private void callJs(String function, String arg) {
        String js = "javascript:" + function + "(" + JSONObject.quote(arg == null ? "" : arg) + ")";
        evaluateJavascript(js, null);
    }

    /** Hands a JSON result (e.g. a sign-in) to the page's onJsResult function. */
    public void sendJsResult(String json) {
        callJs("onJsResult", json);
    }

    /** Hands an app event to the page (its onJsEvent function). */
    public void postEvent(String message) {
        callJs("onJsEvent", message);
    }

    /** Hands a result to the page, as sendJsResult does. */
    public void postResult(String message) {
        sendJsResult(message);
    }

    /** Tells the page how a rewarded video ended (its rewardResult function). */
    public void notifyRewardResult(String result) {
        callJs("rewardResult", result);
    }

    private final class Bridge {
        @JavascriptInterface
        public void close() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSetTitle(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void share(final String url) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && url != null) {
                        Uri uri = Uri.parse(url);
                        callback.onShare(uri, uri.getQueryParameterNames());
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareConfig(final String config) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onShareConfig(config);
                    }
                }
            });
        }

        private void post(Runnable r) {
            mainHandler.post(r);
        }
    }
}
