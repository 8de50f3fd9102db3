/*
 * Base for main-page tabs. onCreateView inflates the layout, can wire a title bar whose search box
 * hint follows the shared SearchManager hot word, and hooks the app bar offset listener and
 * TitleBarBehavior before calling the subclass initView. onDestroyView undoes each registration
 * and removes the page from the database service by its page id. Visibility and lifecycle
 * callbacks report to JPush, Umeng and SensorsData, and a loading popup is offered through
 * showLoading and dismissLoading. Subclasses choose the title, search and user-avatar parts
 * through the show* hooks.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.ixneren.reader.search.SearchManager;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.TitleBarBehavior;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.ui.view.widget.TitleInputView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.impl.LoadingPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.xiadu.book.R;

/**
 * 首页基类
 */
public abstract class BaseMainPageFragment extends Fragment implements SearchManager.HotWordListener, TitleBarBehavior.TitleBarOffsetListener {

    protected int mStatusHeight;

    protected TitleBarView mTitleView;

    protected TitleInputView mTitleInputView;

    protected AppBarLayout mAppBarLayout;
    protected AppBarLayout.LayoutParams mStatusLp;
    protected View mStatusView;
    protected View mRootView;

    protected boolean isFrameActivity = true;
    int mLastOffset = -1;
    /**
     * One instance is made per fragment, so the object that onCreateView adds is the same one that
     * onDestroyView removes.
     */
    private AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarOffsetListener(this);

    private LoadingPopupView mLoadingDialog;

    protected abstract void initView();

    protected abstract String getPageId();

    public void showFragment() {

    }

    protected abstract int getLayoutID();

    protected boolean showTitle() {
        return true;
    }

    protected boolean showSearch() {
        return true;
    }

    protected boolean showUserHeaderOnTitle() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every class except one whose simple name is CompetitiveFragment reports its canonical
        // name to JPush as resumed when its view is created.
        if (!getClass().getSimpleName().equals("CompetitiveFragment")) {
            String fragmentName = getClass().getCanonicalName();

            Log.e("PushMessageReceiver", "onCreateView==" +  fragmentName);

            JPushInterface.onFragmentResume(GlobalApp.getAppContext(), fragmentName);
        }

        // Must be assigned before any findViewById call below, because those calls search
        // mRootView. A root that a subclass has already inflated and bound (BaseFragment) is kept.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutID(), container, false);
        }
        if (showTitle()) {
            // The lookup searches mRootView, which is assigned just above.
            mTitleView = (TitleBarView) findViewById(R.id.title_bar_view);
        }

        if (!(getActivity() instanceof FrameActivity)) {
            // Recorded before setUserHeader runs, because setUserHeader does nothing outside a
            // FrameActivity.
            isFrameActivity = false;
        }

        // The search box is placed inside mTitleView, so it also needs showTitle; with the title
        // turned off no search box exists and onHotWordChanged does nothing.
        if (showSearch() && showTitle()) {
            mTitleInputView = new TitleInputView(getActivity(), false);
            // The current hot word is applied once here; later changes arrive through
            // onHotWordChanged after the listener is registered below.
            mTitleInputView.setHint(SearchManager.getInstance().getHotWord(), true);
            mTitleView.setCenterView(mTitleInputView, false, false);
        }

        if(showTitle()) {
            mTitleView.setOnTitleBarClickListener(new MainPageTitleBarListener(BaseMainPageFragment.this));
        }
        mAppBarLayout = (AppBarLayout) findViewById(R.id.tab_bar_layout);

        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(appBarListener);
            try {
                // The cast and behavior lookup assume the app bar sits directly in a
                // CoordinatorLayout. Any exception is swallowed, so the plain offset listener
                // added above still works without the behavior hook.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof TitleBarBehavior) {
                    ((TitleBarBehavior)behavior).setOffsetListener(this);
                }
            } catch (Exception e) {
            }
        }

        mStatusView = findViewById(R.id.tab_status_view);
        if(mStatusView != null){
            mStatusLp = (AppBarLayout.LayoutParams) mStatusView.getLayoutParams();
            // The status bar height is read only when the layout has a status spacer view.
            mStatusHeight =  DeviceUtils.getStatusBarHeight();
        }

        SearchManager.getInstance().addHotWordListener(this);
        // Runs after all shared fields are set, so subclasses may use mTitleView, mAppBarLayout
        // and mStatusView in initView.
        initView();
        if(showUserHeaderOnTitle()) {
            // Runs last, so any title bar found above can receive the avatar.
            setUserHeader();
        }
        return mRootView;
    }

    protected View findViewById(int id) {
        // Follows the same rule as the lookups in onCreateView: mRootView must already be set.
        return mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors each registration made in onCreateView. mAppBarLayout stays null when the layout
        // has no app bar, and in that case nothing was registered.
        if (mAppBarLayout != null) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)
                    mAppBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof TitleBarBehavior) {
                ((TitleBarBehavior)behavior).setOffsetListener(null);
            }
            mAppBarLayout.removeOnOffsetChangedListener(appBarListener);
        }
        // SearchManager is reached through a shared instance, so without this removal it would
        // keep calling onHotWordChanged on a fragment that has no view.
        SearchManager.getInstance().removeHotWordListener(this);
        String pageId = getPageId();
        // A null or empty page id skips the remote call. A RemoteException from the database
        // service is printed and not rethrown.
        if (!TextUtils.isEmpty(pageId)) {
            try {
                GlobalApp.getDbService().removePage(pageId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mRootView = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {

        // JPush page state follows hidden: shown fragments are reported as resumed and hidden ones
        // as paused, with the same exclusion as in onCreateView.
        if (!getClass().getSimpleName().equals("CompetitiveFragment")) {

            String fragmentName =  getClass().getCanonicalName();

            if (!hidden) {
                Log.e("PushMessageReceiver", "onHiddenChanged--Resume==" +  fragmentName);
                JPushInterface.onFragmentResume(GlobalApp.getAppContext(), fragmentName);
            } else {
                Log.e("PushMessageReceiver", "onHiddenChanged--Pause==" +  fragmentName);
                JPushInterface.onFragmentPause(GlobalApp.getAppContext(), fragmentName);
            }
        }

        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onHotWordChanged(String keyword) {
        if (mTitleInputView != null) {
            mTitleInputView.setHint(keyword, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Analytics errors are printed and swallowed so they never interrupt the lifecycle
            // call.
            MobclickAgent.onPageEnd(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

   protected abstract void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setUserHeader() {
        if (!isFrameActivity) {
            return;
        }
        if(!showUserHeaderOnTitle()) return;
        // Returns without change when the host is missing or finishing, or when no title bar was
        // found.
        if (getMainActivty() == null || getMainActivty().isFinishing()
                || mTitleView == null) return;
        Bitmap bitmap = getMainActivty().getUserHeader();
        // A recycled bitmap cannot be drawn, so it falls back to the default avatar just as a null
        // one does.
        if (bitmap != null && !bitmap.isRecycled()) {
            mTitleView.setLeftRoundImage(bitmap);
        } else {
            mTitleView.setLeftRoundImage(R.drawable.icon_dft_user_head);
        }
    }

    protected FrameActivity getMainActivty() {
        // The cast throws for a host that is not a FrameActivity; setUserHeader checks
        // isFrameActivity before calling it.
        return (FrameActivity) getActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    protected void showLoading(String message) {
        // A popup that is still showing is dismissed first, and a new popup is built on every
        // call.
        BasePopupView dialog = mLoadingDialog;
        if (dialog != null && dialog.isShow()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        mLoadingDialog = new XPopup.Builder(getActivity()).dismissOnTouchOutside(Boolean.valueOf(false))
                .asLoading("正在加载...", R.layout.loading_dialog);
        mLoadingDialog.show();
    }

    protected void showLoading() {
        showLoading(getString(R.string.txt_loading));
    }

    protected boolean onCustomerOffsetChanged(int verticalOffset){
        // The default reports that the offset change was not handled.
        return false;
    }

    /** Whether the page's content can still scroll; pages with a list answer for it. */
    public boolean canScroll() {
        return false;
    }

    public abstract void reload();
}
