/*
 * Callback pair for reporting a click on an ad view and the ad's dismissal.
 */
package com.comm.advert;

import android.view.View;

/**
 * 描    述：广告点击接口
 */

public interface AdClickListener {

    void onClick(View view);

    void onAdDismissed();
}
