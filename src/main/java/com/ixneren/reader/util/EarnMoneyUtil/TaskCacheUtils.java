/*
 * Keeps a per-user, per-day JSON file of reading tasks (TaskInfoBean.DataBean) at TASK_CACHE_PATH
 * + date + uid, and reports tasks to the server. saveReadTasks writes the file from a server list.
 * The update, add and read methods build today's path for the current account from a "yyyy-MM-dd"
 * date, then read and parse the whole file, change it and write all of it back. They find the file
 * saveReadTasks wrote only when its caller passed that same date text and a uid equal to the
 * account id. reportTask posts a task id with app details and leaves the reply to
 * ReportTaskCallback.
 */
package com.ixneren.reader.util.EarnMoneyUtil;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.common.utils.FileTotalUtils;
import com.common.libraries.log.LogUtils;

import ad.internal.HttpRequests;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskCacheUtils {
    private static final String TAG = "TaskUtils";

    private TaskCacheUtils() {
    }

    /**
     * Only emits a debug log line of the cache path, today's date and the given text; no file is
     * written here.
     */
    public static void logToFile(String time) {
        // SimpleDateFormat uses the device's default time zone, so "today" in these paths changes
        // at local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        LogUtils.d(GlobalConstants.TASK_CACHE_PATH + format.format(new Date()) + time);
    }

    public static void saveReadTasks(String uid, List<TaskInfoBean.DataBean> data, String time) {
        if (!TextUtils.isEmpty(uid)) {
            // Nothing is written for an empty uid, a null or empty list, or an empty time; only
            // tasks reporting isReadTask are kept.
            if (data != null && data.size() > 0 && !TextUtils.isEmpty(time)) {
                List<TaskInfoBean.DataBean> readTasks = new ArrayList<>();
                for (TaskInfoBean.DataBean dataBean : data) {
                    if (dataBean.isReadTask()) {
                        readTasks.add(dataBean);
                    }
                }
                String path = GlobalConstants.TASK_CACHE_PATH + time + uid;
                String content = JsonUtils.toJson(readTasks);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                FileTotalUtils.getInstance().writeFile(new File(path), content, false);
            }
        }
    }

    public static void updateTaskStatusAndTime(int taskStatus, int id, long readMillis) {
        // Changes the status of each task with this id; with no account, no file or an unparsed
        // list, nothing is written.
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date());
            String path = GlobalConstants.TASK_CACHE_PATH + time + data.getId();
            String content = FileTotalUtils.getInstance().readFile(path, "utf-8");
            if (!TextUtils.isEmpty(content)) {
                List<TaskInfoBean.DataBean> list = JsonUtils.fromJsonType(content, new TypeToken<List<TaskInfoBean.DataBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        TaskInfoBean.DataBean bean = list.get(i);
                        if (bean.getId() == id) {
                            bean.setStatus(taskStatus);
                        }
                        bean.setReadtime(readMillis);
                    }
                    String newContent = JsonUtils.toJson(list);
                    FileTotalUtils.getInstance().writeFile(new File(path), newContent, false);
                }
            }
        }
    }

    public static void updateTaskStatus(int taskStatus, int id) {
        // Changes only the first task with this id; the file is rewritten even when no id matches.
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date());
            String path = GlobalConstants.TASK_CACHE_PATH + time + data.getId();
            String content = FileTotalUtils.getInstance().readFile(path, "utf-8");
            if (!TextUtils.isEmpty(content)) {
                List<TaskInfoBean.DataBean> list = JsonUtils.fromJsonType(content, new TypeToken<List<TaskInfoBean.DataBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        TaskInfoBean.DataBean bean = list.get(i);
                        if (bean.getId() == id) {
                            bean.setStatus(taskStatus);
                            break;
                        }
                    }
                    String newContent = JsonUtils.toJson(list);
                    FileTotalUtils.getInstance().writeFile(new File(path), newContent, false);
                }
            }
        }
    }

    public static void addTaskReadTime(long readMills, int id) {
        // Adds readMills to every read task in today's file, e.g. 30000 ms added to 60000 ms gives
        // 90000 ms.
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date());
            String path = GlobalConstants.TASK_CACHE_PATH + time + data.getId();
            String content = FileTotalUtils.getInstance().readFile(path, "utf-8");
            if (!TextUtils.isEmpty(content)) {
                List<TaskInfoBean.DataBean> list = JsonUtils.fromJsonType(content, new TypeToken<List<TaskInfoBean.DataBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        TaskInfoBean.DataBean bean = list.get(i);
                        if (bean.isReadTask()) {
                            bean.setReadtime(bean.getReadtime() + readMills);
                        }
                    }
                    String newContent = JsonUtils.toJson(list);
                    FileTotalUtils.getInstance().writeFile(new File(path), newContent, false);
                }
            }
        }
    }

    public static void reportTask(String uid, TaskInfoBean.DataBean dataBean, long readTimeMills, TaskResultListener listener) {
        // Does nothing when the network is unavailable, and then the listener is never called.
        if (NetworkUtils.isNetworkAvailable()) {
            HttpParams params = new HttpParams();
            params.put("appName", "xiadu", new boolean[0]);
            params.put("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
            params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
            params.put("platform", "android", new boolean[0]);
            // String.valueOf turns a null uid into the text "null".
            params.put("uid", String.valueOf(uid), new boolean[0]);
            params.put("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0]);
            params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
            params.put("taskId", dataBean.getId() + "", new boolean[0]);

            // The bean, read time and listener are handed to ReportTaskCallback, which receives
            // the post's response.
            HttpRequests.post(UrlManager.ApiEndpoints.taskReportUrl().toString()).params(params).execute(new ReportTaskCallback(dataBean, readTimeMills, listener));
        }
    }

    /**
     * Result callback given to reportTask and passed on to ReportTaskCallback.
     */
    public interface TaskResultListener {
        void onResult(int code, int id, String result);
    }

    public static int getTodayReadMinutes() {
        // Uses the first read task in today's file and truncates its milliseconds to whole
        // minutes, e.g. 150000 ms gives 2. Returns 0 when there is no account, file or read task.
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date());
            String path = GlobalConstants.TASK_CACHE_PATH + time + data.getId();
            String content = FileTotalUtils.getInstance().readFile(path, "utf-8");
            if (!TextUtils.isEmpty(content)) {
                List<TaskInfoBean.DataBean> list = JsonUtils.fromJsonType(content, new TypeToken<List<TaskInfoBean.DataBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    TaskInfoBean.DataBean readTime = null;
                    for (int i = 0; i < list.size(); i++) {
                        TaskInfoBean.DataBean bean = list.get(i);
                        if (bean.isReadTask()) {
                            readTime = list.get(i);
                            break;
                        }
                    }
                    if (readTime != null) {
                        return (int) (readTime.getReadtime() / 60000);
                    } else {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }
}
