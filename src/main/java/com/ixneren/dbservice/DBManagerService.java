package com.ixneren.dbservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.LogItem;

import java.util.HashMap;
import java.util.Map;

/** The local database service: opens the tables and serves them through DBManagerBinder. */
public class DBManagerService extends Service {
    /** The application context the database is opened with when the service is used in-process. */
    public static Context appContext;

    DbOpenHelper helper;
    ShelfBookDao shelfBookDao;
    BookGroupDao bookGroupDao;
    ClickedDao clickedDao;
    EarnItemDao earnItemDao;
    LogDao<LogItem> logDao;
    LogDao<CrashLog> crashLogDao;
    DownloadTaskDao downloadTaskDao;
    CommentDao commentDao;
    final Map<String, String> cache = new HashMap<>();
    private DBManagerBinder binder;

    /** Opens the tables with context; does nothing once open. */
    synchronized DBManagerBinder open(Context context) {
        if (binder == null) {
            if (appContext == null) appContext = context.getApplicationContext();
            helper = new DbOpenHelper(context.getApplicationContext());
            shelfBookDao = new ShelfBookDao(helper);
            bookGroupDao = new BookGroupDao(helper, shelfBookDao);
            clickedDao = new ClickedDao(helper);
            earnItemDao = new EarnItemDao(helper);
            logDao = new LogDao<>(helper, "log_item", LogItem.class);
            crashLogDao = new LogDao<>(helper, "crash_log", CrashLog.class);
            downloadTaskDao = new DownloadTaskDao(helper);
            commentDao = new CommentDao(helper);
            binder = new DBManagerBinder(this);
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        open(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return open(this);
    }
}
