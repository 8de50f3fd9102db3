// Stand-in for the GDT ad SDK's NativeADDataRef: the data of one native ad.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    /** Reports that the ad was shown in view. */
    void onExposured(View view);

    /** Reports a click on the ad. */
    void onClicked(View view);
}
