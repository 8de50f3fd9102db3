package com.cysanor.base.okutil.callback;

import android.os.Environment;

import com.cysanor.base.okutil.convert.FileConvert;

import java.io.File;

/** Saves the answer body into a file and delivers that file. */
public abstract class FileCallback extends AbsCallback<File> {
    private final FileConvert convert;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this(Environment.getExternalStorageDirectory() + "/download", destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        convert = new FileConvert(destFileDir, destFileName);
        convert.setCallback(this);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File file = convert.convertResponse(response);
        response.close();
        return file;
    }
}
