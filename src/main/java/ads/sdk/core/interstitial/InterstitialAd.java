package ads.sdk.core.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;

/**
 * An interstitial of an ADX position: loadAd fetches a native ad, showAd shows it in a dialog over
 * the activity (a tap opens it, closing the dialog closes the ad).
 */
public class InterstitialAd {
    private final Activity activity;
    private final NativeAd loader;
    private final InterstitialCallback callback;
    private NatiAd ad;
    private Dialog dialog;

    public InterstitialAd(Activity activity, String appId, String posId, InterstitialCallback callback) {
        this.activity = activity;
        this.loader = new NativeAd(activity, appId, posId);
        this.callback = callback;
    }

    public void loadAd() {
        loader.loadAd(new NativeAdListener() {
            @Override
            public void onLoad(NatiAd natiAd) {
                ad = natiAd;
                callback.onAdReceived();
            }

            @Override
            public void onError(int code, String message) {
                callback.onNoAd();
            }
        });
    }

    public void showAd() {
        if (ad == null || activity.isFinishing()) {
            callback.onNoAd();
            return;
        }
        final NatiAd shown = ad;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setText(TextUtils.isEmpty(shown.getTitle()) ? shown.getSource() : shown.getTitle());
        TextView desc = new TextView(activity);
        desc.setText(shown.getDesc());
        content.addView(title);
        content.addView(desc);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.click(activity, 1);
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.onAdClosed();
            }
        });
        dialog.show();
        shown.display();
        callback.onAdOpened();
    }
}
