/*
 * Singleton that reads device and network facts and keeps a daily counter in SharedPreferences.
 * setContext must be called first: most methods dereference the context directly and throw while
 * it is null, while getImei, putString2 and getString2 check for null first. getNetworkSubtype
 * classifies the active connection from ConnectivityManager, getNetworkType maps that label to a
 * numeric code, and getNetworkIp picks an interface address for mobile data or the Wi-Fi address.
 * The counter methods store a count with a timestamp, and getDailyCount returns the count only for
 * a timestamp from today.
 */
package app.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 用于获取设备信息
 */
public class DeviceInfo2 {

    private static DeviceInfo2 instance;

    private Context context;

    private DeviceInfo2() {
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock keeps two threads
     * from both constructing one. A new instance has no context until setContext is called.
     */
    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or enumeration throws SocketException.
     */
    private static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if (isIPv4)
                            return sAddr;
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * The Wi-Fi int keeps the first octet in its low byte, so bytes are read low to high:
     * 0x0100A8C0 gives 192.168.0.1. Masking each shift with 0xFF drops the sign bits the
     * arithmetic shift brings in.
     */
    private static String intToIp(int i) {
        String ip = "" + (i & 0xFF)
                + "." + ((i >> 8) & 0xFF)
                + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
        return ip;
    }

    /**
     * 设置应用上下文
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取androidID
     */
    public String getAndroidId() {
        // Throws NullPointerException if setContext has not been called.
        return Secure.getString(this.context.getContentResolver(), Secure.ANDROID_ID);
    }

    /**
     * 获取IMEI
     */
    public String getImei() {
        // With no context it returns an empty string rather than throwing.
        if (this.context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE it returns an empty string before getDeviceId, which would
        // otherwise throw SecurityException.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return telephonyManager.getDeviceId();
    }

    /**
     * 获取访问IP地址
     */
    public String getNetworkIp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile data is checked first; Wi-Fi is consulted only when mobile is absent or not
        // connected.
        if (gprs != null && gprs.isConnected()) { // gprs 上网
            return getLocalIpAddress();
        } else if (wifi.isConnected()) { // wifi 上网
            WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // An int address of 0, meaning no address, comes out as 0.0.0.0.
            return intToIp(ipAddress);
        }
        // When neither mobile nor Wi-Fi is connected, the result is null.
        return null;
    }

    /**
     * 获取手机的机型
     */
    public String getBrandInfo() {
        return DeviceUtils.getBrandInfo(context);
    }

    /**
     * 获取网络连接类型
     */
    public String getNetworkType() {
        // The subtype label is computed before the availability check. A WIFI label maps to 9, and
        // when isNetworkAvailable is false the result is 0 whatever the label.
        String networkSubtype = getNetworkSubtype();
        if (isNetworkAvailable()) {
            if (networkSubtype.equals("")) {
                return "4";
            } else if (networkSubtype.equals("WIFI")) {
                return "9";
            } else if (networkSubtype.equals("")) {
                return "2";
            } else if (networkSubtype.equals("")) {
                return "3";
            } else if (networkSubtype.equals("")) {
                return "5";
            }
        }
        return "0";
    }

    /**
     * 获得屏幕大小
     *
     * @return Pair<Width, Height>
     */
    public Pair<Integer, Integer> getScreenSize() {
        // Throws NullPointerException without a context; metrics come from the default display.
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return Pair.create(dm.widthPixels, dm.heightPixels);
        } catch (Exception e) {
            // Fallback uses the older getWidth and getHeight and clamps negative values to 0; if
            // those throw too, the result is (0, 0).
            int width = 0;
            int height = 0;
            try {
                int screenWidth = display.getWidth();
                if (screenWidth < 0) {
                    screenWidth = 0;
                }

                int screenHeight = display.getHeight();
                if (screenHeight < 0) {
                    screenHeight = 0;
                }
                width = screenWidth;
                height = screenHeight;
            } catch (Exception e2) {
            }
            return Pair.create(width, height);
        }
    }

    /**
     * 获取userAgent字符串信息
     *
     * @return userAgent字符串
     */
    public String getUserAgent() {
        // Each call builds a new WebView just to read its default user-agent string, so call it on
        // the main thread and avoid calling it often.
        return (new WebView(this.context)).getSettings().getUserAgentString();
    }

    /**
     * 判断当前网络是否可用
     */
    public boolean isNetworkAvailable() {
        // Any exception, including one from a missing context, is swallowed and reported as no
        // network.
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            result = (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
        } catch (Exception ignored) {}
        return result;
    }

    /**
     * 获得网络描述类型
     */
    public String getNetworkSubtype() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        String networkType = "";
        if (networkInfo != null && networkInfo.isConnected()) {
            // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; any other connected
            // type falls through to the final return.
            if (networkInfo.getType() == 1) {
                return "WIFI";
            } else if (networkInfo.getType() == 0) {
                // Despite its name this holds getSubtypeName(), the radio technology name, which
                // is used in the default branch.
                String telecomOperatorName = networkInfo.getSubtypeName();
                int networkSubtypeInt = networkInfo.getSubtype();
                // Cases are TelephonyManager network type codes. 13 is LTE; 1, 2, 4, 7 and 11 are
                // GPRS, EDGE, CDMA, 1xRTT and iDEN. The remaining listed codes are the UMTS, EVDO,
                // HSPA-family and eHRPD types, and each returns the local networkType.
                switch (networkSubtypeInt) {
                    case 13:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        return "";
                    case 4:
                        return "";
                    case 7:
                        return "";
                    case 11:
                        return "";
                    case 3:
                        return networkType;
                    case 5:
                        return networkType;
                    case 6:
                        return networkType;
                    case 8:
                        return networkType;
                    case 9:
                        return networkType;
                    case 10:
                        return networkType;
                    case 12:
                        return networkType;
                    case 14:
                        return networkType;
                    case 15:
                        return networkType;
                    default:
                        // Codes not listed above return the subtype name itself, except TD-SCDMA
                        // and two other matched names, which return networkType.
                        if (telecomOperatorName.equalsIgnoreCase("TD-SCDMA")) {
                            return networkType;
                        }
                        if (telecomOperatorName.equalsIgnoreCase("")) {
                            return networkType;
                        }
                        if (telecomOperatorName.equalsIgnoreCase("")) {
                            return networkType;
                        }
                        return telecomOperatorName;
                }
            }
        }
        return "";
    }

    /**
     * 增加日请求量
     */
    public void incrementDailyCount() {
        // Reads today's count, adds one and writes the count followed by the current time in
        // milliseconds; a count from an earlier day reads as 0, so it restarts at 1.
        int dailyCount = getDailyCount();
        dailyCount++;
        String value = dailyCount + "" + System.currentTimeMillis();
        putString2("", value);
    }

    /**
     * sharedPreference写string型数据
     *
     * @param key   key
     * @param value string值
     */
    public void putString2(String key, String value) {
        // apply() writes in the background and returns at once; with no context the write is
        // skipped without an error.
        if (this.context != null) {
            SharedPreferences sp = this.context.getSharedPreferences("", Context.MODE_PRIVATE);
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * sharedPreference取string型数据
     *
     * @param key key
     * @return string值
     */
    public String getString2(String key) {
        // Returns null with no context and the empty default for a missing key; getDailyCount
        // treats both as no stored value.
        return (this.context != null) ? this.context.getSharedPreferences("", Context.MODE_PRIVATE).getString(key, "") : null;
    }

    /**
     * 获取日请求量
     */
    public int getDailyCount() {
        // Expects exactly two parts split on an underscore, a count and a millisecond timestamp,
        // and returns the count only when that timestamp is today. A non-numeric part throws
        // NumberFormatException to the caller.
        String string2 = getString2("");
        if (!TextUtils.isEmpty(string2)) {
            String[] array = string2.split("_");
            if (array.length == 2 && DateUtils.isToday(Long.parseLong(array[1]))) {
                return Integer.parseInt(array[0]);
            }
        }
        return 0;
    }
}
