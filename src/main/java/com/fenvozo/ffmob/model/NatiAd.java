package com.fenvozo.ffmob.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenvozo.ffmob.common.tracking.AdClickHandler;
import com.fenvozo.ffmob.nativead.ClkEventData;
import com.fenvozo.ffmob.video.DrawVideoAdView;
import com.fenvozo.ffmob.video.NativeVideoAdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad of the ADX: its texts and images, its landing page or deep link, and the tracking
 * urls that a display and a click are reported to.
 */
public class NatiAd {
    private final String title;
    private final String desc;
    private final String source;
    private final String icon;
    private final String img;
    private final List<String> imgs;
    private final String ctatext;
    private final String tmid;
    private final String name;
    private final int price;
    private final String landingUrl;
    private final String deeplink;
    private final String videoUrl;
    private final String cover;
    private final int upAndDown;
    private final String[] displayUrls;
    private final String[] clickUrls;
    private final ClkEventData.Builder clickData = ClkEventData.newBuilder();
    private boolean displayed;
    private NativeVideoAdView videoAdView;
    private final Context context;

    /** Reads an ad from the ADX answer: {title, desc, source, icon, imgs[], ctatext, tmid, name, price, curl, dpl, video, cover, upanddown, imp[], clk[]}. */
    public NatiAd(Context context, JSONObject json) {
        this.context = context == null ? null : context.getApplicationContext();
        title = json.optString("title");
        desc = json.optString("desc");
        source = json.optString("source");
        icon = json.optString("icon");
        imgs = strings(json.optJSONArray("imgs"));
        img = imgs.isEmpty() ? "" : imgs.get(0);
        ctatext = json.optString("ctatext");
        tmid = json.optString("tmid");
        name = json.optString("name");
        price = json.optInt("price");
        landingUrl = json.optString("curl");
        deeplink = json.optString("dpl");
        videoUrl = json.optString("video");
        cover = json.optString("cover");
        upAndDown = json.optInt("upanddown");
        displayUrls = strings(json.optJSONArray("imp")).toArray(new String[0]);
        clickUrls = strings(json.optJSONArray("clk")).toArray(new String[0]);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i);
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSource() {
        return source;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getCtatext() {
        return ctatext;
    }

    public String getTmid() {
        return tmid;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    /** The cover image of a video ad. */
    public String getCover() {
        return cover;
    }

    /** Where the ad goes in its slot: 0 top, 1 bottom. */
    public int getUpAndDown() {
        return upAndDown;
    }

    /** The video view of a video ad, null for an ad without video. */
    public NativeVideoAdView getVideoAdView() {
        return getVideoView(false);
    }

    /** The full-screen (draw) video view of a video ad, null for an ad without video. */
    public DrawVideoAdView getDrawVideoAdView() {
        NativeVideoAdView view = getVideoView(true);
        return view instanceof DrawVideoAdView ? (DrawVideoAdView) view : null;
    }

    private NativeVideoAdView getVideoView(boolean draw) {
        if (TextUtils.isEmpty(videoUrl) || context == null) {
            return null;
        }
        if (videoAdView == null || (videoAdView instanceof DrawVideoAdView) != draw) {
            videoAdView = draw ? new DrawVideoAdView(context, videoUrl) : new NativeVideoAdView(context, videoUrl);
        }
        return videoAdView;
    }

    /** Reports the display once. */
    public void display() {
        if (!displayed) {
            displayed = true;
            AdClickHandler.getInstance().report(displayUrls);
        }
    }

    /** Records where the view is touched, for the click report. */
    public void clk(Activity activity, View view) {
        if (view != null) {
            view.setOnTouchListener(new ClkEventData.TouchRecorder(clickData));
        }
    }

    public void click(Activity activity) {
        click(activity, 1);
    }

    /** Reports the click (type 1 a tap on the ad, 2 a tap on its button) and opens the deep link or landing page. */
    public void click(Activity activity, int type) {
        ClkEventData data = clickData.setType(type).build();
        AdClickHandler.getInstance().report(data.apply(clickUrls));
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (!TextUtils.isEmpty(landingUrl)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
