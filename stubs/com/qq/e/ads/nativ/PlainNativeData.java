// Part of the GDT ad SDK stand-in: the plain stand-in ad as native data (empty image URLs, no
// video); exposure and clicks are counted. A click on a media ad reaches NativeMediaAD's listener.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.ads.PlainAd;

class PlainNativeData implements NativeMediaADData {
    int exposures;
    int clicks;
    NativeMediaAD.NativeMediaADListener mediaListener;

    @Override
    public String getTitle() {
        return PlainAd.TITLE;
    }

    @Override
    public String getDesc() {
        return PlainAd.DESCRIPTION;
    }

    @Override
    public String getIconUrl() {
        return PlainAd.IMAGE_URL;
    }

    @Override
    public String getImgUrl() {
        return PlainAd.IMAGE_URL;
    }

    @Override
    public List<String> getImgList() {
        return Collections.emptyList();
    }

    @Override
    public void onExposured(View view) {
        exposures++;
        if (mediaListener != null) {
            mediaListener.b(this);
        }
    }

    @Override
    public void onClicked(View view) {
        clicks++;
        if (mediaListener != null) {
            mediaListener.a(this);
        }
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public void preLoadVideo() {
        final PlainNativeData self = this;
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.d(self);
                }
            }
        });
    }
}
