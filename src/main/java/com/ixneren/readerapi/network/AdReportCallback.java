package com.ixneren.readerapi.network;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/** Posts report data (logs, crash reports, points events) to the report service; null on failure. */
public final class AdReportCallback {
    private static final int TIMEOUT_MS = 20000;

    private AdReportCallback() {
    }

    public static DefaultHttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        return new DefaultHttpClient(params);
    }

    /** The same client; https uses the platform's default certificate checks. */
    public static DefaultHttpClient createHttpsClient() {
        return createHttpClient();
    }

    private static String post(HttpPost post) {
        DefaultHttpClient client = post.getURI().getScheme().equals("https") ? createHttpsClient() : createHttpClient();
        try {
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) return null;
            return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** Encrypted points data; ek names the key it was encrypted with. */
    public static String postEncryptedData(String url, byte[] data, int keyNum) {
        HttpPost post = new HttpPost(url);
        post.addHeader("Content-Type", "application/octet-stream");
        post.addHeader("ek", String.valueOf(keyNum));
        post.setEntity(new ByteArrayEntity(data));
        return post(post);
    }

    public static String postLogs(String url, byte[] data) {
        HttpPost post = new HttpPost(url);
        post.addHeader("Content-Type", "application/octet-stream");
        post.setEntity(new ByteArrayEntity(data));
        return post(post);
    }

    public static String postVoiceLogs(String url, byte[] data, String voiceType) {
        HttpPost post = new HttpPost(url);
        post.addHeader("Content-Type", "application/octet-stream");
        post.addHeader("voiceType", voiceType == null ? "" : voiceType);
        post.setEntity(new ByteArrayEntity(data));
        return post(post);
    }

    public static String postText(String url, String text) {
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new StringEntity(text, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
        post.addHeader("Content-Type", "text/plain;charset=UTF-8");
        return post(post);
    }
}
