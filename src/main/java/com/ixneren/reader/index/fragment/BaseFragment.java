/*
 * Base fragment that inflates its layout once per view lifetime and calls the subclass initView
 * after the view exists. It holds back onLazyLoadData until the view is created and the fragment
 * is marked visible. Two flags, set by onViewCreated and setUserVisibleHint, meet in lazyLoad, and
 * whichever event arrives second triggers the load. It also keeps one loading popup, opened by
 * showLoading and closed by dismissLoading, and forwards lifecycle events to SensorsData tracking.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.impl.LoadingPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public abstract class BaseFragment extends Fragment {

    private LoadingPopupView loadingDialog;

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected View findViewById(int id) {
        // Searches rootView, so it only works between onCreateView, which assigns the root, and
        // onDestroyView, which clears it.
        return rootView.findViewById(id);
    }

    protected View rootView;

    //懒加载
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    protected void lazyLoad() {
        // Example: a visible hint that arrives before the view exists only records its flag; the
        // later onViewCreated then finds both flags true and loads.
        if (viewCreated && visibleToUser) {
            onLazyLoadData();
            // Both flags are cleared after loading, so the data loads once and loads again only
            // after both flags have been set anew.
            viewCreated = false;
            visibleToUser = false;
        }
    }

    protected void onLazyLoadData() {

    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutID(), container, false);
        }
        // A reused root may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes the next onCreateView inflate a fresh layout.
        rootView = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // Set after initView so that onLazyLoadData runs against views that are already bound.
        viewCreated = true;
        lazyLoad();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            lazyLoad();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    protected void showLoading(String message) {
        BasePopupView dialog = loadingDialog;
        // A popup that is currently showing is dismissed and the same instance is shown again.
        // Otherwise a new loading popup is built, which includes the case where one exists but is
        // hidden.
        if (dialog != null && dialog.isShow()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog = new XPopup.Builder(getActivity()).dismissOnTouchOutside(Boolean.valueOf(false))
                    .asLoading("正在加载...", R.layout.loading_dialog);
        }
        loadingDialog.show();
    }

    protected void showLoading() {
        showLoading(getString(R.string.txt_loading));
    }
}
