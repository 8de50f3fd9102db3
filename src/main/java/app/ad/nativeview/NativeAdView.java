/*
 * Builds and drives a full-screen native ad. The constructor lays out a hidden image, skip button,
 * title and source label inside the given container, and prepares an ad loader and a 5.5 second
 * countdown. show() marks the view active, starts the countdown and requests an ad; the load
 * listener then runs loadImage on a background thread, which reads a disk cache keyed by a hash of
 * the image URL or downloads the image, then posts a ShowAdTask to the main thread. The countdown,
 * an ad click or the skip button ends the show through notifyFinished, and failures go through
 * notifyFailed. The active flag is shared across threads: once the countdown clears it, late load
 * results are dropped.
 */
package app.ad.nativeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.util.UnitConverter;
import app.ad.util.ViewIdGenerator;
import app.ad.util.HashUtils;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeAdView {

    private static final String keyOne = "";
    private static final String keyTwo = "";


    /**
     * Holds the Activity passed in; ShowAdTask casts it back to Activity, so it must stay an
     * Activity.
     */
    final Context context;
    final AdStateListener listener;

    // ad element
    private final NativeAd adLoader;
    /**
     * Both notify methods cancel it, so the countdown cannot end the show a second time after a
     * click or failure.
     */
    private final CountDownTimer countDownTimer;

    /**
     * Lets notifyFinished pass onFinish to the listener at most once, even when the countdown and
     * a click both try to end the show.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Stays invisible until ShowAdTask has set the bitmap on the main thread.
     */
    ImageView adImage;
    // ad skip button
    TextView skipButton;

    /**
     * Its text is set empty here and is not changed by the code shown; ShowAdTask only makes it
     * visible.
     */
    TextView titleText;
    TextView sourceText;

    // be ready after ad loaded
    NatiAd adData;

    /**
     * Set by show() and cleared by the countdown's onFinish; the load listener and showImage check
     * it so results that arrive after the countdown do nothing.
     */
    boolean active;

    public NativeAdView(final Activity activity,
                        String appKey,
                        String appSecret,
                        ViewGroup adContainer,
                        final AdStateListener listener) {
        context = activity;
        this.listener = listener;
        // The container gets RelativeLayout fill-parent params whatever its parent is, and its
        // white background shows until the image appears.
        adContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        adContainer.setBackgroundColor(Color.WHITE);
        // mainLayout holds only the image; the other views go straight into adContainer so they
        // can be positioned with RelativeLayout rules.
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // the image

        adImage = new ImageView(activity);
        adImage.setId(ViewIdGenerator.generateViewId());
        adImage.setBackgroundColor(Color.RED);
        adImage.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rl
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        adImage.setLayoutParams(rl);
        mainLayout.addView(adImage);

        // skip button
        skipButton = new TextView(activity);
        skipButton.setId(ViewIdGenerator.generateViewId());
        skipButton.setClickable(true);
        skipButton.setBackgroundColor(Color.GRAY);
        // Skip button is 80dp wide, pinned top-right with a 5dp top and 16dp right margin.
        RelativeLayout.LayoutParams skipParams
                = new RelativeLayout.LayoutParams(UnitConverter.dpToPx(activity, 80),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipParams.setMargins(0, UnitConverter.dpToPx(activity, 5),
                UnitConverter.dpToPx(activity, 16), 0);
        skipButton.setLayoutParams(skipParams);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setVisibility(View.INVISIBLE);
        int padding = UnitConverter.dpToPx(activity, 6);
        skipButton.setPadding(padding, padding, padding, padding);
        // The click may go to the listener's onSkip or to notifyFinished, depending on the
        // listener's type.
        skipButton.setOnClickListener(new SkipClickListener(this, listener));

        titleText = new TextView(activity);
        titleText.setId(ViewIdGenerator.generateViewId());
        titleText.setClickable(false);
        titleText.setText("");
        titleText.setTextColor(Color.WHITE);
        titleText.setVisibility(View.INVISIBLE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Title is 100dp wide at the top-left, 1dp from the left edge and 5dp from the top, with
        // the same 6dp padding as the skip button.
        RelativeLayout.LayoutParams titleParams
                = new RelativeLayout.LayoutParams(UnitConverter.dpToPx(activity, 100),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int l = UnitConverter.dpToPx(activity, 1);
        titleParams.setMargins(l, UnitConverter.dpToPx(activity, 5), 0, 0);
        titleText.setPadding(padding, padding, padding, padding);
        titleText.setLayoutParams(titleParams);

        // The rounded white 1dp outline replaces the gray background only on API 16 and later,
        // where View.setBackground exists; older devices keep plain gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(UnitConverter.dpToPx(activity, 1), Color.WHITE);
            drawable.setCornerRadius(UnitConverter.dpToPx(activity, 6));
            skipButton.setBackground(drawable);
        }

        sourceText = new TextView(activity);
        sourceText.setId(ViewIdGenerator.generateViewId());
        sourceText.setClickable(false);
        // Source label sits bottom-right with a 5dp right margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = UnitConverter.dpToPx(activity, 5);
        sourceText.setLayoutParams(params);
        sourceText.setTextColor(Color.WHITE);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sourceText.setVisibility(View.INVISIBLE);

        // Children added later draw above earlier ones, so adding mainLayout first keeps the
        // button and labels on top of the full-size image.
        adContainer.addView(mainLayout);
        adContainer.addView(skipButton);
        adContainer.addView(titleText);
        adContainer.addView(sourceText);

        // Created here but asked for an ad only in show().
        adLoader = new NativeAd(activity, appKey, appSecret);

        // count down 5 seconds and skip the ad,
        // this count down timer will be cancelled when ad click
        countDownTimer = new SkipCountDownTimer(this, 5500, 1000);
    }

    /**
     * Stops the countdown and calls onFail on every call; it does not read or set the finished
     * flag.
     */
    final void notifyFailed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        listener.onFail();
    }

    final void notifyFinished() {
        // compareAndSet lets only the first caller cancel the timer and call onFinish; later calls
        // return without effect.
        if (finished.compareAndSet(false, true)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            listener.onFinish();
        }
    }

    /**
     * Creates cacheDir/fftcache when absent; the mkdirs result is ignored, so a failure shows up
     * later as a failed read or write.
     */
    private File getImageCacheDir() {
        File file = new File(context.getCacheDir(), "fftcache");
        file.mkdirs();
        return file;
    }

    /**
     * Sets active before the request so the load listener accepts the result, and starts the
     * countdown at the same time, giving the ad 5.5 seconds in total to load and appear.
     */
    public void show() {
        active = true;
        countDownTimer.start();

        adLoader.loadAd(new AdLoadListener(this));
    }

    /**
     * Runs on the background thread from LoadImageTask, so the blocking network read is allowed
     * here; a bad URL or connection error throws to LoadImageTask, which reports failure.
     */
    void loadImage(NatiAd ad) throws Exception {
        // load image from cache, else from network
        String imgUrl = ad.getImg();
        // Hashing the URL gives a file name, so the same URL finds the same cache file on later
        // shows.
        String cacheName = HashUtils.hash(imgUrl);
        Bitmap cachedBitmap = loadCachedBitmap(cacheName);
        if (cachedBitmap == null) {
            URL url = new URL(imgUrl);
            InputStream stream = url.openConnection().getInputStream();
            // decodeStream returns null for data it cannot decode; showImage then posts nothing.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // Shows the image before writing it to disk so caching does not delay display; a null
            // bitmap makes compress throw inside saveBitmap, which deletes the file.
            showImage(bitmap, ad);

            saveBitmap(bitmap, cacheName);
        } else {
            showImage(cachedBitmap, ad);
        }
    }

    /**
     * Posts the display to the main thread only while active and with a decoded bitmap; otherwise
     * the load ends with no callback.
     */
    private void showImage(Bitmap bitmap, NatiAd ad) {
        if (active) {
            if (bitmap != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ShowAdTask(this, bitmap, ad));
            }
        }
    }

    /**
     * Writes the bitmap as PNG, where the quality value is ignored; on any error the file is
     * deleted so loadCachedBitmap does not find a half-written entry.
     */
    private void saveBitmap(Bitmap bitmap, String uid) {
        File cacheDir = getImageCacheDir();
        File file = new File(cacheDir, uid);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Throwable ex) {
            file.delete();
        }
    }

    /**
     * Returns null when no cache file exists or it cannot be decoded, which sends loadImage to the
     * network.
     */
    private Bitmap loadCachedBitmap(String uid) {
        File cacheDir = getImageCacheDir();
        File file = new File(cacheDir, uid);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Only the loader is destroyed; the countdown and the views are left as they are.
     */
    public void release() {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
