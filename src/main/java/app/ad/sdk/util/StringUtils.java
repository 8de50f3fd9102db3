package app.ad.sdk.util;

/**
 * Text checks of the ADX SDK.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or empty text. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
