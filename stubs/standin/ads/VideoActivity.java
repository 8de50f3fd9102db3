// Shared by the ad SDK stand-ins in stubs/: the screen a reward video plays on, as an SDK's own video
// screen covers the app. It shows the plain ad for PLAY_MILLIS of app time, then runs what the SDK
// stand-in hands it for the video's end and closes, so the app's screen pauses and comes back as it
// does around a real video. Nothing is fetched or played.
package standin.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

public class VideoActivity extends Activity {
    /** How long a stand-in reward video plays. */
    public static final long PLAY_MILLIS = 3000;

    private static Runnable pendingEnd;

    /** Opens the video screen over activity; onEnd runs once the video has played, before the screen closes. */
    public static void play(Activity activity, Runnable onEnd) {
        pendingEnd = onEnd;
        activity.startActivity(new Intent(activity, VideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(0xFF000000);
        FrameLayout.LayoutParams params = PlainAd.matchWidth();
        params.gravity = Gravity.CENTER;
        screen.addView(PlainAd.newView(this, null, null), params);
        setContentView(screen);
        final Runnable onEnd = pendingEnd;
        pendingEnd = null;
        PlainAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onEnd != null) {
                    onEnd.run();
                }
                finish();
            }
        }, PLAY_MILLIS);
    }
}
