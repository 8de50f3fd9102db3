/*
 * Static helpers that turn slot settings into the ad SDK's size and video-option objects.
 */
package ad.adapter.gdt;

import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;

public final class GdtAdUtils {

    public static ADSize buildAdSize(AdSlotSetting adUnit) {
        int adWidth = adUnit.getWidth();
        int adHeight = adUnit.getHeight();
        // A non-positive width becomes MATCH_PARENT (-1) and a non-positive height becomes
        // WRAP_CONTENT (-2), so an unset 0x0 slot yields ADSize(-1, -2).
        if (adWidth <= 0) {
            adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (adHeight <= 0) {
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new ADSize(adWidth, adHeight);
    }

    public static VideoOption buildVideoOption(AdSlotSetting adUnit) {
        AdSlotSetting.VideoAutoPlayPolicy policy =  adUnit.getVideoAutoPlayPolicy();
        // 0: autoplay on Wi-Fi only, 1: always autoplay
        int autoStrategy = policy == AdSlotSetting.VideoAutoPlayPolicy.WIFI ? 0 : 1;
        return new VideoOption.Builder().setAutoPlayMuted(adUnit.isAutoPlayMuted()).setAutoPlayPolicy(autoStrategy).build();
    }
}
