package com.ixneren.reader.index.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.reader.index.adapter.MyCenterAdapter;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.ui.util.StatisticsManager;

import client.ext.board.common.UrlRouter;

/**
 * Opens a my-center entry: a web or client link through the router, or an activity named by its
 * class. The tapped row is remembered so that it can be redrawn later.
 */
class MyCenterItemClickListener implements MyCenterAdapter.OnItemClickListener {
    final MyCenterFragment fragment;

    MyCenterItemClickListener(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, SidebarData data) {
        fragment.clickPosition = position;
        StatisticsManager.getInstance().logEvent(data.getId(), "2522", "1-1", data.getName());
        String url = data.getUrl();
        Activity activity = fragment.getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("://") || url.startsWith("readBook:")) {
            UrlRouter.open(activity, url, "my_center");
            return;
        }
        try {
            Class<?> clazz = Class.forName(url.trim());
            if (Activity.class.isAssignableFrom(clazz)) {
                activity.startActivity(new Intent(activity, clazz));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
