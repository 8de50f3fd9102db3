package com.cysanor.freebook.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;

/** The signed-in account, kept in the app's preferences as JSON. */
public final class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    private static final String PREFS = "account_info";
    private static final String KEY = "account";

    private AccountData account;

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the stored account. */
    public synchronized void init() {
        account = JsonUtils.fromJson(prefs().getString(KEY, null), AccountData.class);
    }

    public synchronized AccountData getAccount() {
        if (account == null) init();
        return account;
    }

    /** Stores the account; null signs out. */
    public synchronized void saveAccount(AccountData account) {
        this.account = account;
        if (account == null) {
            prefs().edit().remove(KEY).apply();
        } else {
            prefs().edit().putString(KEY, JsonUtils.toJson(account)).apply();
        }
    }
}
