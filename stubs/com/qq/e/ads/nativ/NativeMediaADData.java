// Stand-in for the GDT ad SDK's NativeMediaADData: a native ad that may carry a video.
package com.qq.e.ads.nativ;

public interface NativeMediaADData extends NativeADDataRef {
    /** 2 is a video ad; the stand-in ad is a plain image ad (1). */
    int getAdPatternType();

    void preLoadVideo();
}
