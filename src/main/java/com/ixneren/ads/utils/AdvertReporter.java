/*
 * Static helpers that turn ad lifecycle moments (load, show, click, completion, failure) into
 * statistics events and, when ad logging is on, into timestamped log broadcasts. Each report
 * method looks up event names for the slot or type through the Advert*Events lookups, sends them
 * to StatisticsManager only when a mapping exists, and labels the source with the SDK id or
 * "Native". Click caps are read and written through the remote database service with the same key,
 * so isClickAllowed and recordRemoteClick work as a pair. A static map also caches web ad data per
 * WebViewController, and the trailing aliases forward to the core methods.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.ads.AdvertClickEvents;
import com.ixneren.ads.AdvertCompleteEvents;
import com.ixneren.ads.AdvertFailEvents;
import com.ixneren.ads.AdvertLoadEvents;
import com.ixneren.ads.AdvertShowEvents;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.view.WebViewController;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.xiadu.book.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertReporter {

    private static final String TAG = "s";

    public static final long TIMEOUT_10_SECONDS = 10000;

    public static final long TIMEOUT_5_SECONDS = 5000;

    public static final long TIMEOUT_30_SECONDS = 30000;

    public static final long TIMEOUT_2_SECONDS = 2000;

    /**
     * Result codes understood by logResponseSdk; each selects a different log template there, and
     * code 5 is also handled there without a named constant.
     */
    public static final int RESPONSE_SUCCESS = 0;

    public static final int RESPONSE_ERROR = 1;

    public static final int RESPONSE_NO_AD = 2;

    public static final int RESPONSE_EXPOSURE = 3;

    public static final int RESPONSE_SHOW_COMPLETE = 4;

    public static final int STATUS_ACTIVE = 1;

    public static final int STATUS_VISIBLE = 1;

    public static final String TT_AD_MANAGER_CLASS = "com.advert.ttadsdk.TTAdManager";

    public static final String TT_VIDEO_AD_MANAGER_CLASS = "com.advert.ttadsdk.TTVideoAdManager";

    public static final String TT_FEEDS_AD_MANAGER_CLASS = "com.advert.ttadsdk.TTFeedsAdManager";

    public static final String TT_EXPRESS_AD_MANAGER_CLASS = "com.advert.ttadsdk.TTExpressAdManager";

    private static final String TIME_FORMAT_PATTERN = "HH:mm:ss SSS";

    /**
     * Web ad data shared by all WebViewController instances; keys have the form "<controller
     * hashCode>_<type>_<sdkadid>", so the hash followed by "_" selects one controller's entries in
     * clearWebCache.
     */
    private static final Map<String, Object> webDataCache = new HashMap<>();

    private AdvertReporter() {
    }


    /**
     * Returns false only when a positive click cap exists and the stored count has reached it;
     * missing data, a cap of zero or less, no database service, or a RemoteException all allow the
     * click. Example: maxClick 3 with 2 recorded clicks gives true, with 3 gives false.
     */
    public static boolean isClickAllowed(AdvertData cur, String adtype, String mode) {
        if (null == cur || cur.getMaxClick() <= 0)
            return true;
        int click;
        if (GlobalApp.getDbService() == null) {
            return true;
        }
        // The SDK id joins the count key only for SDK ads, matching the key recordRemoteClick
        // writes, so both methods count the same clicks.
        String sdk = cur.getAdType() == AdvertData.AD_TYPE_SDK ? cur.getSdkId() : null;

        //true:允许展示；false:不允许展示
        try {
            click = GlobalApp.getDbService().getAdClickCount(mode, cur.getAdvId(), sdk, adtype, cur.getAdId());
        } catch (RemoteException e) {
            e.printStackTrace();
            return true;
        }

        if (cur.getMaxClick() <= click)
            return false;
        return true;
    }

    /**
     * Completion reporting: notifies AdEventTracker.reportClick with the ad and record ids, then
     * sends a statistics event and a success log line only when AdvertCompleteEvents has names for
     * this type.
     */
    public static void reportComplete(Activity activity, String type, AdvertData cur) {
        if (null == cur)
            return;
        com.ixneren.ads.AdEventTracker.reportClick(type, cur.getAdId(), cur.getId());
        String[] array = AdvertCompleteEvents.getData(type);
        if (null != array) {
            String sdk;
            // The source label is the SDK id for SDK ads and "Native" for every other ad type; the
            // show and click reports below use the same rule.
            if (cur.getAdType() == AdvertData.AD_TYPE_SDK) {
                sdk = cur.getSdkId();
            } else {
                sdk = "Native";
            }
            StatisticsManager.getInstance().sendEvent(activity, type, array[0], array[1], sdk, "adid", "" + cur.getAdId());
            logResponseSdk(type, sdk, 0, "");
        }
    }

    /**
     * Increments the remote click counter that isClickAllowed reads, using the same key; on a
     * RemoteException the trace is printed and the click goes unrecorded.
     */
    public static void recordRemoteClick(AdvertData cur, String adtype, String mode) {
        if (null != cur) {
            String sdk = cur.getAdType() == AdvertData.AD_TYPE_SDK ? cur.getSdkId() : null;
            try {
                GlobalApp.getDbService().addAdClick(mode, cur.getAdvId(), sdk, adtype, cur.getAdId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Load reporting keyed by slot: both the event lookup and the log use the advert id, and the
     * label comes from the SDK id whenever it is non-empty, whatever the ad type.
     */
    public static void reportLoad(AdvertData cur, String type, String mode) {
        if (null == cur)
            return;
        String sdk = cur.getSdkId();
        if (TextUtils.isEmpty(sdk))
            sdk = "Native";
        String adv = cur.getAdvId();
        String[] array = AdvertLoadEvents.getData(adv);
        if (null != array) {
            StatisticsManager.getInstance().sendEvent((Context) null, adv, array[0], array[1], sdk, "adid", "" + cur.getAdId());
        }
        // Argument positions shift here: the slot id fills logRequestByDynamicCode's type, the
        // caller's type fills its mode, and the caller's mode fills ad_sn.
        logRequestByDynamicCode(adv, sdk, type, mode);
    }

    /**
     * Show reporting: an AdPointReporter failure is caught and printed so it cannot stop the
     * AdEventTracker exposure and the statistics event that follow.
     */
    public static void reportShow(Context context, String type, AdvertData cur) {
        if (null == cur)
            return;
        try {
            AdPointReporter.getInstance().onAdShow(cur.getAdvId(), cur.getPostId(), cur.getAdName(), cur.getSdkId(), cur.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ixneren.ads.AdEventTracker.reportExposure(type, cur.getAdId(), cur.getId());
        String[] array = AdvertShowEvents.getData(type);
        if (null != array) {
            String sdk;
            if (cur.getAdType() == AdvertData.AD_TYPE_SDK)
                sdk = cur.getSdkId();
            else
                sdk = "Native";
            StatisticsManager.getInstance().sendEvent(context, type, array[0], array[1], sdk, "adid", "" + cur.getAdId());
            logResponseSdk(type, sdk, 0, "");
        }

    }

    /**
     * 是否写入日志
     */
    private static boolean isLogEnabled() {
        return AdManager.getInstance().isAdLogEnabled();
    }

    /**
     * Delivers one ad log line as a broadcast: the text goes in the "log" extra and the slot id in
     * "advId", sent from the application instance so no activity is needed.
     */
    private static void sendAdLogBroadcast(String type, String msg) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        Intent i = new Intent("FREEBOOK_AD_LOG_INPUT_ACTION");
        i.putExtra("log", msg);
        i.putExtra("advId", type);
        //因为8.0以上对广播限制，需要设置广播接收器的类名，才能生效
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ComponentName name = new ComponentName(GlobalApp.getInstance(), "com.ixneren.ads.AdLogReceiver");
            i.setComponent(name);
        }

        GlobalApp.getInstance().sendBroadcast(i);
    }

    /**
     * Same as reportShow except the statistics event carries the caller's key string instead of
     * the "adid" pair.
     */
    public static void reportShowWithKey(Context context, String type, AdvertData cur, String key) {
        if (null == cur)
            return;
        try {
            AdPointReporter.getInstance().onAdShow(cur.getAdvId(), cur.getPostId(), cur.getAdName(), cur.getSdkId(), cur.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ixneren.ads.AdEventTracker.reportExposure(type, cur.getAdId(), cur.getId());
        String[] array = AdvertShowEvents.getData(type);
        if (null != array) {
            String sdk;
            if (cur.getAdType() == AdvertData.AD_TYPE_SDK)
                sdk = cur.getSdkId();
            else
                sdk = "Native";
            StatisticsManager.getInstance().sendEvent(context, type, array[0], array[1], sdk, key);
            logResponseSdk(type, sdk, 0, "");
        }
    }

    /**
     * Show reporting without AdPointReporter or a context; a null book id is sent as an empty
     * string.
     */
    public static void reportShowWithoutContext(String type, AdvertData cur, String bookid) {
        if (null == cur)
            return;
        com.ixneren.ads.AdEventTracker.reportExposure(type, cur.getAdId(), cur.getId());
        String[] array = AdvertShowEvents.getData(type);
        if (null != array) {
            String sdk;
            if (bookid == null)
                bookid = "";
            if (cur.getAdType() == AdvertData.AD_TYPE_SDK)
                sdk = cur.getSdkId();
            else
                sdk = "Native";
            StatisticsManager.getInstance().sendEvent(type, array[0], array[1], sdk, bookid);
            logResponseSdk(type, sdk, 0, "");
        }
    }

    /**
     * Click reporting: one specific slot id selects the video-click form of AdPointReporter, which
     * also passes the video time, while every other slot uses the plain click form; failures there
     * are caught so tracking continues.
     */
    public static void reportClick(Activity activity, String type, AdvertData cur) {
        if (null == cur) {
            return;
        }
        try {
            if (TextUtils.equals(cur.getAdvId(), "GG-72")) {
                AdPointReporter.getInstance().onVideoAdClick(cur.getVideoTime(), type, cur.getPostId(), cur.getAdName(), cur.getSdkId(), cur.getAdRealName());
            } else {

                AdPointReporter.getInstance().onAdClick(type, cur.getPostId(), cur.getAdName(), cur.getSdkId(), cur.getAdRealName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click is forwarded to AdEventTracker.reportImpression; no log broadcast is sent for
        // clicks.
        com.ixneren.ads.AdEventTracker.reportImpression(type, cur.getAdId(), cur.getId());
        String[] array = AdvertClickEvents.getData(type);
        if (null != array) {
            String sdk;
            if (cur.getAdType() == AdvertData.AD_TYPE_SDK)
                sdk = cur.getSdkId();
            else
                sdk = "Native";
            StatisticsManager.getInstance().sendEvent(activity, type, array[0], array[1], sdk, "adid", "" + cur.getAdId());
        }
    }

    /**
     * Click reporting whose statistics payload is the JSON from buildExtraJson, combining adid
     * with the "key:value" params.
     */
    public static void reportClickWithParams(Activity activity, String type, AdvertData cur, String... params) {
        if (null == cur)
            return;
        try {
            AdPointReporter.getInstance().onAdClick(type, cur.getPostId(), cur.getAdName(), cur.getSdkId(), cur.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = buildExtraJson(cur.getAdId(), params);
        com.ixneren.ads.AdEventTracker.reportImpression(type, cur.getAdId(), cur.getId());
        String[] array = AdvertClickEvents.getData(type);
        if (null != array) {
            String sdk;
            if (cur.getAdType() == AdvertData.AD_TYPE_SDK)
                sdk = cur.getSdkId();
            else
                sdk = "Native";
            StatisticsManager.getInstance().sendEvent(activity, type, array[0], array[1], sdk, json);
        }

    }

    /**
     * An ad id of 0 means there is nothing to report, so both the event and the log are skipped;
     * an empty SDK id is reported as "Native".
     */
    public static void reportLoadResult(String type, String sdk, int adId) {
        if (adId == 0)
            return;
        if (TextUtils.isEmpty(sdk))
            sdk = "Native";
        String[] array = AdvertLoadEvents.getData(type);
        if (null != array)
            StatisticsManager.getInstance().sendEvent(null, type, array[0], array[1], sdk, "adid", "" + adId);
        logRequestSdk(type, sdk);
    }


    /**
     * Like reportLoad but adds the funnel position, sent one-based: funnel 0 is reported as
     * funnelnum "1".
     */
    public static void reportLoadFunnel(AdvertData cur, String type, String mode, int funnel) {
        if (null == cur)
            return;
        String sdk = cur.getSdkId();
        if (TextUtils.isEmpty(sdk))
            sdk = "Native";
        String adv = cur.getAdvId();
        String[] array = AdvertLoadEvents.getData(adv);
        if (null != array)
            StatisticsManager.getInstance().sendEvent((Context) null, adv, array[0], array[1], sdk, "adid", "" + cur.getAdId(), "funnelnum", "" + (funnel + 1));
        logRequestByDynamicCode(adv, sdk, type, mode);
    }

    /**
     * Failure summary for one funnel step: here adv is the source label and defaults to "Native",
     * the event names come from type, and failadid is added only when at least one failed id was
     * given.
     */
    public static void reportLoadFailures(String adv, String type, int adId, int funnel, List<String> failIds) {
        if (TextUtils.isEmpty(adv))
            adv = "Native";
        StringBuilder failAdIdStr = joinAdIds(failIds);
        String[] array = AdvertLoadEvents.getData(type);
        if (null != array) {
            Map<String, String> map = new HashMap();
            map.put("adid", "" + adId);
            map.put("funnelnum", "" + (funnel + 1));
            if (!TextUtils.isEmpty(failAdIdStr)) {
                map.put("failadid", String.valueOf(failAdIdStr));
            }
            StatisticsManager.getInstance().sendEvent((Context) null, type, array[0], array[1], adv, map);
        }
    }

    /**
     * Joins ids with commas and no trailing separator, e.g. ["7","9","12"] gives "7,9,12"; an
     * empty list gives an empty builder.
     */
    public static StringBuilder joinAdIds(List<String> failIds) {
        StringBuilder failAdIdStr = new StringBuilder();
        if (!failIds.isEmpty()) {
            for (int i = 0; i < failIds.size(); i++) {
                if (i == failIds.size() - 1) {
                    failAdIdStr.append(failIds.get(i));
                } else {
                    failAdIdStr.append(failIds.get(i));
                    failAdIdStr.append(",");
                }
            }
        }
        return failAdIdStr;
    }

    /**
     * Load event for an SDK source followed by a dynamic-code log line; an adId of 0 skips both.
     */
    public static void reportLoadWithSdk(String type, String sdk, int adId, String mode, String ad_sn) {
        if (adId == 0)
            return;
        if (TextUtils.isEmpty(sdk))
            sdk = "Native";
        String[] array = AdvertLoadEvents.getData(type);
        if (null != array)
            StatisticsManager.getInstance().sendEvent((Context) null, type, array[0], array[1], sdk, "adid", "" + adId);
        logRequestByDynamicCode(type, sdk, mode, ad_sn);
    }

    /**
     * Sends a failure event only for SDK ads that have failure names mapped for this type; nothing
     * is logged.
     */
    public static void reportFail(String type, AdvertData cur) {
        if (null == cur)
            return;
        String[] array = AdvertFailEvents.getData(type);
        if (null != array && cur.getAdType() == AdvertData.AD_TYPE_SDK) {
            String sdk = cur.getSdkId();
            StatisticsManager.getInstance().sendEvent((Context) null, type, array[0], array[1], sdk, "adid", "" + cur.getAdId());
        }
    }

    /**
     * Entries stay until clearWebCache runs for the same controller or clearAll empties the map.
     */
    public static void putWebCache(WebViewController vc, String type, String sdkadid, Object value) {
        webDataCache.put(vc.hashCode() + "_" + type + "_" + sdkadid, value);
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public static Object getWebCache(WebViewController vc, String type, String sdkadid) {
        String key = vc.hashCode() + "_" + type + "_" + sdkadid;
        if (webDataCache.containsKey(key))
            return webDataCache.get(key);
        return null;
    }

    /**
     * Removes every entry whose key starts with this controller's hash and "_"; matching keys are
     * gathered first and removed after the loop, since removing while iterating the key set would
     * throw ConcurrentModificationException.
     */
    public static void clearWebCache(WebViewController vc) {
        synchronized (webDataCache) {
            if (!webDataCache.isEmpty()) {
                Set<String> keySet = webDataCache.keySet();
                List<String> temp = new ArrayList<>();
                for (String k : keySet) {
                    if (k.startsWith(vc.hashCode() + "_"))
                        temp.add(k);
                }
                if (!temp.isEmpty()) {
                    for (String k : temp) {
                        webDataCache.remove(k);
                    }
                }
                temp.clear();
            }
        }
    }

    /**
     * 删除所有WebCache
     */
    public static void clearAll() {
        webDataCache.clear();
    }

    /**
     * Logs only when ad logging is enabled; the time is formatted as hours, minutes, seconds and
     * milliseconds and inserted into a string resource together with the mode.
     */
    public static void logRequest(String mode) {
        if (isLogEnabled()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_PATTERN);
            String msg = GlobalApp.getInstance().getString(R.string.ad_log_request, format.format(cal.getTime()), mode);
            sendAdLogBroadcast(mode, msg);
        }
    }

    /**
     * Chooses one of three templates: error wins, then a visible ad gets the detailed line with
     * ids, SDK, name and carousel time, else the no-ad line; cur is read only when error is false.
     */
    public static void logResponse(String mode, AdvertData cur, boolean error) {
        if (isLogEnabled()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_PATTERN);
            String time = format.format(cal.getTime());
            String msg;
            if (error) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_error, time, mode);
            } else if (cur.isVisiable()) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response, time, mode, String.valueOf(cur.getId()), String.valueOf(cur.getAdId()), cur.getSdkId(), cur.getAdName(), String.valueOf(cur.getCarouselTime()));
            } else {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_no, time, mode);
            }
            sendAdLogBroadcast(mode, msg);
        }
    }

    /**
     * Request log line for an SDK source, used by reportLoadResult.
     */
    private static void logRequestSdk(String mode, String sdk) {
        if (isLogEnabled()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_PATTERN);
            String msg = GlobalApp.getInstance().getString(R.string.ad_log_request_sdk, format.format(cal.getTime()), mode, sdk);
            sendAdLogBroadcast(mode, msg);

        }
    }

    /**
     * The resource receives time, type, ad_sn, mode and sdk in that order, and the broadcast is
     * tagged with type.
     */
    public static void logRequestByDynamicCode(String type, String sdk, String mode, String ad_sn) {
        if (isLogEnabled()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_PATTERN);
            String msg = GlobalApp.getInstance().getString(R.string.ad_log_request_by_dynamic_code, format.format(cal.getTime()), type, ad_sn, mode, sdk);
            sendAdLogBroadcast(type, msg);
        }
    }

    /**
     * Maps result to a template: 0 success, 2 no ad (a null request_mode becomes ""), 1 error, 3
     * exposure, 4 show complete with no arguments, and 5 a fixed text naming the mode and SDK; any
     * other code leaves msg null and that null is broadcast.
     */
    public static void logResponseSdk(String mode, String sdk, int result, String request_mode) {
        if (isLogEnabled()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_PATTERN);
            String time = format.format(cal.getTime());
            String msg = null;
            if (result == RESPONSE_SUCCESS) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_sdk, time, mode, sdk);
            } else if (result == RESPONSE_NO_AD) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_sdk_no, time, mode, sdk, null == request_mode ? "" : request_mode);
            } else if (result == RESPONSE_ERROR) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_sdk_error, time, mode, sdk, request_mode);
            } else if (result == RESPONSE_EXPOSURE) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_sdk_exposure, time, mode, sdk);
            } else if (result == RESPONSE_SHOW_COMPLETE) {
                msg = GlobalApp.getInstance().getString(R.string.ad_log_response_sdk_show_complete);
            } else if (result == 5) {
                msg = mode + "  " + sdk + "误触开关触发";
            }
            sendAdLogBroadcast(mode, msg);
        }
    }

    /**
     * Builds JSON with adid plus each "key:value" param; a param that does not split into exactly
     * two parts, such as "a" or "a:b:c", is skipped. Example: adId 5 with "pos:top" gives
     * {"adid":"5","pos":"top"}. A null params array returns the empty string.
     */
    public static String buildExtraJson(int adId, String... params) {
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adid", String.valueOf(adId));
            if (null != params) {
                for (int i = 0; i < params.length; i++) {
                    if (null != params[i]) {
                        String[] array = params[i].split(":");
                        if (null != array && 2 == array.length) {
                            jsonObject.put(null != array[0] ? array[0] : "", null != array[1] ? array[1] : "");
                        }
                    }
                }
                if (jsonObject.length() > 0)
                    json = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Failure event keyed by the advert id with the SDK id as key; when no two-element name pair
     * is mapped, blank type and category are still sent, and a null message becomes empty.
     */
    public static void reportFailWithMessage(AdvertData data, String msg) {
        if (null == data)
            return;
        String adId, type, CategoryKey, category;
        if (null == msg)
            msg = "";
        adId = data.getAdvId();
        CategoryKey = data.getSdkId();
        String[] array = AdvertFailEvents.getData(adId);
        if (null != array && 2 == array.length) {
            type = array[0];
            category = array[1];
        } else {
            type = "";
            category = "";
        }
        StatisticsManager.getInstance().sendEvent(adId, type, category, CategoryKey, msg);
    }

    /**
     * Same as reportFailWithMessage but with the slot id and key supplied directly.
     */
    public static void reportFailSimple(String adId, String key, String msg) {
        if (null == msg)
            msg = "";
        String type, category;
        String[] array = AdvertFailEvents.getData(adId);
        if (null != array && 2 == array.length) {
            type = array[0];
            category = array[1];
        } else {
            type = "";
            category = "";
        }
        StatisticsManager.getInstance().sendEvent(adId, type, category, key, msg);
    }


    /**
     * Builds targeting parameters only for a ReaderActivity that is not finishing, otherwise null:
     * sex as "1", "2" or "0", up to five shelf book ids, and the open book's title and id when its
     * start setting exists.
     */
    public static Map<String, String> buildReaderParams(Activity context) {
        if (null != context && context instanceof ReaderActivity && !context.isFinishing()) {
            Map<String, String> map = new HashMap<>();
            String userGender = GlobalApp.getInstance().getGender();
            String genderStr = "0";
            // The two recognised gender labels map to "1" and "2"; any other label keeps "0".
            if (userGender.equals("男生"))
                genderStr = "1";
            else if (userGender.equals("女生"))
                genderStr = "2";
            map.put("sex", genderStr);
            try {
                // The shelf comes from the database service as JSON; a RemoteException leaves
                // fav_book out but the other entries are still returned.
                List<ShelfBook> shelfBooks = (List<ShelfBook>) JsonUtils.fromJson(GlobalApp.getDbService().getShelfBooksJson(), new TypeToken<List<ShelfBook>>() {
                }.getType());
                if (null != shelfBooks && shelfBooks.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    // Only the first five books are used, joined by "/" with no trailing slash:
                    // seven books give "b1/b2/b3/b4/b5", three give "b1/b2/b3".
                    if (shelfBooks.size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            if (i == 4)
                                buffer.append(shelfBooks.get(i).getBookId());
                            else {
                                buffer.append(shelfBooks.get(i).getBookId() + "/");
                            }
                        }
                    } else {
                        for (int i = 0; i < shelfBooks.size(); i++) {
                            if (i == shelfBooks.size() - 1)
                                buffer.append(shelfBooks.get(i).getBookId());
                            else {
                                buffer.append(shelfBooks.get(i).getBookId() + "/");
                            }
                        }
                    }
                    map.put("fav_book", buffer.toString());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ReaderActivity activity = (ReaderActivity) context;
            ReaderBookSetting bean = activity.startBean;
            if (null != bean) {
                map.put("page_title", bean.getBookName());
                map.put("page_content_id", activity.startBean.getBookId());
            }
            return map;
        }
        return null;
    }


    // The forms in which the ad callers call this reporter.

    public static void onAdResult(String mode, AdvertData cur, boolean error) {
        logResponse(mode, cur, error);
    }

    /**
     * Writes the raw body as "<mode> report <type>: <body>" to the ad log, and does nothing when
     * logging is off.
     */
    public static void onResponse(String mode, int type, String body) {
        if (isLogEnabled()) {
            sendAdLogBroadcast(mode, mode + " report " + type + ": " + body);
        }
    }

    public static void reportRequest(String mode) {
        logRequest(mode);
    }

    public static void reportRequest(AdvertData cur, String type, String mode) {
        reportLoad(cur, type, mode);
    }

    public static void reportVideoShow(Activity activity, String type, AdvertData cur) {
        reportShow(activity, type, cur);
    }

    public static void reportEvent(Context context, String type, AdvertData cur) {
        reportShow(context, type, cur);
    }

    public static void report(Context context, String type, AdvertData cur) {
        // A non-Activity context is passed on as a null activity.
        reportClick(context instanceof Activity ? (Activity) context : null, type, cur);
    }

    public static void reportAction(AdvertData data, String msg) {
        reportFailWithMessage(data, msg);
    }

    public static void reportFailure(AdvertData data, String msg) {
        reportFailWithMessage(data, msg);
    }

    public static void reportSdkEvent(String mode, String sdk, int result, String requestMode) {
        logResponseSdk(mode, sdk, result, requestMode);
    }

    public static void reportRequestFailures(String adv, String type, int adId, int funnel, List<String> failIds) {
        reportLoadFailures(adv, type, adId, funnel, failIds);
    }

    public static String buildReportInfo(int adId, String... params) {
        return buildExtraJson(adId, params);
    }

    public static String buildExtraParams(int adId, String... params) {
        return buildExtraJson(adId, params);
    }

    public static String buildReportMessage(int adId, String... params) {
        return buildExtraJson(adId, params);
    }

    /** Stores an advert for its slot in the ad cache, for slots the cache keeps. */
    public static void updateAdCache(String advId, AdvertData cur) {
        // Only slots already present as keys are updated, so this never adds a slot to the cache.
        if (advId != null && com.ixneren.ads.AdManager.adCache.containsKey(advId)) {
            com.ixneren.ads.AdManager.adCache.put(advId, cur);
        }
    }
}
