/*
 * Builds a signed request URL. Device details (package name, uuid, network type and os) are put
 * into JSON, gzipped and Base64-encoded, then appended to the caller's url with a random nonce, a
 * millisecond timestamp and a SHA-1 hex signature. The signature covers an app secret read from
 * string resources plus the same md, nonce and timestamp, so a receiver holding that secret can
 * recompute it. signUrl feeds its data through gzipBase64 and then sha1Hex, and any exception
 * along the way makes it return null rather than a partial url.
 */
package com.ixneren.readerapi.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class UrlSigner {

    /**
     * Appends the gzipped, Base64-encoded device info, a nonce, a timestamp and
     * a SHA-1 signature over them to the given url.
     */
    public static String signUrl(Activity act, String url) {
        // An empty or null url yields null before the activity or the network helpers are used.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        try {
            JSONObject json = new JSONObject();
            json.put("apps", GlobalApp.getInstance().getPackageName());
            json.put("uuid", NetworkUtils.getUuid());
            json.put("nt", NetworkUtils.getNetworkType());
            json.put("os", "android");
            String md = gzipBase64(json.toString());
            // Math.random() lies in [0,1), so (r*9+1)*100000 falls in [100000,1000000) and the
            // truncated int always has six digits; r=0.5 gives 550000.
            String nonce = String.valueOf(Double.valueOf((Math.random() * 9 + 1) * 100000).intValue());
            String timestamp = System.currentTimeMillis() + "";

            String secret = act.getString(R.string.tuia_app_secret);
            // md is URL-encoded here because Base64 output can contain '+', '/' and '='. It is
            // appended straight after the caller's url with no key or separator added.
            sb.append(url)
                    .append(URLEncoder.encode(md, "utf-8"));

            sb.append("&nonce=")
                    .append(nonce)
                    .append("&timestamp=")
                    .append(timestamp);

            StringBuffer sbSign = new StringBuffer();
            // The signed string uses the raw, unencoded md with keys in alphabetical order, so it
            // is not the same text as the query built above.
            sbSign.append("appSecret=")
                    .append(secret)
                    .append("&md=")
                    .append(md)
                    .append("&nonce=")
                    .append(nonce)
                    .append("&timestamp=")
                    .append(timestamp);

            String signStr = sha1Hex(sbSign.toString());
            sb.append("&signature=").append(signStr);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    private static String sha1Hex(String algorithmStr) {
        if (TextUtils.isEmpty(algorithmStr)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] bytes = new byte[0];
            try {
                bytes = md.digest(algorithmStr.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits and dropping the first leaves a zero-padded
                // pair: byte 0x0A becomes 0x10A, then "10a", then "0a".
                sb.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String gzipBase64(String md2Str) {
        if (TextUtils.isEmpty(md2Str)) {
            return null;
        }
        try {
            byte[] bytes_return;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(md2Str.getBytes("UTF-8"));
            gos.close();
            bytes_return = os.toByteArray();
            os.flush();
            os.close();
            return Base64.encodeToString(bytes_return, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
