/*
 * Requests one native media ad for a slot. NativeMediaListener is built with this adapter and
 * receives every result, so show() only starts the load.
 */
package app.ads.nativead;

import android.app.Activity;

import app.ads.model.NativeVideoAd;

import com.fenvozo.ffmob.aggregation.ads.RewardAd;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.RewardEventListener;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;

public class NativeMediaAdapter implements RewardAd {
    private NativeMediaAD nativeMediaAD;

    public NativeMediaAdapter(Activity activity, AdSlotSetting slotSetting, RewardEventListener listener) {
        nativeMediaAD = new NativeMediaAD(activity, slotSetting.getAppId(), slotSetting.getPosId(),
                new NativeMediaListener(this, listener));
    }

    @Override
    public void show() {
        // This asks for exactly one ad. NativeMediaListener reads only the first entry of the list
        // that comes back.
        nativeMediaAD.loadAD(1);
    }

    final NativeVideoAd toNativeVideoAd(NativeMediaADData data) {
        return null;
    }
}
