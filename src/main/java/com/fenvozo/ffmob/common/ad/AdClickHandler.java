package com.fenvozo.ffmob.common.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvozo.ffmob.common.webview.BuiltinWebBrowserActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the click of an ad shown in an ad web page: reports its click urls ("clk") and opens its
 * deep link ("dpl") or landing page ("curl"), in the built-in browser unless external is asked.
 */
public class AdClickHandler {
    private static final AdClickHandler INSTANCE = new AdClickHandler();

    private AdClickHandler() {
    }

    public static AdClickHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Context context, JSONObject adInfo, boolean external) {
        if (adInfo == null) {
            return;
        }
        com.fenvozo.ffmob.common.tracking.AdClickHandler.getInstance().report(strings(adInfo.optJSONArray("clk")));
        String deeplink = adInfo.optString("dpl");
        if (!TextUtils.isEmpty(deeplink) && open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))) {
            return;
        }
        String url = adInfo.optString("curl");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (external) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            intent = new Intent(context, BuiltinWebBrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("dlm", strings(adInfo.optJSONArray("dlm")));
            putJson(intent, "dlcm", adInfo.optJSONArray("dlcm"));
            putJson(intent, "dlfm", adInfo.optJSONArray("dlfm"));
            putJson(intent, "installed", adInfo.optJSONArray("installed"));
        }
        open(context, intent);
    }

    private static void putJson(Intent intent, String key, JSONArray array) {
        if (array != null) {
            intent.putExtra(key, array.toString());
        }
    }

    private static boolean open(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    static String[] strings(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.optString(i);
        }
        return out;
    }
}
