package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.ads.AdvertisementService;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.view.StartNewWebActivity;

/**
 * Opens the target of a clicked ad: a book detail link opens the book's page, an http page opens
 * in the app's web page, an http apk link is downloaded by the app's download service, any other
 * scheme goes to the system. The listener, when
 * given, is told of the click afterwards.
 */
public class AdUrlUtils {

    private AdUrlUtils() {
    }

    public static void onAdItemClicked(Activity activity, AdvertData advert, AdActionListener listener) {
        openAdTarget(activity, advert, listener);
    }

    public static void openAdTarget(Activity activity, AdvertData advert, AdActionListener listener) {
        if (activity == null || advert == null) {
            return;
        }
        String url = advert.getQuoteUrl();
        if (!TextUtils.isEmpty(url) && !ReaderNavigator.handleBookDetailUrl(activity, url)) {
            String lower = url.toLowerCase();
            boolean web = lower.startsWith("http://") || lower.startsWith("https://");
            if (web && !lower.contains(".apk")) {
                Intent intent = new Intent(activity, StartNewWebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (web) {
                // an app download: the app's download service fetches it and offers to install it
                activity.startService(new Intent(activity, AdvertisementService.class).putExtra("Down_App_Action", url));
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
