/*
 * Applies tab names loaded by TabDataManager to a BookStoreFragment. It hides loading UI, records
 * a statistics event on the first load, updates the tab bar and the selected tab, shows that tab's
 * data, and then signals that the tab load is finished.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import app.reader.store.data.TabDataManager;
import com.ixneren.reader.ui.util.StatisticsManager;

import java.util.List;

class TabDataCallback extends TabDataManager.TabCallback {
    final BookStoreFragment fragment;

    TabDataCallback(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabsLoaded(List<String> data, boolean first) {
        super.onTabsLoaded(data, first);
        // Returns early when the fragment is detached or its activity is finishing, so no views
        // are touched and finishTabLoad is not called.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (fragment.getMainActivty() != null) {
            fragment.getMainActivty().dismissLoading();
        }
        if (first && fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        /* 统计 */
        if (first) {
            String testResult;
            if (data != null && !data.isEmpty()) {
                testResult = "加载成功";
            } else {
                testResult = "加载失败";
            }
            StatisticsManager.getInstance().addEvent("", "2300", "1-1", testResult);
        }
        if (data != null && !data.isEmpty()) {
            fragment.tabBar.replaceAll(data);
            // Keeps the previously selected tab if it is still in the new list, otherwise falls
            // back to the first name. For example, tabs [A, B] with current C selects A.
            String curTabName = !TextUtils.isEmpty(fragment.currentTabName) && data.contains(fragment.currentTabName) ? fragment.currentTabName : data.get(0);
            fragment.currentTabName = curTabName;
            fragment.tabBar.setSelected(fragment.currentTabName);
            fragment.showTabData(TabDataManager.getInstance().getTabData(fragment.currentTabName), first);

        }
        // Reached whenever the activity is live, including for null or empty data, so the fragment
        // gets its finish signal after every such load.
        fragment.finishTabLoad();
    }

}
