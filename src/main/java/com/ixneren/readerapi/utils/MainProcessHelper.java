package com.ixneren.readerapi.utils;

import android.app.Application;

import com.ixneren.dbservice.DBManagerService;

/** Set-up of the main process before the application is created: the database's context. */
public final class MainProcessHelper {
    private MainProcessHelper() {
    }

    public static void setup(Application app) {
        if (DBManagerService.appContext == null) DBManagerService.appContext = app;
    }
}
