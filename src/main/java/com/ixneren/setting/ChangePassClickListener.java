/*
 * Click handler for the change-password row. It opens StartNewWebActivity with UrlManager's
 * change-password url as the "url" extra, logs a statistics event and reports the click to the
 * Sensors auto-track helper.
 */
package com.ixneren.setting;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChangePassClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    ChangePassClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        // The held SettingActivity is both the Intent's context and the activity that starts it,
        // so the web page opens on top of the settings screen.
        final Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getNewChangePassUrl());
        activity.startActivity(intent);
        StatisticsManager.getInstance().logEvent("2512", "1-1");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
