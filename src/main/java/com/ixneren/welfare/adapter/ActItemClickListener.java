/*
 * Handles a tap on one welfare activity row, first logging a welfare_click button event named
 * after the activity. Type 1 activities start a reward video through the owning adapter, unless no
 * uses remain today. Type 2 activities open the activity's link in StartNewWebActivity after the
 * link is rewritten. Every exit path, including the early returns, reports the click to the
 * analytics auto-tracker before leaving.
 */
package com.ixneren.welfare.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.welfare.entity.WelfAreActBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActItemClickListener implements View.OnClickListener {
    /**
     * Holder, bean and position are fixed when the listener is built, so a click acts on the row
     * as it was bound then.
     */
    final ActAdapter.ActViewHolder holder;
    final WelfAreActBean.DataBean.WelfareActivitiesBean bean;
    final int position;

    ActItemClickListener(ActAdapter.ActViewHolder actViewHolder, WelfAreActBean.DataBean.WelfareActivitiesBean welfareActivitiesBean, int position) {
        this.holder = actViewHolder;
        this.bean = welfareActivitiesBean;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String deviceID;
        SensorsTracker.getInstance().trackButtonClick("welfare_click",bean.getName());
        int type = bean.getType();
        // Type values other than 1 and 2 skip both branches and only reach the trailing tracking
        // call.
        switch (type){
            case 1:
                //点击看视频或者链接
                if ( bean.getResidueNum() <=0){
                    ToastUtil.show("今日次数已用完");
                    // The return skips the tracking call at the end of the method, so the click is
                    // reported here.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                holder.adapter.startRewardVideo(position,bean.getId(),bean.getAdPlace());
                break;
            case 2:
                //点击看视频或者链接
                String link = bean.getLinkAddress();
                // A null or empty link does nothing beyond tracking the click.
                if (TextUtils.isEmpty(link)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Links that already contain device=android go to the adapter's getDeviceID, and
                // all other links go to UrlManager.getUrlForMoreParams. Either result is passed on
                // as the url extra.
                if (link.contains("device=android")){
                     deviceID = holder.adapter.getDeviceID(link);
                }else {
                     deviceID = UrlManager.getUrlForMoreParams(link);
                }
                Intent intent2 = new Intent(holder.adapter.context, StartNewWebActivity.class);
                TextUtils.isEmpty(deviceID);
                intent2.putExtra("url",deviceID);
                holder.adapter.context.startActivity(intent2);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
