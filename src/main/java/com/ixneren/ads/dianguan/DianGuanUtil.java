package com.ixneren.ads.dianguan;

import android.app.Activity;

import com.iclicash.advlib.core.AdRequest;
import com.iclicash.advlib.core.ICliBundle;
import com.iclicash.advlib.core.ICliFactory;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The DianGuan (iclicash) ad SDK for the banner: one SDK factory per activity, the click report of
 * a shown ad, and the factory's release when the banner goes.
 */
public final class DianGuanUtil {

    private static final Map<Activity, ICliFactory> FACTORIES = new WeakHashMap<>();

    private DianGuanUtil() {
    }

    public static synchronized ICliFactory getFactory(Activity activity) {
        if (activity == null) {
            return null;
        }
        ICliFactory factory = FACTORIES.get(activity);
        if (factory == null) {
            factory = new ICliFactory(activity);
            FACTORIES.put(activity, factory);
        }
        return factory;
    }

    /** A click on a shown ad is reported to the SDK, which handles the ad's landing. */
    public static void handleClick(Activity activity, AdRequest request, ICliBundle bundle) {
        if (request != null && bundle != null) {
            request.onClickedReport();
        }
    }

    public static synchronized void release(Activity activity) {
        FACTORIES.remove(activity);
    }
}
