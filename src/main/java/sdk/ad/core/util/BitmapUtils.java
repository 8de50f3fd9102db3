package sdk.ad.core.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap helpers of the ad SDK.
 */
public final class BitmapUtils {
    private static final int RADIUS = 4;

    private BitmapUtils() {
    }

    /**
     * Blurs the bitmap in place (a box blur, rows then columns), so that it can stand as the soft
     * background behind an ad image. An immutable or recycled bitmap is left as it is.
     */
    public static void process(Bitmap bitmap, Context context) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(px, tmp, w, h, 1, w);
        blur(tmp, px, h, w, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    // Averages each pixel with its neighbours along one direction: len pixels per line, lines lines,
    // step between pixels of a line, lineStep between lines.
    private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
