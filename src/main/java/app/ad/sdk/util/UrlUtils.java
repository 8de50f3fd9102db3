package app.ad.sdk.util;

/**
 * Url checks of the ADX SDK.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** True for an http or https url (any other scheme is a deep link). */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }
}
