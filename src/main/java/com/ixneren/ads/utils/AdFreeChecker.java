package com.ixneren.ads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Two checks around ads. isAdFree() answers from the stored account whether the user reads without
 * ads (VIP or top shield). The others handle an ad's accidental-click switch (acs): it applies to a
 * slot until a click on that slot has been recorded today, so it fires at most once a day per slot.
 */
public class AdFreeChecker {

    private static final String PREFS = "ad_click_switch";

    private AdFreeChecker() {
    }

    /** True when the signed-in account has no ads: a VIP or a top-shield account. */
    public static boolean isAdFree() {
        GlobalApp app = GlobalApp.getInstance();
        AccountData account = app == null ? null : app.loadAccount();
        return account != null && (account.isVip() || account.isTopShieldAd());
    }

    /** True when the ad's accidental-click switch is on and its slot has no click recorded today. */
    public static boolean isAdFree(AdvertData data) {
        return check(data);
    }

    public static boolean check(AdvertData data) {
        if (data == null || data.getAcs() != 1 || TextUtils.isEmpty(data.getAdvId())) {
            return false;
        }
        SharedPreferences prefs = prefs();
        return prefs == null || !today().equals(prefs.getString(data.getAdvId(), ""));
    }

    /** Records a click on a slot whose switch applied, which turns the switch off for today. */
    public static void check(String advId) {
        if (TextUtils.isEmpty(advId)) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(advId, today()).apply();
        }
    }

    public static void checkAdFree(String advId) {
        check(advId);
    }

    public static void markAdFree(String advId) {
        check(advId);
    }

    public static void recordCacheClick(String advId) {
        check(advId);
    }

    private static SharedPreferences prefs() {
        GlobalApp app = GlobalApp.getInstance();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
