/*
 * Hosts a WebViewController for the URL passed in the launching Intent. onCreate reads the url and
 * web_refresh_flag extras, may append a userId parameter, and then calls initView. initView styles
 * the title bar from refreshFlag and loads the page. initView reads titleBarVisible and
 * webEnabled, which only shouldStatusBarTranslucent and isCanSwipeBack change, so those two must
 * run first for the flags to apply. onResume may reload the page and adds the points panel.
 * ActivityHandler stays registered with MessageCenter from onCreate until onDestroy and refreshes
 * or restarts member-center pages. onActivityResult passes file-chooser and JS results back into
 * the web view.
 */
package com.ixneren.reader.ui.view;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.ixneren.ads.view.AdvertManager;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.ActivityHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.WindowHeightFixer;
import com.ixneren.readerapi.network.UrlManager;
import com.common.libraries.log.WebViewLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;

public class StartNewWebActivity extends AnalyticsSupportedActivity implements View.OnClickListener {

    TitleBarView titleBar;

    String url = null, sourceUrl;
    String pageTitle;

    /**
     * Holds the web_refresh_flag extra, which defaults to 2. A value of 111 hides the right
     * title-bar button, and 333 gives a dark title bar with white text.
     */
    int refreshFlag;
    private RelativeLayout bottomView;
    private long lastClickTime;
    /**
     * Counts title-bar taps that come less than 800 ms apart. onClick uses it together with
     * lastClickTime.
     */
    private int clickCount;
    WebViewController webView;
    /**
     * Keeps the URL exactly as it came from the Intent, before the userId suffix and $parmurl
     * expansion. ActivityHandler checks it for memberCenter.
     */
    private String lastUrl;
    private ActivityHandler handler;
    ContentValues contentValues;
    /**
     * When true, onResume skips reloading the page. onCreate sets it for flags 2 and 333.
     */
    private boolean refreshOnResume = false;
    private int duibaFrom = 0;
    private boolean titleBarVisible = true;
    private boolean webEnabled = true;


    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    private void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        if (refreshFlag == 111) {
            titleBar.setRightVisibility(View.GONE);
        }
        if (refreshFlag == 333) {
            titleBar.setBackgroundColor(Color.parseColor("#FF373637"));
            titleBar.setLeftDrawable(R.mipmap.ic_task_back);
            titleBar.setTitleColor(getResources().getColor(com.cysanor.mt.R.color.white));
            titleBar.getmTitleView().getPaint().setFakeBoldText(true);
            titleBar.setTitleWithColor("购买记录", com.cysanor.mt.R.color.white);
        }
        titleBar.setOnClickListener(this);
        titleBar.setOnTitleBarClickListener(new WebTitleBarClickListener(this));
        webView = (WebViewController) findViewById(R.id.web_view);
        duibaFrom = getIntent().getIntExtra("duiba_from", 0);
        if (duibaFrom != 0) {
            webView.setDuibaFrom(duibaFrom);
        }
        // A page under the cow-card URL is laid out below the status view, and the title bar makes
        // room for the status bar.
        if (url != null && url.startsWith(UrlManager.getCowCardUrl())) {
            ((RelativeLayout.LayoutParams) webView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.status);
            titleBar.adjustForStatusBar();
        }
        webView.setWebViewCallback(new WebPageCallback(this));
        titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        webView.setEnabled(webEnabled);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("$parmurl")) {
                String repStr = url.replace("$parmurl", "");
                url = UrlManager.getUrlForMoreParams(repStr);
            }
            WebViewLog.errorObj(this, "reloadWeb:  urlString = " + url);
            webView.loadPage(url);
        }
        // bottomView is looked up only here, and addIntegralView needs it, so initView must run
        // before onResume.
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
    }

    private void addIntegralView() {
        // Runs on every onResume. The points-page URL gets an inflated panel with "get points" and
        // "exchange gift" buttons.
        if (!TextUtils.isEmpty(url) && url.contains("cx/userscore/myscore")) {
            View integralView = LayoutInflater.from(StartNewWebActivity.this).inflate(R.layout.get_integral_and_change_gift, null);
            bottomView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            bottomView.addView(integralView, lp);
            integralView.findViewById(R.id.get_integral).setOnClickListener(new GetIntegralClickListener(this));
            integralView.findViewById(R.id.change_gift).setOnClickListener(new ChangeGiftClickListener(this));
        }
    }


    private void logShopEntry() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from) && "cx/intShop/duibashop".equals(from)) {
            sendDataLog("2503", "1-2", "");
        }
    }

    /**
     * Note the argument order: the call passes accessId, value, path.
     */
    final void sendDataLog(String value, String path, String accessId) {
        StatisticsManager.getInstance().trackEvent(accessId, value, path);
    }


    @Override
    protected boolean isCanSwipeBack() {
        // Reads the Intent extra directly rather than the url field, because this can run before
        // onCreate assigns that field.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            // Pages on this host turn off swipe-back and web-view input. The same check appears in
            // shouldStatusBarTranslucent.
            webEnabled = false;
            return false;
        }
        int WEB_REFRESH_FLAG = getIntent().getIntExtra("web_refresh_flag", 2);
        if (WEB_REFRESH_FLAG == 333) {
            return false;
        }
        return true;
    }

    public void pauseWebView() {
        if (webView != null) {
            // Despite its name, this method calls refreshPage on the controller.
            webView.refreshPage();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reloadPage();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, request 100 returns the file chooser result. The callback is
            // cleared so it fires only once. Returning early also skips the checks below and the
            // UMShareAPI forwarding.
            if (requestCode == 100) {
                if (webView.filePathCallback == null) {
                    return;
                }
                webView.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                webView.filePathCallback = null;
            }
        } else {
            if (requestCode == 2) {
                if (webView.uploadMessage == null) {
                    return;
                }
                // Gives the page a Uri only when the result is RESULT_OK and data is present.
                // Otherwise it sends null, which still completes the upload request.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                webView.uploadMessage.onReceiveValue(result);
                webView.uploadMessage = null;

            }
        }
        if (requestCode == 200) {
            if (webView != null) {
                AccountData accountData = GlobalApp.getInstance().loadAccount();
                if (accountData != null) {
                    String idString = "" + accountData.getId();
                    // Reports the signed-in account to the page. For account id 42 this sends
                    // {"id":"42","result_code":{"isSuccess":0}}. Nothing is sent when no account
                    // is loaded.
                    String resultData = "{\"id\":\"" + idString + "\",\"result_code\":{\"isSuccess\":0}}";
                    webView.sendJsResult(resultData);
                }
            }
        }
        if ("个人信息".equals(titleBar.getTitle())) {
            // Request 257 reloads the page only when the title bar shows that exact title and the
            // result is RESULT_OK.
            if (requestCode == 257) {
                if (resultCode == RESULT_OK) {
                    webView.reloadPage();
                }
            }
        }
        // Every result that reaches this point is forwarded so that UMeng share and login
        // callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // On appDownload pages with a non-empty title, back steps within the web view and
            // never closes the activity.
            if (!TextUtils.isEmpty(titleBar.getmTitleView().getText().toString().trim()) && url.contains("appDownload")) {
                webView.navigateBack();
                return;
            }
            // These exact titles close the activity directly and bypass the web view's history.
            if ("积分记录".equals(titleBar.getTitle()) || "个人资料".equals(titleBar.getTitle()) || "获赠记录".equals(titleBar.getTitle())) {
                super.onBackPressed();
            } else {
                boolean cannotBack = false;
                if (webView != null && webView.getVisibility() == View.VISIBLE) {
                    // handleBackPressed returns true when the web view consumed the press. Only a
                    // false result closes the activity.
                    cannotBack = webView.handleBackPressed();
                }
                if (!cannotBack) {
                    super.onBackPressed();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_view) {
            // Rapid taps on the title bar cycle through the live hosts
            if (clickCount == 10) {
                if (UrlManager.getLiveUrl().equals("http://live-one.example")) {
                    UrlManager.setLiveUrl("http://live-two.example");
                    ToastUtil.showToast("当前:http://live-two.example");
                } else if (UrlManager.getLiveUrl().equals("http://live-three.example")) {
                    UrlManager.setLiveUrl("http://live-one.example");
                    ToastUtil.showToast("当前:http://live-one.example");
                } else if (UrlManager.getLiveUrl().equals("http://live-two.example")) {
                    UrlManager.setLiveUrl("http://live-three.example");
                    ToastUtil.showToast("当前:http://live-three.example");
                }
                clickCount = 0;
            }
            if (System.currentTimeMillis() - lastClickTime < 800) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            lastClickTime = System.currentTimeMillis();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_webview);
        initSuspension();
        WindowHeightFixer.attach(findViewById(android.R.id.content));
        handler = new ActivityHandler(this);
        if (null != getIntent()) {
            url = getIntent().getStringExtra("url");
            if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
                Bundle extras = getIntent().getExtras();
                if (null != extras) {
                    String data = extras.getString("url");
                    if (null != data) {
                        url = extras.getString("url");
                        url = "http://" + url;
                    }
                }
            }
            lastUrl = url;
            refreshFlag = getIntent().getIntExtra("web_refresh_flag", 2);
            refreshOnResume = refreshFlag == 2
                    || refreshFlag == 333;
            WebViewLog.debugObj(this, "startNewWebActivity load url:" + url);
        }
        // For this host, when an account is loaded, the user id is appended. "h/p?a=1" becomes
        // "h/p?a=1&&userId=42", and "h/p" becomes "h/p?&userId=42".
        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            AccountData accountData = GlobalApp.getInstance().loadAccount();
            StringBuffer sb = new StringBuffer(url);
            if (accountData != null) {
                try {
                    if (url.contains("?")) {
                        sb.append("&");
                    } else {
                        sb.append("?");
                    }
                    sb.append("&userId=").append(accountData.getId());
                } catch (Exception e) {
                }
                url = sb.toString();
                StatisticsManager.getInstance().trackEvent("2543", "1-2");
            }
        }
        // initView needs url and refreshFlag, so it runs only after they are resolved above.
        initView();
        logShopEntry();
        // Registering here lets MessageCenter messages reach ActivityHandler. onDestroy removes it
        // again.
        MessageCenter.addHandler(handler);
        SensorsTracker.getInstance().trackActivityScreen(this);
    }

    @Override
    protected void onDestroy() {
        AdvertManager.getInstance(this).detachContext();
        RewardVideoView.getInstance(this).release();
        super.onDestroy();
        // Unregistering and dropping queued messages stops the handler acting after destruction.
        if (handler != null) {
            MessageCenter.removeHandler(handler);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages launched with refresh flags other than 2 or 333 reload each time they resume.
        if (!TextUtils.isEmpty(url) && !refreshOnResume) {
            reloadWebView();
        }
        addIntegralView();
    }

    @Override
    protected boolean shouldStatusBarTranslucent() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            // For the same host as isCanSwipeBack, this sets translucency itself, hides the title
            // bar and disables the web view. It returns false so the default handling is skipped.
            ActivityHelper.setStatusBarTranslucent(this);
            titleBarVisible = false;
            webEnabled = false;
            return false;
        }
        return super.shouldStatusBarTranslucent();
    }

    public void loadCommonUrl(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            // UrlManager.getCommonUrl builds the full URL from urlString. Empty input loads
            // nothing.
            urlString = UrlManager.getCommonUrl(urlString);
            webView.loadPage(urlString);
        }
    }

    boolean swipeBackEnabled = false;

    public void setSwipeGestureEnabled(boolean flag) {
        // Has no effect when the activity has no swipe-back layout.
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(flag);
        }
    }

    private static class ActivityHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are still queued on the
         * main looper. handleMessage ignores messages once the activity is gone.
         */
        private WeakReference<StartNewWebActivity> activityRef;

        public ActivityHandler(StartNewWebActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartNewWebActivity activity = activityRef == null ? null : activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1314:
                        // Message 1314 refreshes the page in place, but only for member-center
                        // pages.
                        if (!TextUtils.isEmpty(activity.lastUrl) && activity.lastUrl.contains("memberCenter")) {
                            activity.webView.refreshPage();
                        }
                        break;
                    case 1554:
                    case 1555:
                        if (!TextUtils.isEmpty(activity.lastUrl) && activity.lastUrl.contains("memberCenter")) {
                            // Messages 1554 and 1555 reopen the member center with uid set to the
                            // current account id and flag 333, then close this instance.
                            String newUrl = activity.replaceUrlParam(activity.lastUrl, "uid", GlobalApp.getInstance().getAccountId() + "");
                            Intent intent = new Intent(activity, StartNewWebActivity.class);
                            intent.putExtra("url", newUrl);
                            intent.putExtra("web_refresh_flag", 333);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        break;
                }

            }
        }
    }

    public String replaceUrlParam(String url, String paramName, String paramValue) {
        String modifiedUrl;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramValue)) {
            return url;
        } else {
            // Uses a regex: paramName is inserted without escaping, and replaceAll treats $ and \
            // in paramValue specially. For example, "m?uid=5&x=1" with uid and 42 becomes
            // "m?uid=42&x=1". If the parameter is absent, the URL is returned unchanged.
            modifiedUrl = url.replaceAll("(" + paramName + "=[^&]*)",
                    paramName + "=" + paramValue);
        }
        return modifiedUrl;
    }
}
