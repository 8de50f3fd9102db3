package com.zalratec.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ad.internal.HttpRequests;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;
import com.zalratec.utils.admvp.AggergationContract;
import com.zalratec.utils.admvp.AggergationPresenter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Aggregation page: a list of sponsored ads. Opening an ad and coming back after a few seconds
 * earns its click prize in coins, up to ten a day on the progress bar; a reward video earns the
 * same. The title bar's right button opens the wallet.
 */
public class AggregationActivity extends Activity implements AggergationContract.AggergationViewApi {

    static final String AD_SLOT = "GG-99";
    /** How long an opened ad must stay in front before its prize is credited. */
    private static final long MIN_VIEW_MILLIS = 5000L;

    ProgressBar aggr_progressBar;
    TextView aggr_txt_progress;
    /** Sdk ids of the ads whose prize was credited on this page. */
    List<String> sdkIds = new ArrayList<>();
    /** The ad opened last, until its prize is credited. */
    AdvertData currClickData;
    long currentTime;
    boolean onPause;

    private LinearLayout adContainer;
    private AdvertSdkLoader adLoader;
    private AggergationPresenter presenter;
    private ProgressDialog loadingDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregation);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.aggr_title_bar);
        titleBar.setOnTitleBarClickListener(new WalletTitleBarListener(this));
        aggr_progressBar = (ProgressBar) findViewById(R.id.aggr_progressBar);
        aggr_progressBar.setMax(10);
        aggr_txt_progress = (TextView) findViewById(R.id.aggr_txt_progress);
        aggr_txt_progress.setText("已领(0/10)");
        adContainer = (LinearLayout) findViewById(R.id.aggr_ad_container);
        adLoader = new AdvertSdkLoader(this);
        inject();
        presenter.getAggergationAds(AD_SLOT);
    }

    @Override
    public void inject() {
        presenter = new AggergationPresenter();
        presenter.attachView(this);
    }

    @Override
    public void resultAggergationAds(ArrayList<AdvertData> ads) {
        if (isFinishing() || ads == null) {
            return;
        }
        adContainer.removeAllViews();
        for (AdvertData ad : ads) {
            if (ad == null || !ad.isVisiable()) {
                continue;
            }
            RelativeLayout item = new RelativeLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
            adContainer.addView(item, params);
            adLoader.loadAd(ad, new AdvertCallback() {
                @Override
                public void onClick(AdvertData data) {
                    currClickData = data;
                    currentTime = System.currentTimeMillis();
                }

                @Override
                public void onRewardSucess() {
                    AdvertData data = currClickData;
                    if (data != null) {
                        handler.post(new ProgressRewardRunnable(AggregationActivity.this, data));
                    }
                }
            }, item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPause = false;
        AdvertData clicked = currClickData;
        if (clicked != null && currentTime > 0 && aggr_progressBar.getProgress() < 10
                && System.currentTimeMillis() - currentTime >= MIN_VIEW_MILLIS) {
            handler.post(new ProgressRewardRunnable(this, clicked));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause = true;
    }

    /** Credits coin to the signed-in account for an ad click. */
    void requestAddCoin(int coin) {
        if (coin <= 0) {
            return;
        }
        Request request = HttpRequests.post(UrlManager.ApiEndpoints.getRewardCoinUrl().toString());
        request.params("userIntegral", 0, new boolean[0]);
        request.params("userCoin", coin, new boolean[0]);
        request.params("type", 18, new boolean[0]);
        request.params("uid", String.valueOf(GlobalApp.getInstance().loadAccount() == null ? -1 : GlobalApp.getInstance().loadAccount().getId()), new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (new JSONObject(response.body()).optInt("code", -1) == 0 && !isFinishing()) {
                        Toast.makeText(AggregationActivity.this, R.string.txt_watch_video_rewards_success, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
        presenter.onDestroy();
        super.onDestroy();
    }
}
