/*
 * Resets the read-time task manager's daily state when the tracker signals a day change: it clears
 * the task list and current task, stamps the read-task time and stores today's date. It then sends
 * message 1648 to the manager's handler unless an account exists and is not bound. A null account
 * still sends it.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.ReadTimeTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DailyResetListener implements ReadTimeTracker.DayChangeListener {

    final ReadTimeTaskManager manager;
    DailyResetListener(final ReadTimeTaskManager managerParam){
        super();
        this.manager = managerParam;
    }

    @Override
    public void onDayEnd() {
        // Prefs are fetched lazily here because the manager may not have set them yet.
        if (manager.readPrefs == null) {
            manager.readPrefs = AdManager.getInstance();
        }
        manager.tasks.clear();
        manager.readPrefs.setReadTaskTime(System.currentTimeMillis());
        manager.today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        manager.currentTask = null;
        manager.hasActiveTask = false;
        if (manager.account != null && !manager.account.isBind()) {
            return;
        }
        manager.handler.sendEmptyMessage(1648);
    }

}
