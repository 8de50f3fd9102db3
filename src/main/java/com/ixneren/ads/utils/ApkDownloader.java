package com.ixneren.ads.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ixneren.readerapi.common.GlobalConstants;
import com.common.libraries.log.WebViewLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Static helper that downloads an APK to external storage and reports start, progress, success and
 * failure through an AdReportCallback.
 */
public class ApkDownloader {
    private static final String TAG = "c";
    private ApkDownloader() {
    }
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = "";
        try {
            // 取URL最后一段作为文件名
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
    /**
     * apkUrl must be non-null because its hashCode is taken before any check. Request and write
     * errors are caught and reported through onFail. The declared IOException can only come from
     * closing the streams in finally.
     */
    public static void downloadFile(AdReportCallback callback, String apkUrl, boolean isCachUrl) throws IOException {
        // The name comes from the URL hash, so the same URL always maps to the same file. The hash
        // can be negative, which puts a '-' in the name.
        String apkName = GlobalConstants.r + apkUrl.hashCode() + ".apk";
        if (isCachUrl) {
            // Cached URLs keep their own last path segment instead of the hash name.
            apkName = GlobalConstants.s + getFileName(apkUrl);
        }
        String state = Environment.getExternalStorageState();
        // Without mounted external storage, the callback gets onFail and nothing is requested.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
        } else {
            WebViewLog.error(TAG, ">>>>>>>>>>>>>>>>外部存储卡不存在，下载失败！");
            if (callback != null) {
                callback.onFail(apkName);
            }
            return;
        }
        // 从服务器下载指定的apk
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        HttpResponse response;
        HttpParams httpParams = new BasicHttpParams();
        // Waits 10 s to connect and 30 s between reads.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpClient httpClient = createHttpClient(httpParams);
        HttpGet httpGet = new HttpGet(apkUrl.trim());
        try {
            response = httpClient.execute(httpGet);
            // Any status other than 200 returns without calling the callback.
            if (response.getStatusLine().getStatusCode() == 200) {
                // This is -1 when the server sends no Content-Length.
                long end = response.getEntity().getContentLength();

                File f = new File(apkName);
                // A file already on disk with exactly the response length counts as downloaded, so
                // the body is never read.
                if (f.exists() && f.getAbsoluteFile().length() == end) {
                    WebViewLog.info(TAG, ">>>>>>>>>>>>>>>>下载完成结束");
                    if (callback != null) {
                        callback.onSuccess(apkName);
                    }
                    return;
                } else {
                    if (callback != null) {
                        callback.onStart(apkName, end);
                    }
                }

                // keep scales bytes to percent. For 2,000,000 bytes keep is 0.00005, and after
                // 1,000,000 bytes sumIntegr is 50.
                int max = (int) end;
                is = response.getEntity().getContent();
                double keep = 100.0/max;
                // Opening the stream truncates any partial file left from an earlier attempt.
                fos = new FileOutputStream(apkName);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int count = 0;
                Log.i("threadStatus", "开始下载");
                // 保存文件
                int sum = 0;
                // tempSum counts reads since the last progress call. The first call comes on read
                // 513 and later ones every 512 reads, so at most about every 512 KB with this
                // buffer.
                int tempSum = 0;
                while ((count = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                    sum += count;
                    double sumD = sum;
                    int sumIntegr = (int)(sumD*keep);
                    Log.i("num",keep+","+sum+","+sumIntegr);
                    // The 100 check makes sure the final percentage is reported even between
                    // throttled calls.
                    if (tempSum >= 512 || sumIntegr == 100) {
                        Log.i("time","time");
                        if (callback != null) {
                            callback.onProgress(apkName, sumIntegr);
                        }
                        tempSum = 0;
                    }
                    tempSum++;
                }
                // Success needs the byte count to equal Content-Length. A truncated body or an
                // unknown length (-1) ends in onFail.
                if (sum != 0 && sum == max) {
                    if (callback != null) {
                        callback.onSuccess(apkName);
                    }
                    WebViewLog.info(TAG, ">>>>>>>>>>>>>>>>下载完成结束");
                } else {
                    WebViewLog.error(TAG, ">>>>>>>>>>>>>>>>下载失败");
                    if (callback != null) {
                        callback.onFail(apkName);
                    }
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(apkName);
            }
            e.printStackTrace();
        } finally {
            if (fos != null)fos.close();
            if (bis != null)bis.close();
            if (is != null)is.close();
        }
    }
    /**
     * Apache SSLSocketFactory whose sockets come from the given SSLContext instead of the one the
     * superclass builds from the truststore.
     */
    public static class TlsSocketFactory extends SSLSocketFactory {
        private SSLContext sslContext;
        public TlsSocketFactory(SSLContext context, KeyStore truststore) throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
            super(truststore);
            sslContext = context;
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        } 
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an existing connection. The host is checked with the factory's
            // verifier before the socket is handed out, and verify throws on a mismatch.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        } 
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
    /**
     * Sets HTTP/1.1 and UTF-8 on the caller's params, then registers http on 80 and https on 443.
     * If any TLS setup step throws, it falls back to a plain DefaultHttpClient with the same
     * params.
     */
    public static synchronized HttpClient createHttpClient(HttpParams httpParams) {
        synchronized (ApkDownloader.class) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A KeyStore must be loaded before use. Loading with nulls gives an empty store.
                trustStore.load(null, null);

                SSLContext context = SSLContext.getInstance("TLS");
                TlsSocketFactory sf = new TlsSocketFactory(context,trustStore);

                HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                registry.register(new Scheme("https", sf, 443));
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, registry);
                return new DefaultHttpClient(ccm, httpParams);
            } catch (Exception e) {
                e.printStackTrace();
                return new DefaultHttpClient(httpParams);
            }
        }
    }
}
