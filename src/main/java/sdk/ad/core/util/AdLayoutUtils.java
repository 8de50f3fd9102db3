package sdk.ad.core.util;

import com.fenvozo.ffmob.R;

/**
 * Layouts the ad SDK renders its ads into.
 */
public final class AdLayoutUtils {
    private AdLayoutUtils() {
    }

    /** The self-rendered native ad: image, logo, title, description, source and reward. */
    public static int getNativeLayoutId() {
        return R.layout.adsdk_native_ad;
    }
}
