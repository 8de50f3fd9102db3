package com.ixneren.readerapi.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.encrypt.EncryptUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.content.ContentManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NetworkUtils {
    public static void sendSignedRequest(Context context,Handler handler, String url, String[] params, String[] argus, Boolean b) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("uid",""+ GlobalApp.getInstance().getAccountId());
        headers.put("uuid",DeviceUtils.getUuid());
        headers.put("cnid", GlobalApp.getInstance().getAppId());
        headers.put("version",GlobalApp.getInstance().getVersionName());
        headers.put("packname", GlobalApp.getInstance().getPackageName());
        headers.put("platform", "android");
        String token = "";
        try {
            token = URLEncoder.encode(DeviceUtils.getTokenSeed(), "UTF-8");
            long t = System.currentTimeMillis();
            // The signature input is the app id, the URL-encoded token seed, the millisecond time
            // and the sign key concatenated in that order. If encoding fails, no token entry is
            // added.
            String signText = GlobalApp.getInstance().getAppId() + token + t + GlobalApp.getInstance().getSignKey();
            headers.put("token", SignUtils.sign(signText,""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 全部参数加密后只以 wv 一项提交，加密失败则不带参数
        try {
            String wv = EncryptUtils.encryptMap(headers, "YOUR_PARAM_KEY");
            headers.clear();
            headers.put("wv", wv);
        } catch (IOException e1) {
            e1.printStackTrace();
            headers.clear();
        }
        // After encryption the map holds either the single wv entry or nothing. The two arrays are
        // filled in step, so index i of names matches index i of values.
        String[] requestHeaders = new String[headers.size()];
        String[] headVals = new String[headers.size()];
        int cc = 0;
        Set<String> keys = headers.keySet();
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            requestHeaders[cc] = iter.next();
            headVals[cc] = headers.get(requestHeaders[cc]);
            cc++;
        }

        WebRequestThread BTI = new WebRequestThread(context, handler, false, false, b);
        BTI.setUrl(url);
        BTI.setParamNames(requestHeaders);
        BTI.setParamValues(headVals);

        BTI.start();
    }

    public static String getWebContent(Message msg) {
        Bundle b = msg.getData();
        // Returns the webContent string from the message data, or null when there is no bundle.
        if (b != null) {
            return (String) b.get("webContent");
        }
        return null;
    }

    public static boolean isWifiConnected()
    {
        ConnectivityManager connectivity = (ConnectivityManager) GlobalApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Reports true only for a connected active network of type WIFI; any other type, or no
        // active network, gives false.
        if (info != null && info.isConnected())
        {

            if(info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return true;
            }
        }
        return false;

    }

    /**
     * Returns true only on HTTP 200 with the file saved, and false on any other status. Connection
     * and I/O errors propagate to the caller.
     */
    public static boolean downloadFile(String url) throws IOException {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL serviceUrl = new URL(url);
            conn = (HttpURLConnection)serviceUrl.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect phase is bounded, at 30 s; reads have no timeout set here.
            conn.setConnectTimeout(30000);
            inputStream = conn.getInputStream();
            int nResponseCode = conn.getResponseCode();
            if(nResponseCode == 200) {
                //根据下载的url获取名称
               String filePath = GlobalConstants.DOWNLOAD_DIR + "/" + url.substring(url.lastIndexOf("/") + 1);
               // The file is written under a .tmp name and renamed only after the whole body is
               // flushed, so the final name never holds a partial download; any leftover .tmp from
               // an earlier attempt is deleted first.
               String tempPath = filePath + ".tmp";
                BookFileUtils.deleteFile(tempPath);
                ContentManager.init();
                File file = BookFileUtils.createFile(tempPath);
                outputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int target = 0;
                while((target = inputStream.read(buf))!=-1){
                    outputStream.write(buf, 0, target);
                }
                outputStream.flush();
                BookFileUtils.renameFile(tempPath, filePath);
                return true;
            }
            return false;
        }finally{
            try {
                if(inputStream!=null){
                    inputStream.close();
                }
                if(outputStream!=null){
                    outputStream.close();
                }
                if(conn!=null){
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
