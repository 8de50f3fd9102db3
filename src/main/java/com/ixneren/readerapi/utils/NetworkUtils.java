/*
 * Static helpers for network requests, connectivity, screen measurement and device and process
 * details. Most of them read from the GlobalApp instance; the process-name helpers use the Context
 * passed in. sendSignedRequest builds identity and signature fields, encrypts them into one wv
 * value, and gives the names and values, along with the Handler, to a WebRequestThread that it
 * starts. getWebContent reads a webContent string from a Message's data. Many public methods are
 * aliases for one implementation: the connectivity checks go to isNetworkAvailable, and the dp
 * conversions go to dpToPx.
 */
package com.ixneren.readerapi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.ActivityManager;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.encrypt.EncryptUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.content.ContentManager;
import com.ixneren.readerapi.network.WebRequestThread;
import com.common.libraries.log.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkUtils {
    /**
     * Builds the uid, uuid, cnid, version, packname and platform fields, adds timestamp and token,
     * and then replaces them all with a single encrypted entry before starting the thread.
     */
    public static void sendSignedRequest(Context context,Handler handler, String url, String[] params, String[] argus, Boolean b) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("uid",""+ GlobalApp.getInstance().getAccountId());
        headers.put("uuid",DeviceUtils.getUuid());
        headers.put("cnid", GlobalApp.getInstance().getAppId());
        headers.put("version",GlobalApp.getInstance().getVersionName());
        headers.put("packname", GlobalApp.getInstance().getPackageName());
        headers.put("platform", "android");
        String token = "";
        try {
            token = URLEncoder.encode(DeviceUtils.getTokenSeed(), "UTF-8");
            long t = System.currentTimeMillis();
            // The signature input is the app id, the URL-encoded token seed, the millisecond time
            // and the sign key concatenated in that order; the time is sent as the timestamp entry.
            // If encoding fails, neither entry is added.
            String signText = GlobalApp.getInstance().getAppId() + token + t + GlobalApp.getInstance().getSignKey();
            headers.put("timestamp", String.valueOf(t));
            headers.put("token", SignUtils.sign(signText,""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 全部参数加密后只以 wv 一项提交，加密失败则不带参数
        try {
            String wv = EncryptUtils.encryptMap(headers, "YOUR_PARAM_KEY");
            headers.clear();
            headers.put("wv", wv);
        } catch (IOException e1) {
            e1.printStackTrace();
            headers.clear();
        }
        // After encryption the map holds either the single wv entry or nothing. The two arrays are
        // filled in step, so index i of names matches index i of values.
        String[] requestHeaders = new String[headers.size()];
        String[] headVals = new String[headers.size()];
        int cc = 0;
        Set<String> keys = headers.keySet();
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            requestHeaders[cc] = iter.next();
            headVals[cc] = headers.get(requestHeaders[cc]);
            cc++;
        }

        WebRequestThread BTI = new WebRequestThread(context, handler, false, false, b);
        BTI.setUrl(url);
        BTI.setParamNames(requestHeaders);
        BTI.setParamValues(headVals);

        // Nothing is returned; any response is left to the WebRequestThread and the Handler passed
        // in.
        BTI.start();
    }

    public static String getWebContent(Message msg) {
        Bundle b = msg.getData();
        // Returns the webContent string from the message data, or null when there is no bundle.
        if (b != null) {
            return (String) b.get("webContent");
        }
        return null;
    }

    /**
     * isWifi delegates here. This check reads the ConnectivityManager directly rather than through
     * activeNetwork.
     */
    public static boolean isWifiConnected()
    {
        ConnectivityManager connectivity = (ConnectivityManager) GlobalApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Reports true only for a connected active network of type WIFI; any other type, or no
        // active network, gives false.
        if (info != null && info.isConnected())
        {

            if(info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return true;
            }
        }
        return false;

    }

    /**
     * Returns true only on HTTP 200 with the file saved, and false on any other status. Connection
     * and I/O errors propagate to the caller.
     */
    public static boolean downloadFile(String url) throws IOException {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL serviceUrl = new URL(url);
            conn = (HttpURLConnection)serviceUrl.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect phase is bounded, at 30 s; reads have no timeout set here.
            conn.setConnectTimeout(30000);
            // getInputStream runs before the status is read, and HttpURLConnection throws an
            // IOException there for 4xx and 5xx responses. So only other non-200 statuses reach
            // return false.
            inputStream = conn.getInputStream();
            int nResponseCode = conn.getResponseCode();
            if(nResponseCode == 200) {
                //根据下载的url获取名称
               String filePath = GlobalConstants.DOWNLOAD_DIR + "/" + url.substring(url.lastIndexOf("/") + 1);
               // The file is written under a .tmp name and renamed only after the whole body is
               // flushed, so the final name never holds a partial download; any leftover .tmp from
               // an earlier attempt is deleted first.
               String tempPath = filePath + ".tmp";
                BookFileUtils.deleteFile(tempPath);
                ContentManager.init();
                File file = BookFileUtils.createFile(tempPath);
                outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks, writing only the count each read returns, so the
                // last short chunk is not padded.
                byte[] buf = new byte[1024];
                int target = 0;
                while((target = inputStream.read(buf))!=-1){
                    outputStream.write(buf, 0, target);
                }
                outputStream.flush();
                BookFileUtils.renameFile(tempPath, filePath);
                return true;
            }
            return false;
        }finally{
            try {
                if(inputStream!=null){
                    inputStream.close();
                }
                if(outputStream!=null){
                    outputStream.close();
                }
                if(conn!=null){
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ---- connectivity ----

    private static NetworkInfo activeNetwork() {
        // A null ConnectivityManager gives null, which every caller of this method treats as not
        // connected.
        ConnectivityManager connectivity = (ConnectivityManager) GlobalApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity == null ? null : connectivity.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * The context argument is not needed; this and the next two aliases all give the same result
     * as isNetworkAvailable().
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        // Checks run in order: no connected network gives none, then wifi, then any non-mobile
        // type.
        if (info == null || !info.isConnected()) return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        // Connected types other than wifi and mobile, such as ethernet, also report "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "mobile";
        // The subtype is checked only for mobile networks. Subtypes not listed, such as UMTS, HSPA
        // or unknown ones, fall to 3g, while NETWORK_TYPE_LTE gives 4g.
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case android.telephony.TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "3g";
        }
    }

    public static String getNetworkType(Context context) {
        return getNetworkType();
    }

    // ---- screen ----

    private static DisplayMetrics metrics() {
        // Uses the system display metrics from Resources.getSystem(), not the app's resources.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating so that positive values round to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28. Negative values truncate toward zero, so -10 dp
        // gives -27.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * This alias and the three after it all return dpToPx(dp) unchanged.
     */
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dip(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * No rounding is applied: 10 dp at density 2.75 gives 27.5.
     */
    public static float dp2pxFloat(float dp) {
        return dp * metrics().density;
    }

    /** Width and height of the app's window area in pixels. */
    public static Pair<Integer, Integer> getScreenSize() {
        // Unlike dpToPx, this reads the app's own resources from GlobalApp.
        DisplayMetrics dm = GlobalApp.getInstance().getResources().getDisplayMetrics();
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }

    /** Width and height of the whole display, system bars included. */
    public static Pair<Integer, Integer> getRealScreenSize() {
        WindowManager wm = (WindowManager) GlobalApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
            return new Pair<>(dm.widthPixels, dm.heightPixels);
        }
        // If no WindowManager is available, this falls back to the app window size, so system bars
        // are then left out.
        return getScreenSize();
    }

    public static int getStatusBarHeight() {
        Resources res = GlobalApp.getInstance().getResources();
        // Looks up the platform status_bar_height dimen. If it is not found (id 0), the result
        // falls back to 24 dp, for example 72 px at density 3.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }

    // ---- device and process ----

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isVersion7() {
        // VERSION_CODES.N is API level 24, so this is true on Android 7.0 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Playback speed needs Android 6 (PlaybackParams). */
    public static boolean isSpeedUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isPlaybackSpeedRestricted() {
        return isSpeedUnsupported();
    }

    /**
     * getUuid and getDeviceId return the same value from DeviceUtils.
     */
    public static String getUuid() {
        return DeviceUtils.getUuid();
    }

    public static String getDeviceId() {
        return DeviceUtils.getUuid();
    }

    public static String getDeviceTag() {
        // For example, manufacturer X and model Y give X_Y.
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    /** Device fields sent to the servers; type is the caller's report kind. */
    private static Map<String, String> deviceFields(int type) {
        // A LinkedHashMap keeps the fields in insertion order for the JSON and encryption steps.
        // The network type and screen size are read fresh on each call.
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("type", String.valueOf(type));
        info.put("uuid", DeviceUtils.getUuid());
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", "android");
        info.put("osv", Build.VERSION.RELEASE);
        info.put("oscode", String.valueOf(Build.VERSION.SDK_INT));
        info.put("nt", getNetworkType());
        Pair<Integer, Integer> size = getScreenSize();
        info.put("sw", String.valueOf(size.first));
        info.put("sh", String.valueOf(size.second));
        return info;
    }

    public static String getDeviceValue(int type) {
        // For example, uuid abc and type 2 give abc_2.
        return DeviceUtils.getUuid() + "_" + type;
    }

    public static String getDeviceInfo(int type) {
        return new org.json.JSONObject(deviceFields(type)).toString();
    }

    /** The device fields encrypted as a single value; empty if encryption fails. */
    public static String getEncryptedInfo(int type) {
        try {
            // Encrypts with the same key argument as sendSignedRequest, producing one string
            // instead of the JSON form.
            return EncryptUtils.encryptMap(deviceFields(type), "YOUR_PARAM_KEY");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getProcessName(Context context) {
        // From Android 9 (API 28), Application.getProcessName is used; earlier versions scan the
        // running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName();
        return getCurProcessName(context);
    }

    public static String getCurProcessName(Context context) {
        // Matches the current pid against the running app processes. If there is no match, or the
        // ActivityManager or list is null, it falls back to the application's declared process
        // name.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) return process.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
