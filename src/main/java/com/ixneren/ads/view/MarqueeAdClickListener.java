/*
 * Click handler shared by marquee ad items. Each item view carries its AdvertData as its tag,
 * which is opened through AdUrlUtils with a MarqueeAdActionListener and reported as a click on
 * slot GG-2.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

class MarqueeAdClickListener implements View.OnClickListener {
    final AdvtisementMarqueeLayout layout;

    MarqueeAdClickListener(AdvtisementMarqueeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Taps on views whose tag is not an AdvertData do nothing.
        if (v.getTag() == null || !(v.getTag() instanceof AdvertData)) {
            return;
        }
        // Only warns about the missing network; the ad is still opened
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.txt_network_exception);
        }
        AdvertData data = (AdvertData) v.getTag();
        // The layout's context must be an Activity here.
        AdUrlUtils.openAdTarget((Activity) layout.context, data, new MarqueeAdActionListener(this, data));
        AdvertReporter.reportClick(null, "GG-2", data);
    }
}
