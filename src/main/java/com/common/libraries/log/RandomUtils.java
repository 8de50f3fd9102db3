package com.common.libraries.log;

/** Random values for request parameters. */
public final class RandomUtils {
    private RandomUtils() {
    }

    /** A six-digit nonce (100000..999999), as the signed requests use. */
    public static String createNonce() {
        return String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
    }
}
