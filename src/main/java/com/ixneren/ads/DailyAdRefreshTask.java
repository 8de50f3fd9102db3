/*
 * Runs the daily advert refresh at most once per calendar day, by checking the stored last-refresh
 * time against today's date on the device.
 */
package com.ixneren.ads;

import android.text.format.DateUtils;

import com.ixneren.reader.ui.util.DailyRefreshPrefs;
import com.ixneren.reader.ui.util.GlobalApp;

final class DailyAdRefreshTask implements Runnable {

    @Override
    public void run() {
        if (!DateUtils.isToday(DailyRefreshPrefs.getInstance().getLastDailyRefreshTime())) {
            try {
                GlobalApp.getAdRefresher().refreshDailyAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The time is saved even when the refresh throws, so a failing refresh is not retried
            // until the next day.
            DailyRefreshPrefs.getInstance().setLastDailyRefreshTime(System.currentTimeMillis());
        }
    }
}
