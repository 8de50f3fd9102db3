/*
 * Static entry points that request one ad, turn the reply into an AdItem, send tracking URLs and
 * act on a click. Each load method wraps its arguments in an AdRequestTask for
 * ResultFetcher.fetch. The task builds the body here, posts it, and AdRequestCallback routes the
 * reply back to parseAdResponse, which calls the listener once. The screen size is read once on
 * the first body build and kept in a static field afterwards. Tracking URLs go out one GET at a
 * time, and each next GET starts only after ReportCallback sees a successful reply.
 */
package com.ixneren.ads.ttapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.ixneren.ads.AdvertisementService;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.DateUtil;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.network.ResultFetcher;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.internal.HttpRequests;

public class TTAdHelper {
    public static final String ADS_API_URL = "https://is.snssdk.com/api/ad/union/get_ads_json/";
    static final String TAG;

    /**
     * Filled on the first buildRequestBody call: first is sent as screen_width and second as
     * screen_height, and first also sets the banner size.
     */
    private static Pair<Integer, Integer> screenSize;

    static {
        TAG = "g";
    }

    private TTAdHelper() {
    }

    /**
     * The last argument becomes the slot's pos field: Insert uses 4, Spread and Book use 3, and
     * loadBannerAd takes it from the caller.
     */
    public static void loadInsertAd(String slotId, String appId, AdLoadListener listener) {
        requestAd(slotId, appId, TTApiConstants.TTAdType.Insert, 4, listener);
    }

    public static void loadSpreadAd(String slotId, String appId, AdLoadListener listener) {
        requestAd(slotId, appId, TTApiConstants.TTAdType.Spread, 3, listener);
    }

    /**
     * Calls the listener exactly once unless the listener is null. Empty data gives -1, and a
     * status_code other than 20000 is passed through as the code. No ads, a missing creative
     * object or any JSONException also give -1, through the final call. Only a fully parsed first
     * ad gives 20000.
     */
    static void parseAdResponse(AdLoadListener listener, String data) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            listener.onAdLoaded(null, -1);
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            int statusCode = JsonFieldReader.getInt(object, "status_code");
            if (statusCode != 20000) {
                listener.onAdLoaded(null, statusCode);
                return;
            }
            JSONArray array = JsonFieldReader.getArray(object, "ads");
            if (array == null || array.length() <= 0) {
                listener.onAdLoaded(null, -1);
                return;
            }
            // Only the first ad is used, which matches the ad_count of 1 sent in the request.
            JSONObject adObject = array.optJSONObject(0);
            String adId = JsonFieldReader.getString(adObject, "ad_Id");
            JSONObject creative = JsonFieldReader.getObject(adObject, "creative");
            if (creative != null) {
                int creativeType = JsonFieldReader.getInt(creative, "creative_type");
                int interactionType = JsonFieldReader.getInt(creative, "interaction_type");
                int mode = JsonFieldReader.getInt(creative, "image_mode");
                AdItem ad = new AdItem();
                ad.setAdId(adId);
                ad.setCreativeType(creativeType);
                ad.setInteractionType(interactionType);
                ad.setImageMode(mode);
                // image mode 4 carries a list of images, the others a single image
                if (ad.getImageMode() == 4) {
                    // getJSONObject throws when an entry is not an object; the catch below then
                    // turns the whole result into -1.
                    JSONArray imageArray = JsonFieldReader.getArray(creative, "image_list");
                    if (imageArray != null && imageArray.length() > 0) {
                        for (int i = 0; i < imageArray.length(); i++) {
                            JSONObject imageObject = imageArray.getJSONObject(i);
                            String url = JsonFieldReader.getString(imageObject, "url");
                            ad.addImageUrl(url);
                        }
                    }
                } else {
                    // getJSONObject throws when image is missing, so a non-4 mode without an image
                    // object ends with null and -1.
                    JSONObject imageObject = creative.getJSONObject("image");
                    ad.addImageUrl(JsonFieldReader.getString(imageObject, "url"));
                }
                ad.setTargetUrl(JsonFieldReader.getString(creative, "target_url"));
                ad.setDownloadUrl(JsonFieldReader.getString(creative, "download_url"));
                ad.setTitle(JsonFieldReader.getString(creative, "title"));
                ad.setDescription(JsonFieldReader.getString(creative, "description"));
                ad.setSource(JsonFieldReader.getString(creative, "source"));
                ad.setAppName(JsonFieldReader.getString(creative, "app_name"));
                ad.setPackageName(JsonFieldReader.getString(creative, "package_name"));
                ad.setPhoneNum(JsonFieldReader.getString(creative, "phone_num"));
                ad.setButtonText(JsonFieldReader.getString(creative, "button_text"));
                ad.setIcon(JsonFieldReader.getString(creative, "icon"));
                // getString converts each entry to text; entries that come out empty are dropped
                // by addShowUrl.
                JSONArray showUrlsArray = JsonFieldReader.getArray(creative, "show_url");
                if (showUrlsArray != null && showUrlsArray.length() > 0) {
                    for (int i = 0; i < showUrlsArray.length(); i++) {
                        ad.addShowUrl(showUrlsArray.getString(i));
                    }
                }
                JSONArray clickUrlsArray = JsonFieldReader.getArray(creative, "click_url");
                if (clickUrlsArray != null && clickUrlsArray.length() > 0) {
                    for (int i = 0; i < clickUrlsArray.length(); i++) {
                        ad.addClickUrl(clickUrlsArray.getString(i));
                    }
                }
                listener.onAdLoaded(ad, 20000);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a JSONException or when the first ad has no creative object.
        listener.onAdLoaded(null, -1);
    }


    public static void loadBannerAd(String slotId, String appId, int position, AdLoadListener listener) {
        requestAd(slotId, appId, TTApiConstants.TTAdType.Banner, position, listener);
    }

    public static void loadBookAd(String slotId, String appId, AdLoadListener listener) {
        requestAd(slotId, appId, TTApiConstants.TTAdType.Book, 3, listener);
    }

    /**
     * Returns at once; the listener is called later from the fetch and HTTP callbacks, never from
     * this call.
     */
    private static void requestAd(String slotId, String appId, TTApiConstants.TTAdType adType, int position, AdLoadListener listener) {
        ResultFetcher.fetch(new AdRequestTask(slotId, appId, adType, position, listener));
    }

    /**
     * Assembles the request JSON: request id and version, optional user data, app data, device
     * data and a single ad slot sized by ad type. JSONException from put propagates to
     * AdRequestTask, which reports -1.
     */
    static String buildRequestBody(String requestId, String slotId, String appId, TTApiConstants.TTAdType adType, int position, String eid) throws JSONException {
        JSONObject entity = new JSONObject();
        entity.put("request_id", requestId);
        entity.put("api_version", "1.6");
        entity.put("uid", "");
        // The user object is sent only when an account is loaded. Gender is always included, and
        // age only when the birthday parses to a positive age.
        AccountData account = GlobalApp.getInstance().loadAccount();
        JSONObject user = null;
        if (account != null) {
            user = new JSONObject();
            user.put("gender", account.getSex());
            // Age stays 0 when parsing throws, so the age key is left out rather than sent as 0.
            int age = 0;
            if (!TextUtils.isEmpty(account.getBirthday())) {
                try {
                    age = DateUtil.getAge(DateUtil.parseDate(account.getBirthday(), "yyyy-dd-MM"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (age > 0) {
                    user.put("age", age);
                }
            }
        }
        if (user != null) {
            entity.put("user", user);
        }
        entity.put("source_type", "app");
        JSONObject app = new JSONObject();
        app.put("appid", appId);
        app.put("name", GlobalApp.getInstance().getString(com.cysanor.mt.R.string.app_name));
        app.put("package_name", GlobalApp.getInstance().getPackageName());
        app.put("version", GlobalApp.getInstance().getVersionName());
        entity.put("app", app);
        JSONObject device = new JSONObject();
        device.put("uuid", NetworkUtils.getUuid());
        device.put("type", 1);
        device.put("os", 1);
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("language", "");
        String networkType = NetworkUtils.getNetworkType();
        // Case-insensitive mapping: wifi to 1, 2g to 2, 3g to 3, 4g to 4, and any other or null
        // type to 0.
        int connType = 0;
        if ("wifi".equalsIgnoreCase(networkType)) {
            connType = 1;
        } else if ("2g".equalsIgnoreCase(networkType)) {
            connType = 2;
        } else if ("3g".equalsIgnoreCase(networkType)) {
            connType = 3;
        } else if ("4g".equalsIgnoreCase(networkType)) {
            connType = 4;
        }
        device.put("conn_type", connType);

        if (screenSize == null)
            screenSize = NetworkUtils.getScreenSize();

        device.put("screen_width", screenSize.first);
        device.put("screen_height", screenSize.second);
        entity.put("device", device);
        JSONArray adSlots = new JSONArray();
        JSONObject adSlot = new JSONObject();
        adSlot.put("id", slotId);
        adSlot.put("pos", position);
        // The default 5 is kept for Insert and Book, Spread changes it to 3 and Banner to 1; it is
        // sent as adtype.
        int adType2 = 5;
        JSONArray acceptedSize = new JSONArray();
        JSONObject size = new JSONObject();
        switch (adType) {
            case Insert:
                size.put("width", 690);
                size.put("height", 388);
                acceptedSize.put(size);
                break;
            case Spread:
                size.put("width", 720);
                size.put("height", 864);
                acceptedSize.put(size);
                adType2 = 3;
                break;
            case Book:
                size.put("width", 144);
                size.put("height", 192);
                acceptedSize.put(size);
                break;
            case Banner:
                size.put("width", screenSize.first);
                // Integer division runs before the multiply: width 1080 gives 54 * 3 = 162, and
                // width 1079 gives 53 * 3 = 159.
                size.put("height", screenSize.first / 20 * 3);
                acceptedSize.put(size);
                adType2 = 1;
                break;
            // Any other type sends an empty accepted_size array with adtype 5.
            default:
                break;
        }
        adSlot.put("accepted_size", acceptedSize);
        adSlot.put("adtype", adType2);
        adSlot.put("ad_count", 1);
        adSlots.put(adSlot);
        entity.put("adslots", adSlots);
        return entity.toString();
    }

    /**
     * Removes the first URL from the caller's list and sends a GET to it, so the list must be
     * modifiable and shrinks with each call. ReportCallback calls back here with the same list
     * after a successful reply. For example, three URLs give three sequential GETs, leaving the
     * list empty when all succeed. A null or empty list does nothing.
     */
    public static void reportEvents(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        HttpRequests.get(urls.remove(0)).execute(new ReportCallback(urls));
    }

    /**
     * Does nothing when either argument is null. Otherwise it first starts reporting the click
     * URLs, then acts on the interaction type. Type 4 sends a non-empty download URL to
     * AdvertisementService and shows a toast, and does nothing for an empty one. Type 3 opens
     * WebViewActivity with the target URL even when it is null. Any other type fires an
     * ACTION_VIEW intent.
     */
    public static void handleAdClick(Activity context, AdItem ad) {
        if (context == null || ad == null) {
            return;
        }
        TTAdHelper.reportEvents(ad.getClickUrls());
        if (ad.getInteractionType() == 4) {
            String url = ad.getDownloadUrl();
            if (!TextUtils.isEmpty(url)) {
                Intent downIntent = new Intent(context, AdvertisementService.class);
                downIntent.putExtra("Down_App_Action", url);
                context.startService(downIntent);
                ToastUtil.show(R.string.txt_app_downing);
            }
        }else if (ad.getInteractionType() == 3) {
            String url = ad.getTargetUrl();
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            // 其他交互方式
            String url = ad.getTargetUrl();
            try {
                // An empty target URL gives an intent with no data; when no activity can handle
                // the intent, the exception is caught and nothing opens.
                Uri uri = !TextUtils.isEmpty(url) ? Uri.parse(url) : null;
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
