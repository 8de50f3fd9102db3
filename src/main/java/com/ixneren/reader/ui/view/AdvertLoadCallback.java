/*
 * Handles the result of an advert load for the web page controller. A visible advert gets a reward
 * slot id, a RewardAdCallback and is shown. Otherwise result "2" is reported through
 * notifyRewardResult.
 */
package com.ixneren.reader.ui.view;

import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdvertManager;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;

class AdvertLoadCallback implements AdManager.AdListener{
    final WebViewController webView;

    AdvertLoadCallback(WebViewController controller) {
        this.webView = controller;
    }

    @Override
    public void onAdLoaded(final AdvertData data) {
        if (data != null && data.isVisiable()) {
            // The id comes from the advert's SDK and slot ids; when that lookup gives null or
            // empty, the string resource default is used.
            webView.rewardAdId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
            if (TextUtils.isEmpty(webView.rewardAdId)) {
                webView.rewardAdId = webView.context.getString(R.string.ttsdk_reward_ad_id_qugame);
            }
            // The listener is set before showAd so callbacks fired while showing reach it.
            AdvertManager.getInstance(webView.context).setAdListener(new RewardAdCallback(this));
            AdvertManager.getInstance(webView.context).showAd(false, data);
        } else {
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            // When getAccountData returns null, nothing is reported to the page.
            if (accountData != null) {
                String userId = "" + accountData.getId();
                webView.notifyRewardResult("2");
            }
        }
    }
}
