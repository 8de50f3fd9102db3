package com.cysanor.base.okutil.convert;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.Callback;
import com.cysanor.base.okutil.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/** Writes the answer body into a file, reporting the progress to the callback. */
public class FileConvert implements Converter<File> {
    private final String folder;
    private String fileName;
    private Callback<File> callback;

    public FileConvert(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public void setCallback(Callback<File> callback) {
        this.callback = callback;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String url = response.request().url().toString();
        if (TextUtils.isEmpty(fileName)) {
            String path = response.request().url().encodedPath();
            fileName = path.substring(path.lastIndexOf('/') + 1);
            if (TextUtils.isEmpty(fileName)) fileName = "download_" + System.currentTimeMillis();
        }
        File dir = new File(folder);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();
        ResponseBody body = response.body();
        if (body == null) return null;
        Progress progress = new Progress();
        progress.url = url;
        progress.filePath = file.getAbsolutePath();
        progress.fileName = fileName;
        progress.totalSize = body.contentLength();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            long lastReport = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                progress.currentSize += len;
                if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                long now = System.currentTimeMillis();
                if (callback != null && now - lastReport >= 300) {
                    lastReport = now;
                    callback.downloadProgress(progress);
                }
            }
            out.flush();
            if (callback != null) {
                progress.fraction = 1f;
                callback.downloadProgress(progress);
            }
            return file;
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
        }
    }
}
