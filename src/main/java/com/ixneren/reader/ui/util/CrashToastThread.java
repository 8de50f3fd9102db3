/*
 * Shows the exit toast off the main thread, preparing a Looper for it and looping so the thread
 * stays alive while the toast shows.
 */
package com.ixneren.reader.ui.util;

import android.os.Looper;

import com.xiadu.book.R;

class CrashToastThread extends Thread {

    final CrashHandler handler;

    CrashToastThread(CrashHandler crashHandler) {
        handler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        ToastUtil.show(R.string.txt_app_exception_and_exit);
        Looper.loop();
    }
}
