package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.view.WebViewController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows an ad that an h5 page asked for in one of its slots: the ad goes to the page (its
 * onJsResult) with the slot it belongs to; the page's click on it is reported and opens its link.
 */
public class AdSdkLoader {
    private final Context context;
    private final WebViewController controller;
    private final Map<String, AdvertData> slots = new HashMap<>();

    public AdSdkLoader(Context context, WebViewController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void load(AdvertData ad, String slotId, String slotExtra, int slotIndex) {
        slots.put(slotId, ad);
        try {
            JSONObject result = new JSONObject().put("fun", "fetchAdsData").put("slotId", slotId)
                    .put("slotExtra", slotExtra).put("slotIndex", slotIndex).put("advId", ad.getAdvId())
                    .put("title", ad.getAdName()).put("desc", ad.getAdText()).put("image", ad.getImageUrl());
            controller.postResult(result.toString());
            AdReportUtil.reportShow(context, ad.getAdvId(), ad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** data: {"slotId"} of the ad the page shows. */
    public void click(String data) {
        AdvertData ad;
        try {
            ad = slots.get(new JSONObject(data).optString("slotId"));
        } catch (JSONException e) {
            return;
        }
        if (ad != null && context instanceof Activity) {
            AdReportUtil.reportClick((Activity) context, ad.getAdvId(), ad);
            client.ext.board.common.UrlRouter.open(context, ad.getQuoteUrl(), "h5_ad");
        }
    }
}
