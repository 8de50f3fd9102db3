/*
 * Gathers device facts for ad requests. At construction, init fills the screen metrics and
 * density, starts a location lookup and builds a WebView to read the default user-agent. Carrier,
 * network type, ids, language and installed package versions are read on demand. Several getters
 * cache their first good result in a field (deviceId, uniqueId, language, osVersion, androidId,
 * screenType). Most lookups swallow exceptions and return null, EMPTY or -1 instead of throwing.
 */
package com.fenvozo.ffmob.common.status;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import app.ad.sdk.util.DeviceIdUtils;
import app.ad.sdk.util.DeviceTypeUtils;
import app.ad.sdk.util.AdxStyle15CloseListener;

import java.util.Locale;

public class DeviceStatus {
  /**
   * Shared empty-string result, also returned by APPStatus.getAppVersion.
   */
  public static final String EMPTY = "";
  private Context context;
  private int densityDpi;
  private int screenWidth;
  private int screenHeight;
  private String language;
  private int screenType;
  private WebView webView;
  private String userAgent;
  private String osVersion;
  private String networkOperatorType;
  private String networkName;
  private String deviceId;
  private String uniqueId;
  private String androidId;
  /**
   * Null until a location is stored. They are volatile so that a write made on one thread is seen
   * by getLatitude/getLongitude on another.
   */
  volatile String latitude;
  volatile String longitude;

  public final String model = Build.MODEL;
  public final String manufacturer = Build.MANUFACTURER;


  public DeviceStatus(Context context){
    this.context = context;
    this.init(context);
  }

  private int getScreenWidthPixels(DisplayMetrics displayMetrics) {
    return displayMetrics.widthPixels;
  }

  /**
   * Picks the best enabled provider for coarse accuracy and low power, and uses its last known
   * fix. With no fix it registers for updates (at least 2000 ms and 7000 m apart), passing an
   * AdReportCallback that holds this object and the manager. If anything throws here, for example
   * a missing permission or a null provider, the error is swallowed and the coordinates stay null.
   */
  private void requestLocation() {
    try {
      LocationManager locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
      if(locationManager == null) {
        return;
      }

      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(true);
      criteria.setPowerRequirement(Criteria.POWER_LOW); //低功耗

      Location location = null;
      String provider = null;

      // If getBestProvider or getLastKnownLocation throws, location stays null. The update request
      // below then runs with whatever provider value was obtained.
      try {
        provider = locationManager.getBestProvider(criteria, true);
        // 获取位置信息, 如果不存在, 则返回null
        location = locationManager.getLastKnownLocation(provider);
      } catch (Throwable ignored) {
      }

      if(location != null) {
        // Coordinates are kept as decimal strings; for example 39.9 is stored as "39.9".
        this.latitude = "" + location.getLatitude();
        this.longitude = "" + location.getLongitude();
      } else {
        locationManager.requestLocationUpdates(provider, 2000L, 7000.0F, new AdReportCallback(this, locationManager));
      }
    } catch (Throwable ignored) {
    }

  }

  /**
   * Returns the numeric operator code string from TelephonyManager, or null when the service call
   * throws.
   */
  private String getOperatorCode() {
    try {
      TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
      return telephonyManager.getNetworkOperator();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Stores the integer network type as a string (5 becomes "5"). On failure it returns the
   * previous value, which is null before the first success.
   */
  private String getNetworkOperatorType() {
    try {
      TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
      networkOperatorType = "" + telephonyManager.getNetworkType();
      return this.networkOperatorType;
    } catch (Exception e) {
      return this.networkOperatorType;
    }
  }

  public int getSdkVersion() {
    try {
      return Build.VERSION.SDK_INT;
    } catch (Exception e) {
      return 3;
    }
  }

  /**
   * Reads the versionCode of a fixed store package. This happens only when the manufacturer name
   * contains a fixed token, compared in lowercase. Otherwise, or when the package is not
   * installed, the result is -1.
   */
  public int getAppStoreVersionCode() {
    String manufacturer = Build.MANUFACTURER;
    int versionCode = -1;
    if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("vivo")) {
      try {
        final PackageManager pm = this.context.getPackageManager();
        final PackageInfo packageInfo = pm.getPackageInfo("com.bbk.appstore", 0);
        if (null != packageInfo)
          versionCode = packageInfo.versionCode;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return versionCode;
  }

  /**
   * Maps the operator code to a Carrier by exact string match against three fixed lists: CMCC,
   * then UNICOM, then TELECOM. For example, "46001" fails the first list, matches the second and
   * returns UNICOM. A null code or one that is not listed gives UNKNOWN.
   */
  public Carrier getCarrier() {
    String operatorCode = this.getOperatorCode();
    if(operatorCode != null) {
      if(!operatorCode.equals("46000") && !operatorCode.equals("46002") && !operatorCode.equals("46004") && !operatorCode.equals("46007") && !operatorCode.equals("46020")) {
        if(!operatorCode.equals("46001") && !operatorCode.equals("46006") && !operatorCode.equals("46009")) {
          if(!operatorCode.equals("46003") && !operatorCode.equals("46005") && !operatorCode.equals("46011")) {
            return Carrier.UNKNOWN;
          } else {
            return Carrier.TELECOM;
          }
        } else {
          return Carrier.UNICOM;
        }
      } else {
        return Carrier.CMCC;
      }
    } else {
      return Carrier.UNKNOWN;
    }
  }

  public int getDeviceType() { return DeviceTypeUtils.getDeviceType(context);}


  /**
   * Classifies the active network by its ConnectivityManager type: 0 gives "ed", 1 gives "wi" and
   * any other type gives "unknow". No active network, or an error, gives null. The label is also
   * kept in networkName.
   */
  public String getNetworkType2() {
    NetworkInfo networkInfo = null;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      networkInfo = connectivityManager.getActiveNetworkInfo();
    } catch (Exception e) {
      networkInfo = null;
    }

    if(networkInfo == null) {
        return null;
    } else {
      int type = networkInfo.getType();
      switch(type) {
        case 0: {
          networkName = "ed";
          break;
        }
        case 1: {
          networkName = "wi";
          break;
        }
        default: {
          networkName = "unknow";
        }
      }

      return networkName;
    }
  }


  public int getDensity() {
    return densityDpi;
  }

  public int getScreenHeight() {
    return screenHeight;
  }


  /**
   * A value of 0 means not yet computed, so the configuration is read only on the first call. A
   * screen size class of large or bigger gives 2; anything smaller gives 1.
   */
  public int getScreenType() {
    if(screenType == 0) {
      int layout = context.getResources().getConfiguration().screenLayout;
      boolean ret =  ((layout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE );
      screenType = ret ? 2 : 1;
    }
    return screenType;
  }


  public int getScreenWidth() {
    return screenWidth;
  }

  /**
   * The result is cached only after a successful read, and an empty id is cached as EMPTY. If the
   * getDeviceId call throws, for example without phone permission, deviceId stays null and the
   * next call tries again.
   */
  public String getDeviceId() {
    if (deviceId == null) {
      try {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (AdxStyle15CloseListener.isEmpty(mTelephonyManager.getDeviceId())) {
          deviceId = EMPTY;
        } else {
          deviceId = mTelephonyManager.getDeviceId();
        }
      } catch (Exception e) {
        Log.d("devicestatus", "get deviceid error", e);
      }
    }
    return deviceId;
  }

  /**
   * Cached after the first success. Any error returns null and leaves the cache unset, so the next
   * call retries.
   */
  public String getUniqueId() {
    try {
      if(uniqueId == null) {
        uniqueId = DeviceIdUtils.getUniqueId();
      }

      return uniqueId;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Computed once from the default locale and lowercased with Locale.US; for example, a French
   * locale gives "fr". An empty language code falls back to "en".
   */
  public String getLanguage2() {
    if(language == null) {
      language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
      if(language.length() == 0) {
        language = "en";
      }
    }
    return language;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getOsInfo() {
    try {
      return DeviceTypeUtils.getOsInfo(context);
    } catch (Exception e) {
      return EMPTY;
    }
  }

  /**
   * Caches Build.VERSION.RELEASE. This stays null only if reading it throws.
   */
  public String getOsVersion() {
    try {
      if(osVersion == null) {
        osVersion = Build.VERSION.RELEASE;
      }
    } catch (Throwable ignored) {
    }

    return osVersion;
  }


  /**
   * Never returns null. It returns EMPTY when init could not read a user-agent from the WebView.
   */
  public String getUserAgent() {
    return userAgent == null ? EMPTY : userAgent;
  }

  /**
   * Uses displayMetrics.densityDpi when getSdkVersion() is above 3, and a fixed 120 otherwise.
   */
  private int getDensityDpi(DisplayMetrics displayMetrics) {
    return getSdkVersion() > 3?displayMetrics.densityDpi: 120;
  }

  /**
   * The screen fields are filled first and the location request is started next. userAgent is
   * still null when getUserAgent() is called here, so it becomes EMPTY. It is replaced only if the
   * WebView step below succeeds. If building the WebView throws, the error is swallowed and the
   * user-agent stays empty.
   */
  private void init(Context context) {
    DisplayMetrics displayMetrics = getDisplayMetrics2(context);
    densityDpi = getDensityDpi(displayMetrics);
    screenWidth = getScreenWidthPixels(displayMetrics);
    screenHeight = getScreenHeightPixels(displayMetrics);
    userAgent = getUserAgent();
    requestLocation();
    try {
      webView = new WebView(context.getApplicationContext());

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // 关闭SafeBrowsing功能
        webView.getSettings().setSafeBrowsingEnabled(false);
      }

      userAgent = webView.getSettings().getUserAgentString();
    } catch (Throwable ignored) {
    }
  }

  /**
   * Reads the "android_id" setting through Settings.System and caches any non-null result. An
   * error returns "" without caching, and a null result is not cached either, so later calls read
   * the setting again.
   */
  public String getAndroidId() {
    if(androidId != null) {
        return androidId;
    } else {
      try {
        androidId = Settings.System.getString(this.context.getContentResolver(), "android_id");
        return androidId;
      } catch (Throwable e) {
        Log.e("DeviceStatus", "获取android id异常");
        return "";
      }
    }
  }

  private DisplayMetrics getDisplayMetrics2(Context context) {
    return context.getResources().getDisplayMetrics();
  }

  /**
   * Returns the version code of a fixed package as a string, or "-1" when getPackageVersionCode
   * gives null.
   */
  public String getHuaweiAppMarketVersion() {
    String versionCode = getPackageVersionCode(this.context, "com.huawei.appmarket");
    return versionCode == null?"-1":versionCode;
  }

  /**
   * Returns versionCode as a decimal string, for example 120 becomes "120". It returns null when
   * the package is not installed or the lookup throws; the getPackageInfo exception is caught.
   */
  public static String getPackageVersionCode(Context context, String packageName) {
    String versionCode = null;

    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
      if(pm != null) {
        versionCode = String.valueOf(packageInfo.versionCode);
      }
    } catch (Exception ignored) {
    }

    return versionCode;
  }

  private int getScreenHeightPixels(DisplayMetrics displayMetrics) {
    return displayMetrics.heightPixels;
  }

  /**
   * Same lookup as getHuaweiAppMarketVersion, for a different fixed package, with "-1" when it is
   * absent.
   */
  public String getHuaweiIdVersion() {
    String versionCode = getPackageVersionCode(this.context, "com.huawei.hwid");
    return versionCode == null?"-1":versionCode;
  }

}
