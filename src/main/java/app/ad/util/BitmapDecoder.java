/*
 * Null-safe wrapper around BitmapFactory.decodeStream: a null stream returns null without
 * decoding, and so does data the platform cannot decode.
 */
package app.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Bitmap 解码工具类
 */
public final class BitmapDecoder {

    public static Bitmap decode(InputStream inputStream) {
        if (null == inputStream) {
            return null;
        }
        return BitmapFactory.decodeStream(inputStream);
    }
}
