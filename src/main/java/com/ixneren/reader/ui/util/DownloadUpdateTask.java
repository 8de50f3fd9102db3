/*
 * Downloads an update APK in the background from the first URL parameter into the APK download
 * directory, named after the app id. Progress strings published from the worker thread reach the
 * listener through onProgressUpdate. onPreExecute, onProgressUpdate and onPostExecute run on the
 * UI thread, as AsyncTask does. endType tracks the state for callers that poll getEndType.
 */
package com.ixneren.reader.ui.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载更新任务
 */

public class DownloadUpdateTask extends AsyncTask<String, String, Boolean> {

    private int endType = -1;// end的方式 -1: 未结束 0：下载中  1：下载成功 2：取消或失败
    private DownloadListener2 listener;

    public int getEndType() {
        return endType;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        endType = -1;
        if(listener!=null){
            listener.onStart();
        }
    }

    public void setDownloadUpdateTaskListener(DownloadListener2 listener){
        this.listener = listener;
    }

    /**
     * 此方法存在于后台线程中，不能修改UI线程任何元素
     **/
    @Override
    protected Boolean doInBackground(String... params) {
        endType = 0;
        // Progress goes out as display text, not a number, so listeners get ready-made strings.
        this.publishProgress("正在下载... 0 %");
        String urlPath = params[0];
        boolean downloaded = true;

        if (!TextUtils.isEmpty(urlPath)) {
            InputStream is = null;
            try {
                URL url = new URL(urlPath);
                URLConnection conn = url.openConnection();
                conn.connect();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                is = conn.getInputStream();
                long fileSize = conn.getContentLength();

                File file = new File(GlobalConstants.APK_DOWNLOAD_PATH + "/");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Any earlier file with this name is deleted and recreated, so each run writes
                // into an empty file.
                File fileFinish = new File(GlobalConstants.APK_DOWNLOAD_PATH + "/" + (GlobalApp.getInstance().getAppId()) + ".apk");
                if (fileFinish.exists()) {
                    fileFinish.delete();
                }

                fileFinish.createNewFile();

                FileOutputStream fos = new FileOutputStream(fileFinish);

                long downloadSize = 0;

                byte[] bytes = new byte[100 * 1024];
                int length;
                while (true) {
                    length = is.read(bytes);
                    downloadSize += length;
                    if(length < 0){
                        break;
                    }
                    fos.write(bytes, 0, length);
                    // Percent of the reported content length, computed in long so the product
                    // can't overflow before the division, e.g. 51200 of 204800 bytes gives 25.
                    int per = (int) ((long) 100 * downloadSize / fileSize);
                    this.publishProgress("正在下载..." + per + "%");
                }
                fos.flush();
                fos.close();
                is.close();
            }catch (IOException e) {
                e.printStackTrace();
                // Any failure makes the result false, but the final 100% message below is still
                // published.
                downloaded = false;
            }  catch (Exception e) {

                downloaded = false;
            }
        } else {
            // An empty URL ends at once with state 2 and no 100% message.
            endType = 2;
            return false;
        }
        this.publishProgress("正在下载...100%");
        return downloaded;
    }

    /**
     * 在doInBackground方法完成的之后，直接在UI线程中执行的。可以获取到doInBackground的返回参数，做进一步的处理
     **/
    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task is marked 2 without telling the listener. Otherwise success maps to 1
        // and failure to 2.
        if (isCancelled()) {
            endType = 2;
            return;
        }
        endType = result ? 1 : 2;
        if(listener!=null){
            listener.onFinished(result);
        }
    }

    /**
     * 比如向用户展示当前下载进度
     **/
    @Override
    protected void onProgressUpdate(String... values) {
        if(listener!=null){
            listener.onProgress(values);
        }
    }

    public interface DownloadListener2{
        void onStart();
        void onFinished(Boolean result);
        void onProgress(String... values);
    }
}
