// Shared by the ad SDK stand-ins in stubs/: the one plain ad they all answer with (a title, a
// description, a small solid-colour image and an empty image URL), the view that shows it, and
// posting on the main Looper. Nothing is fetched.
package standin.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlainAd {
    public static final String TITLE = "示例广告";
    public static final String DESCRIPTION = "替身广告，未获取任何内容";
    public static final String IMAGE_URL = "";
    public static final int IMAGE_COLOR = 0xFFB0BEC5;

    private static Handler handler;

    private PlainAd() {
    }

    public static synchronized void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static synchronized void postDelayed(Runnable r, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(r, delayMillis);
    }

    public static synchronized void cancel(Runnable r) {
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    /** A 16x9 bitmap of one colour. */
    public static Bitmap image() {
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(IMAGE_COLOR);
        return bitmap;
    }

    /**
     * The image, title and description in a row; a click anywhere goes to onClick, and when onClose
     * is given a small "x" at the end goes to onClose.
     */
    public static View newView(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // its parent's width where it is added without params
        ImageView image = new ImageView(context);
        image.setImageBitmap(image());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        row.addView(image, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(context);
        desc.setText(DESCRIPTION);
        desc.setTextColor(Color.GRAY);
        texts.addView(title);
        texts.addView(desc);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("x");
            close.setPadding(size / 4, 0, size / 4, 0);
            close.setOnClickListener(onClose);
            row.addView(close);
        }
        if (onClick != null) {
            row.setOnClickListener(onClick);
        }
        return row;
    }

    /** Layout params that give newView its parent's full width. */
    public static FrameLayout.LayoutParams matchWidth() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
