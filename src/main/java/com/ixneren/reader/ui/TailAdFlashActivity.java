/*
 * Shows a full-screen ad splash with a flash image, then leaves through jumpRunnable. The runnable
 * is first posted three seconds after setup, reposted on each ad countdown tick for that many
 * seconds, and run directly when the ad is dismissed while not paused, when the ad fails while not
 * finishing, and on every pause. The first countdown tick fades the flash image out over 300 ms.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixneren.ads.view.AdvtisementSpreadView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.zalratec.utils.SpreadAdView;
import com.swipe.SwipeBackActivity;
import com.xiadu.book.R;

public class TailAdFlashActivity extends SwipeBackActivity implements SpreadAdView.SpreadAdListener {

    private static String TAG = "TailAdFlashActivity";

    /**
     * Seconds; multiplied by 1000, so the first jump is posted 3000 ms out.
     */
    private static final long DELAY_SECONDS = 3;
    private AdvtisementSpreadView adView;
    ImageView flashImageView;

    private long countdownSeconds = 0;
    boolean animationDone = false;
    private boolean paused = false;
    /**
     * Posted on flashImageView, so removeCallbacks on that view cancels the pending run.
     */
    private Runnable jumpRunnable = new TailAdJumpRunnable(this);

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    private void initView() {
        adView = (AdvtisementSpreadView) findViewById(R.id.flash_main);
        adView.setClickListener(this);
        adView.setPermisstion(true);
        flashImageView = (ImageView) findViewById(R.id.iv_flash_act);
        flashImageView.setVisibility(View.VISIBLE);
        com.ixneren.reader.ui.util.StatisticsManager.getInstance().logEvent("2003","3-6");
        flashImageView.postDelayed(jumpRunnable, 1000 * DELAY_SECONDS);
    }

    @Override
    public void onAdDismiss() {
        // paused stays true from onPause until onResume, and onPause has already run the runnable,
        // so a dismiss in that window is skipped.
        if(!paused){
            jumpRunnable.run();
        }
    }

    @Override
    public void onAdFailed() {
        if(!isFinishing()){
            jumpRunnable.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.flash_act);
        GlobalApp.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApp.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        jumpRunnable.run();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onCountdown(long seconds) {
        if (!isFinishing()) {
            AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
            alphaAni.setAnimationListener(new FlashFadeOutListener(this));
            alphaAni.setDuration(300L);
            // The fade starts only while animationDone is false and the image is not GONE, so
            // later ticks do not restart it once either has changed.
            if (!animationDone && flashImageView.getVisibility() != View.GONE) {
                flashImageView.startAnimation(alphaAni);
            }
            countdownSeconds  = seconds;
            // Removing the pending jump before reposting means only the latest tick's delay
            // applies; a tick of 5 moves the jump to 5000 ms from now.
            flashImageView.removeCallbacks(jumpRunnable);
            flashImageView.postDelayed(jumpRunnable, 1000 * countdownSeconds);
        }
    }

    @Override
    public String getPageId() {
        return "tailAdFlashActivity";
    }
}
