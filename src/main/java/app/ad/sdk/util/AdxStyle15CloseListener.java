package app.ad.sdk.util;

/**
 * Text checks of the ADX SDK.
 */
public final class AdxStyle15CloseListener {
    private AdxStyle15CloseListener() {
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
