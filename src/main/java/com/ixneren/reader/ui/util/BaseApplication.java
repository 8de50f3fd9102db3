/*
 * Application subclass that reads manifest metadata (build target, channel, analytics keys) into
 * cached fields. The target then chooses logging levels, crash-reporter settings and analytics
 * keys. onCreate calls loadPackageInfo first, and the screen and SDK setup after it depend on the
 * fields it fills; the lazy getters re-run it while their field is still empty. Full analytics and
 * crash reporting start only when isVersionTrusted passes; otherwise analytics is only
 * pre-initialised. The current account is cached here and filled on demand from
 * DeviceInfoProvider, and switchAccount saves it back and resets per-user state when the user id
 * changes.
 */
package com.ixneren.reader.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.util.AppInfoUtils;
import com.ixneren.reader.util.EarnMoneyUtil.EarnIntegralSync;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.helper.AppInitHelper;
import com.ixneren.push.jpush.JPushManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.MainProcessHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.cysanor.freebook.common.DeviceInfoProvider;
import app.reader.manager.ReaderServices;
import com.tencent.bugly.crashreport.CrashReport;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomLogInfo;
import com.umeng.airec.RecAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCustomLogInfoBuilder;
import com.xiadu.book.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseApplication extends Application {
    private String appChannel;
    private String appId;
    private String versionName;
    private String umId;

    /**
     * -1 means not loaded yet; getVersionCode reloads package info while it stays -1.
     */
    private int versionCode = -1;
    private String packageName;

    private AppCacheManager utilsHelper;

    private int screenWidth;
    private int screenHeight;
    /**
     * Set at the end of loadPackageInfo. updateScreenSize reads it without a null check, so
     * loadPackageInfo must have run first.
     */
    private DisplayMetrics displayMetrics;
    private String appLabel;

    /**
     * Taken from the TARGET metadata. The four isXxx checks compare it ignoring case, so a missing
     * value makes all of them false.
     */
    private String target;

    private String umengAppKey;
    private String umengMessageSecret;

    private AccountData account;
    private boolean showClose;

    private boolean flag;

    /**
     * Uses reflection to stop the runtime's internal FinalizerWatchdogDaemon instance, only when
     * Build.MANUFACTURER contains the checked name. Any failure is printed and ignored.
     */
    private void disableOppoFinalizerWatchdog() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.contains("OPPO")) {
                try {
                    Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    method.invoke(field.get(null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full display size. If the call
     * fails, it falls back to the resource display metrics.
     */
    private DisplayMetrics getRealDisplayMetrics() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> clazz = Class.forName("android.view.Display");
            Method method = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
        } catch (Exception e) {
            displayMetrics = getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    private void updateScreenSize() {
        DisplayMetrics displayMetrics = this.displayMetrics;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Fills version name and code, label and package name. The metadata-driven setup runs only
     * when metadata exists, but displayMetrics is refreshed in every case.
     */
    private void loadPackageInfo() {
        PackageManager pm = getPackageManager();
        try {
            // 获取版本名和 versionCode
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;

            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appLabel = getResources().getString(appInfo.labelRes);
            packageName = getPackageName();
            if (appInfo != null && appInfo.metaData != null) {
                if (isVersionTrusted()) {
                    applyAppInfo(this, appInfo);
                }
                GlobalApp.getInstance().initGlobalSettings();

                // target must be read before isAlpha, isBeta and initLogger below, since each of
                // them branches on it.
                target = appInfo.metaData.getString("TARGET");
                umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
                umengMessageSecret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
                // The suffix is added to whatever appChannel holds at this point, e.g. "store"
                // becomes "store_test" for alpha and "store_beta" for beta.
                if (isAlpha()) {
                    appChannel = appChannel + "_test";
                } else if (isBeta()) {
                    appChannel = appChannel + "_beta";
                }
                showClose = appInfo.metaData.getBoolean("IS_SHOW_CLOSE");

                initLogger();

                GlobalApp.getInstance().initSingleChannel();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is treated as fatal and rethrown unchecked.
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
        displayMetrics = getRealDisplayMetrics();
    }

    private void initCockroach() {
        // The crash guard is installed only for release targets.
        if (!isRelease()) { // 仅在Release环境使用
            return;
        }
        com.cread.cockroach.Cockroach.install(this, new CrashGuardHandler(this));
    }

    private void initLogger() {
        // Any other target, including an unset one, gets the release logging setup.
        if (isAlpha() || isBeta() || isQa()) { // alpha，qa和beta都打印Log
            WebViewLog.isRelease = false;
            WebViewLog.enable(2);
        } else {
            WebViewLog.isRelease = true;
            WebViewLog.enable(6);
        }
        Logger.init(false, "CREAD");
        AppInitHelper.getInstance().init(this);
        WebViewLog.loadConfig(getExternalFilesDir("").getAbsolutePath() + "/logs/.debug");
    }

    private void preInitUmeng() {
        // Used by onCreate in place of initUmeng when isVersionTrusted fails.
        UMConfigure.preInit(this, getUmengAppKey(), getAppChannel());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            disableOppoFinalizerWatchdog();
            // MainProcessHelper runs only above API level 28 and only in the main process, whose
            // name equals the package name. Exceptions are printed so attaching the context still
            // completes.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                String processName = NetworkUtils.getProcessName(this);
                if (getPackageName().equals(processName)) { // 仅在主进程中执行
                    MainProcessHelper.setup(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lazy getter re-runs all of loadPackageInfo, including the GlobalApp and logger setup,
     * not just the field it returns.
     */
    public String getPackageNameCached() {
        if (TextUtils.isEmpty(packageName)) {
            loadPackageInfo();
        }
        return packageName;
    }

    public String getAppChannel() {
        if (TextUtils.isEmpty(appChannel)) {
            loadPackageInfo();
        }
        return appChannel;
    }

    public String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            loadPackageInfo();
        }
        return appId;
    }

    public boolean isShowClose() {
        return showClose;
    }

    /**
     * Returns -1 when nothing is cached and DeviceInfoProvider has no account. loadAccount fills
     * this.account as a side effect, which is why account is read right after it.
     */
    public int getAccountId() {
        if (account == null) {
            return loadAccount() != null ? account.getId() : -1;
        }
        return account.getId();
    }

    /**
     * Takes the larger of the cached metrics and NetworkUtils.getRealScreenSize, e.g. 2220 and
     * 2340 give 2340. getScreenWidth applies the same rule to the first value.
     */
    public int getScreenHeight() {
        updateScreenSize();
        Pair<Integer, Integer> realSize = NetworkUtils.getRealScreenSize();
        if (realSize.second > screenHeight) {
            screenHeight = realSize.second;
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        updateScreenSize();
        Pair<Integer, Integer> realSize = NetworkUtils.getRealScreenSize();
        if (realSize.first > screenWidth) {
            screenWidth = realSize.first;
        }
        return screenWidth;
    }

    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * For release and beta, a non-empty manifest key wins, and three known package names get a
     * fallback. Other targets get the per-package test key even when the manifest sets one. An
     * unknown package falls through to the manifest value, which may be null.
     */
    public String getUmengAppKey() {
        if (isRelease() || isBeta()) {
            if (TextUtils.isEmpty(umengAppKey)) {
                if (this.getPackageName().equals("com.mfyueduqi.book")) {
                    return "YOUR_UMENG_APPKEY_1";
                } else if (this.getPackageName().equals("com.mianfeizs.book")) {
                    return "YOUR_UMENG_APPKEY_2";
                } else if (this.getPackageName().equals("com.mianfea.book")) {
                    return "YOUR_UMENG_APPKEY_3";
                }
            }
        } else {
            if (this.getPackageName().equals("com.mfyueduqi.book")) {
                return "YOUR_UMENG_TEST_APPKEY_1";
            } else if (this.getPackageName().equals("com.mianfeizs.book")) {
                return "YOUR_UMENG_TEST_APPKEY_2";
            } else if (this.getPackageName().equals("com.mianfea.book")) {
                return "YOUR_UMENG_TEST_APPKEY_3";
            }
        }

        return umengAppKey;
    }

    /**
     * The manifest value wins when set. Otherwise three known package names pick a fixed value,
     * and any other package gets the manifest value, which may be null.
     */
    public String getUmengMessageSecret() {
        if (TextUtils.isEmpty(umengMessageSecret)) {
            if (this.getPackageName().equals("com.mfyueduqi.book")) {
                return "";
            } else if (this.getPackageName().equals("com.mianfeizs.book")) {
                return "YOUR_UMENG_MESSAGE_SECRET_2";
            } else if (this.getPackageName().equals("com.mianfea.book")) {
                return "YOUR_UMENG_MESSAGE_SECRET_3";
            }
        }
        return umengMessageSecret;
    }

    /**
     * Only a non-null result is cached, so a missing account is looked up again on every call.
     */
    public AccountData loadAccount() {
        AccountData account = this.account;
        if (account == null) {
            account = DeviceInfoProvider.getInstance().getAccount();
            if (account != null) {
                this.account = account;
            }
        }
        return account;
    }

    public String getAccountName() {
        if (account == null) {
            return loadAccount() != null ? account.getName() : "";
        }
        return account.getName();
    }

    /**
     * Prefers the nickname, then the account name, and returns an empty string when there is no
     * account.
     */
    public String getAccountDisplayName() {
        if (account == null) {
            loadAccount();
        }
        if (account != null) {
            String nickName = account.getNickName();
            return TextUtils.isEmpty(nickName) ? account.getName() : nickName;
        }
        return "";
    }

    public int getVersionCode() {
        if (versionCode == -1) {
            loadPackageInfo();
        }
        return versionCode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        utilsHelper = AppCacheManager.getInstance(this);
        // Must come before updateScreenSize, which reads the displayMetrics set here, and before
        // the SDK setup, which needs the target, channel and keys.
        loadPackageInfo();
        updateScreenSize();
        // A version that fails isVersionTrusted gets only the analytics pre-init and no crash
        // reporter. The release crash guard is installed either way.
        if (isVersionTrusted()) {
            initUmeng();
            initBugly();
        } else {
            preInitUmeng();
        }
        initCockroach();
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            loadPackageInfo();
        }
        return versionName;
    }

    /**
     * Falls back to asking UMConfigure when initUmeng has not stored an id, e.g. when only the
     * pre-init ran.
     */
    public String getUmId() {
        return TextUtils.isEmpty(umId) ? UMConfigure.getUMIDString(this) : umId;
    }

    public void initBugly() {
        // Only the main process, whose name equals the package name, sets up the crash reporter;
        // other processes skip it.
        String id = NetworkUtils.getProcessName(this);
        if (!TextUtils.isEmpty(id) && id.equals(this.getPackageName())) {
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this.getApplicationContext());
            userStrategy.setAppChannel(appChannel);
            // Joins name and code, e.g. "3.2.0" and 57 give "3.2.0_57".
            userStrategy.setAppVersion(versionName + "_" + versionCode);
            userStrategy.setCrashHandleCallback(new CrashReportCallback(this));
            userStrategy.setAppPackageName(this.getPackageName());

            String bugly_appid = getResources().getString(R.string.bugly_appid); //Bugly系统中的appID
            // Non-release targets always use the fixed id, and release falls back to it when the
            // resource is empty. The debug flag below is on for every non-release target.
            if (!isRelease() || TextUtils.isEmpty(bugly_appid)) {
                bugly_appid = "YOUR_BUGLY_APPID";
            }
            CrashReport.initCrashReport(getApplicationContext(), bugly_appid, !isRelease(), userStrategy);
            // Sets the crash user id at once: the account id, or the device uuid when there is
            // none.
            updateCrashUserId();
        }

    }

    public void initUmeng() {
        String key = getUmengAppKey();
        String channel = getAppChannel();
        // 设备类型：1 代表手机
        UMConfigure.init(this, key, channel, UMConfigure.DEVICE_TYPE_PHONE, getUmengMessageSecret());
        UMConfigure.setLogEnabled(!isRelease());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        if (!isRelease()) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
        RecAgent.setDebugMode(!isRelease());
        // A failed RecAgent init is only logged and startup continues.
        if (!RecAgent.init()) {
            WebViewLog.info("RecAgent", "AIRec SDK initialization failed.");
        }
        umId = UMConfigure.getUMIDString(this);

    }

    /**
     * True when the installed versionCode is 1, which includes when it can't be read. Also true
     * when the stored UserTrust parses above 90 or equals versionCode. E.g. versionCode 57 passes
     * with "57" or "95" but fails with "58" or an unparsable value, which leaves userTrust at -1.
     */
    protected boolean isVersionTrusted() {
        int currentVersionCode = 1;
        try {
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (currentVersionCode == 1) {
            return true;
        }
        String strUserTrust = ConfigStore.getInstance().getString("UserTrust");
        int userTrust = -1;
        try {
            userTrust = Integer.parseInt(strUserTrust);
            if (userTrust > 90) {
                return true;
            }
        } catch (Exception ex) {
        }
        return currentVersionCode == userTrust;

    }

    public boolean isBeta() {
        return "beta".equalsIgnoreCase(target);
    }

    public boolean isAlpha() {
        return "alpha".equalsIgnoreCase(target);
    }

    public boolean isQa() {
        return "qa".equalsIgnoreCase(target);
    }

    public boolean isRelease() {
        return "release".equalsIgnoreCase(target);
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Uses the GlobalApp account id, or the device uuid when GlobalApp is unset or the id is -1.
     */
    public void updateCrashUserId() {
        String userId;
        if (GlobalApp.getInstance() == null || -1 == GlobalApp.getInstance().getAccountId()) {
            userId = NetworkUtils.getUuid();
        } else {
            userId = String.valueOf(GlobalApp.getInstance().getAccountId());
        }
        CrashReport.setUserId(userId);
    }

    public void applyCurrentAppInfo(Context context) {
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            applyAppInfo(context, appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the account and broadcasts it through MessageCenter with code 1538 as the message
     * object. Unlike switchAccount, it neither saves the account nor resets per-user state.
     */
    public void setAccount(AccountData account) {
        this.account = account;
        Message message = Message.obtain();
        message.what = 1538;
        message.obj = account;
        MessageCenter.sendMessage(message);
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    private void reportGlobalError(Throwable e) {
        generateCustomLog(e, "Global");
    }

    private void applyAppInfo(Context context, ApplicationInfo applicationInfo) {
        AppInfoUtils.apply(context, applicationInfo);
    }

    /**
     * Sends the throwable to the crash reporter as a caught exception and also as a custom log of
     * type "Global".
     */
    private void reportError(Throwable e) {
        reportCaughtException(e);
        reportGlobalError(e);
    }

    private void reportCaughtException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * hasLogin is computed before this.account is replaced, so it compares against the previous
     * id. A different id clears per-user caches and the push registration; a null account or the
     * same id skips that. ReaderServices is reset in every case.
     */
    public void switchAccount(AccountData account) {
        boolean hasLogin = true;
        if (account != null) {
            hasLogin = account.getId() == getAccountId();
        }
        this.account = account;
        DeviceInfoProvider.getInstance().saveAccount(account);
        // A null account reports -1 as the user id.
        RecReporter.getInstance().updateUserId(String.valueOf(account != null ? account.getId() : -1));
        if (!hasLogin) {
            updateCrashUserId();
            EarnIntegralSync.getInstance().clearCache();
            JPushManager.resetRegistrationId();
        }
        ReaderServices.reset(0);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    /**
     * Attaches user id, uuid, versionCode and a millisecond timestamp to the throwable's stack. A
     * null throwable or empty type only logs. Any failure while building or sending is swallowed,
     * so this never throws.
     */
    private void generateCustomLog(Throwable e, String errorType) {
        if (e != null && !TextUtils.isEmpty(errorType)) {
            try {
                UMCustomLogInfoBuilder logInfoBuilder = new UMCustomLogInfoBuilder(errorType);
                logInfoBuilder.put("UID", String.valueOf(getAccountId()));
                logInfoBuilder.put("uuid", NetworkUtils.getUuid());
                logInfoBuilder.put("versionCode", String.valueOf(getVersionCode()));
                logInfoBuilder.put("patch_ver", "");
                logInfoBuilder.put("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                CustomLogInfo customLogInfo = logInfoBuilder.stack(e).build();
                ArrayList<String> list = new ArrayList<>();
                list.add("um_umid");
                list.add("um_action_log");
                customLogInfo.mCallbacks = list;
                // The crash API may not be initialised yet; in that case the log is dropped with a
                // debug note.
                CrashApi crashApi = CrashApi.getInstance();
                if (crashApi == null) {
                    Logger.d("CrashApi is null, not init .");
                } else {
                    crashApi.generateCustomLog(customLogInfo);
                }
            } catch (Throwable ignored) {
            }
        } else {
            Logger.d("generate custom log failed ! e is null or type is empty");
        }
    }
}
