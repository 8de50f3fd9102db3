package com.common.libraries.log;

import java.security.MessageDigest;

/** Request signatures: the lower-case MD5 hex of the text followed by the key. */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String text, String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(((text == null ? "" : text) + (key == null ? "" : key)).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
