package com.ixneren.reader.util.helper;

import android.content.Context;

import com.ixneren.reader.ui.util.CrashHandler;

import java.io.File;

/** Early start-up: the crash handler and the app's log folder. */
public class AppInitHelper {
    private static final AppInitHelper INSTANCE = new AppInitHelper();
    private boolean done;

    public static AppInitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (done) {
            return;
        }
        done = true;
        CrashHandler.getInstance().init(context.getApplicationContext());
        File dir = context.getExternalFilesDir("");
        if (dir != null) {
            new File(dir, "logs").mkdirs();
        }
    }
}
