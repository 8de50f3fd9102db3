/*
 * Timer task run at the end of the day: it fires the tracker's day-end hook, reports the day's
 * reading time, then schedules the next day's run.
 */
package com.ixneren.reader.ui.util;

import java.util.TimerTask;

class DailyTimerTask extends TimerTask {

    final ReadTimeTracker owner;
    final String bookId;

    DailyTimerTask(ReadTimeTracker tracker, String bookId) {
        owner = tracker;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        owner.onDayChanged();
        owner.reportReadingDuration(bookId);
        owner.scheduleDayEnd(bookId);
    }
}
