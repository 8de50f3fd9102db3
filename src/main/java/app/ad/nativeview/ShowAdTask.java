/*
 * Main-thread job posted by NativeAdView.showImage. It sets the bitmap, registers the image view
 * with the ad and attaches the click listener, then reveals the image, skip button, title and,
 * when non-empty, the source label. Next it tells an AdReportCallback listener the ad is ready and
 * reports the ad as displayed. Any exception along the way makes the host report failure.
 */
package app.ad.nativeview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.ClkEventData;

class ShowAdTask implements Runnable {

    final NativeAdView host;
    final Bitmap bitmap;
    final NatiAd ad;

    ShowAdTask(NativeAdView host, Bitmap bitmap, NatiAd ad) {
        this.host = host;
        this.bitmap = bitmap;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            Activity activity = (Activity) host.context;
            ClkEventData.newBuilder();

            host.adImage.setImageBitmap(bitmap);
            host.adImage.setScaleType(ImageView.ScaleType.FIT_XY);

            ad.clk(activity, host.adImage);

            host.adImage.setOnClickListener(new AdClickListener(this, activity));

            host.adImage.setVisibility(View.VISIBLE);
            host.skipButton.setVisibility(View.VISIBLE);

            host.titleText.setVisibility(View.VISIBLE);
            host.sourceText.setText(ad.getSource());
            // The source label is revealed only when the ad's source text is non-empty.
            if (host.sourceText.getText() != null) {
                if (host.sourceText.getText().length() > 0) {
                    host.sourceText.setVisibility(View.VISIBLE);
                }
            }

            if (host.listener instanceof AdReportCallback) {
                ((AdReportCallback) host.listener).onAdReady(ad);
            }

            ad.display();
        } catch (Throwable ex) {
            host.notifyFailed();
        }

    }
}
