/*
 * Tracks reading and online time and reports them as statistics logs. scheduleDayEnd stamps the
 * read start time in AdManager and arms a Timer for one second after today's 23:59:59. When it
 * fires, DailyTimerTask calls onDayChanged, reportReadingDuration and scheduleDayEnd in turn, so
 * each day's reading is reported on its own and the clock restarts at midnight.
 * reportReadingDuration also cancels and drops the Timer, which is why scheduleDayEnd creates a
 * new one when the field is null.
 */
package com.ixneren.reader.ui.util;

import android.annotation.SuppressLint;

import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.reader.util.EarnMoneyUtil.TaskCacheUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadTimeTracker {

    private final String TAG = ReadTimeTracker.class.getSimpleName();
    private static ReadTimeTracker instance;
    private AdManager userStore;
    private ReadTimeTracker.DayChangeListener listener;
    private Timer timer = null;

    @SuppressLint("SimpleDateFormat")
    final void onDayChanged() {
        TaskCacheUtils.logToFile("" + GlobalApp.getInstance().getUserId());
        if (listener != null) listener.onDayEnd();
    }

    /**
     * The duration is in whole minutes by integer division: a start 150,000 ms ago reports 2. The
     * raw start and end millis go into the ext JSON, and the log is flushed at once rather than
     * left queued. With no AdManager the method returns before cancelling the timer.
     */
    public void reportReadingDuration(String bookId) {
        if (userStore == null) return;

        long startTime = userStore.getReadStartTime();
        long endTime = System.currentTimeMillis();
        long readTime = endTime - startTime;
        int readTimes = (int) (readTime / 1000 / 60);
        LogItem item = new LogItem();
        item.setDid(bookId);
        WebViewLog.info(TAG, "阅读时长: start = " + startTime + " endtime = " + endTime + " -- " + readTime);
        item.setPft("2004");
        item.setPfp("4-60");
        item.setMsg(readTimes+"");
        JSONObject object = new JSONObject();
        try {
            object.put("start", startTime);
            object.put("end", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        item.setExt(object.toString());
        StatisticsManager.getInstance().addLog(item);
        StatisticsManager.getInstance().flush();
        cancelTimer();
    }


    /**
     * cancel stops future runs and purge removes the cancelled tasks. Nulling the field lets
     * scheduleDayEnd build a fresh Timer, since a cancelled Timer rejects new tasks.
     */
    public void cancelTimer() {
        if (timer != null) {
            WebViewLog.info(TAG, "释放时钟任务");
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Attaches AdManager on first creation, so userStore is set on the instance this returns.
     */
    public static ReadTimeTracker getInstance() {
        if (instance == null) {
            instance = new ReadTimeTracker();
            instance.userStore = AdManager.getInstance();
        }
        return instance;
    }

    public void scheduleDayEnd(String bookId) {
        if (timer == null) {
            timer = new Timer();
        }
        userStore.setReadStartTime(System.currentTimeMillis());
        // 计算当日剩余时间
        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
        long now = System.currentTimeMillis();
        Date nowDate = new Date(now);
        try {
            String nextDayTime = sdf0.format(nowDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long nextDay = sdf1.parse(nextDayTime).getTime() - now + 1000;
            if (nextDay < 0) {
                nextDay = 1000;
            }
            Logger.e(TAG, "当天剩余时间: " + nextDay + "; 当前时间：" + now + "; ");

            timer.schedule(new DailyTimerTask(this, bookId), nextDay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportBookClick(String bookId) {
        LogItem item = new LogItem();
        item.setPft("2016");
        item.setPfp("2-1");
        item.setDid(bookId);
        StatisticsManager.getInstance().addLog(item);
    }

    public void reportLastChapterEnd(String chapterId, String bookId) {
        LogItem item = new LogItem();
        item.setDid(bookId);
        item.setPft("2016");
        item.setPfp("2-2");
        item.setMsg(chapterId);
        WebViewLog.info(TAG,"最后一章尾页埋点："+item.toString());
        StatisticsManager.getInstance().addLog(item);
    }

    /**
     * Reports online minutes since AdManager's app start time. A negative span, as when the start
     * stamp is later than now, is not reported.
     */
    public void reportOnlineDuration() {
        if (userStore != null) {
            long startTime = userStore.getAppStartTime();
            long endTime = System.currentTimeMillis();
            long readTime = endTime - startTime;
            long readTimes = readTime / 60 / 1000;
            if (readTimes >= 0) {
                StatisticsManager.getInstance().addEvent("", "2003", "4-1", readTimes + "");
            }
        }
    }

    public void setDayChangeListener(DayChangeListener dayChangeListener) {
        this.listener = dayChangeListener;
    }

    public interface DayChangeListener {
        void onDayEnd();
    }
}
