package com.ixneren.ads.utils;

import android.app.Activity;
import android.view.View;

import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.reader.index.entity.BoardAdInfo;

/**
 * Click handling of the book store board's ad items: each tap is reported; a tap on an item whose
 * ad is the app's own advert is passed on as "NATIVE"; an SDK ad is clicked through its SDK (an
 * API ad opens its page or download) and passed on as "SDK" with its sdk id.
 */
public class BoardAdHelper {

    /** Told of a tap on a board ad: its kind ("NATIVE" or "SDK") and its sdk id. */
    public interface NativeClickListener {
        void onNativeClick(String type, String sdkId);
    }

    private final Activity activity;
    private final NativeClickListener defaultListener;

    public BoardAdHelper(Activity activity, NativeClickListener defaultListener) {
        this.activity = activity;
        this.defaultListener = defaultListener;
    }

    public void bindClickListener(View itemView, final BoardAdInfo info, final NativeClickListener listener) {
        if (itemView == null || info == null) {
            return;
        }
        final NativeClickListener target = listener != null ? listener : defaultListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object ad = info.getAdInfo();
                AdvertReporter.reportClick(activity, info.getAdvId(), info.getOriginal());
                if (ad instanceof AdvertData) {
                    if (target != null) {
                        target.onNativeClick("NATIVE", info.getSdkId());
                    }
                    return;
                }
                if (ad instanceof NatiAd && activity != null) {
                    ((NatiAd) ad).click(activity);
                } else if (ad instanceof AdItem) {
                    TTAdHelper.handleAdClick(activity, (AdItem) ad);
                }
                if (target != null) {
                    target.onNativeClick("SDK", info.getSdkId());
                }
            }
        });
    }
}
