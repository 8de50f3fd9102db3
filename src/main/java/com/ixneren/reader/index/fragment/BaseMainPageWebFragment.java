/*
 * Main-page tab that shows a URL in a WebViewController placed under the base class's app bar.
 * initView registers this class as both the app-bar offset listener and the TitleBarBehavior
 * offset listener, binds the web view and loads getUrl. onDestroyView unregisters both listeners
 * before the base cleanup runs. The web view is enabled only while the app bar is fully expanded,
 * and reload asks the web view to load the current page again.
 */
package com.ixneren.reader.index.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.common.DatabaseFileHelper;
import com.ixneren.reader.ui.util.ToastUtils;
import com.ixneren.reader.ui.view.TitleBarBehavior;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.common.GlobalConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.xiadu.book.R;

public abstract class BaseMainPageWebFragment extends BaseMainPageFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {


    private WebViewController webView;



    /**
     * Separate from the base class field of the same name; after initView, both refer to the
     * tab_bar_layout view.
     */
    private AppBarLayout mAppBarLayout;

    protected abstract String getUrl();

    protected abstract String getPageTitle();


    @Override
    public void onHotWordChanged(String keyword) {
    }



    private void loadUrl() {
        String url = getUrl();
        // A null or empty URL loads nothing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadPage(url);
        }
    }


    @Override
    public boolean canScroll() {
        // True only while the page content is taller than the web view itself.
        return webView.getContentHeight() > webView.getHeight();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so an
        // offset of -1 already disables the web view.
        if (verticalOffset >= 0) {
            webView.setEnabled(true);
        } else {
            webView.setEnabled(false);
        }
    }

    @Override
    protected void initView() {
        // Called from the base onCreateView after mRootView is set. The layout must contain
        // tab_bar_layout and web_view, because neither lookup is null-checked.
        mAppBarLayout = (AppBarLayout) findViewById(R.id.tab_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(this);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (layoutParams.getBehavior() instanceof TitleBarBehavior) {
            ((TitleBarBehavior)layoutParams.getBehavior()).setOffsetListener(this);
        }
        mTitleView.setOnClickListener(BaseMainPageWebFragment.this);
        webView = (WebViewController) findViewById(R.id.web_view);
        webView.setWebViewCallback(new WebPageTitleListener(BaseMainPageWebFragment.this));
        loadUrl();
    }

    private long lastClickTime = 0L;

    private int clickCount = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 快速连续点击标题栏8次时导出数据库
        if (v.getId() == R.id.title_bar_view && BaseMainPageWebFragment.class.getName().equals("CompetitiveFragment")){
            long now = System.currentTimeMillis();
            // A click within 800 ms of the previous one raises the count, and a slower click
            // resets it to 0. The first click of a fast run therefore counts as 0, and the count
            // reaches 8 on the ninth click.
            if (now - lastClickTime <= 800) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            lastClickTime = now;

            if (clickCount == 8) {
                String destDbFilePath = "data/data/" + getActivity().getPackageName() + "/databases/SKDB.db";
                DatabaseFileHelper.copyFile(destDbFilePath, GlobalConstants.DATABASE_EXPORT_DIR, "SKDB.db");
                ToastUtils.show(R.string.txt_database_import_success);
                // Reset so that another export needs a new run of clicks.
                clickCount = 0;
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        // Undoes the two registrations made in initView; the base class then removes its own
        // listeners.
        mAppBarLayout.removeOnOffsetChangedListener(this);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (layoutParams.getBehavior() instanceof TitleBarBehavior) {
            ((TitleBarBehavior)layoutParams.getBehavior()).setOffsetListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        // Does nothing before initView has bound the web view.
        if (webView != null) {
            webView.reloadPage();
        }
    }

}
