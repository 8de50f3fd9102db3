/*
 * Tracks reading time for the reader's daily timed-reading tasks and drives the reader's task
 * button through a status string. startRecord must run first: it stores the activity, the
 * preference store and today's date, registers a main-looper handler with MessageCenter, then
 * loads today's tasks. Tasks come from a per-day, per-account cache file and are kept sorted by
 * their minute threshold (getTaskNum); the first unfinished read task becomes current, with a
 * target of taskNum × 60000 ms. recordDuration turns reported durations into read time and then
 * submits completion, signals a reward or shows progress. Status changes go out as handler
 * messages that set the ReaderFacade status, and endRecord receives that status back when the
 * button is pressed.
 */
package com.zalratec.inter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ad.internal.HttpRequests;

import app.reader.manager.ReaderServices;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadTimeTracker;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EarnMoneyUtil.TaskCacheUtils;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.mob.MobUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.activity.WelfAreContainerActivity;
import com.ixneren.welfare.dialog.TaskRewardPopup;
import com.ixneren.welfare.entity.SubInfo;
import com.common.util.Logger;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.freebook.common.utils.FileTotalUtils;
import com.xiadu.book.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReadTimeTaskManager implements ReaderServices.ReadingStatistics {
    private static final String TAG = "ReadTimeTaskManager";
    /**
     * AdManager singleton used as a preference store for the read start time, the last save time
     * and the per-account, per-day hasTask flag. beginRecord, clearRecord and the task-list
     * callback reassign it when null, so those paths do not rely on startRecord having set it.
     */
    AdManager readPrefs;
    /**
     * Date string in yyyy-MM-dd form, set only in startRecord; it is part of the cache file path
     * and of the hasTask key.
     */
    String today;
    /**
     * Time since the previous read start, computed in beginRecord, returned by getReadingDuration
     * and zeroed in destroy.
     */
    private long sessionDuration;
    Activity activity;
    AccountData account;
    /**
     * Each of these codes maps to one status string passed to ReaderFacade; the handler also
     * accepts a raw code 1537 that reloads the account and tasks.
     */
    public static final int MSG_DOING_TASK = 1638;
    public static final int MSG_FINISH_ALL = 1639;
    public static final int MSG_NO_BIND = 1640;
    public static final int MSG_GET_REWARD = 1641;
    public static final int MSG_GET_TASK = 1648;
    private String source;
    /**
     * Stored read time of the current task when it was selected; recordDuration adds the reported
     * duration to it.
     */
    private long baseReadTime;
    long currentReadTime;
    /**
     * Current task's threshold in milliseconds, e.g. taskNum 10 gives 10 × 1000 × 60 = 600000.
     */
    private long taskTargetMillis;
    /**
     * Makes clearRecord skip its cache reload on the first call after construction or after
     * destroy.
     */
    private boolean firstRun = true;
    MessageHandler handler;
    TaskRewardPopup rewardPopup;
    TaskInfoBean.DataBean currentTask;
    /**
     * Bound to the main looper, so the ReaderFacade calls below run on the main thread whichever
     * thread sends the message.
     */
    static class MessageHandler extends Handler {
        /**
         * Weak, so the handler registered with MessageCenter does not keep the manager reachable.
         */
        private WeakReference<ReadTimeTaskManager> outerRef;
        public MessageHandler(ReadTimeTaskManager activity) {
            super(Looper.getMainLooper());
            outerRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the manager has been collected, messages are dropped.
            ReadTimeTaskManager manager = outerRef == null ? null : outerRef.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case MSG_GET_TASK:
                    ReaderFacade.getInstance().setTaskStatus2("GetTask");
                    break;
                case MSG_DOING_TASK:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // Both values are relative to the previous task's threshold, so the bar
                        // shows progress within the current step only.
                        long current = bundle.getLong("currentTime");
                        long total = bundle.getLong("totalTime");
                        String award = bundle.getString("awardName");
                        ReaderFacade.getInstance().setTaskStatusDetail("DoingTask",
                                current, total, award + "金币");
                    }
                    break;
                // Reloads the account and, when there is one, drops the in-memory tasks and
                // current task before rebuilding them from the cache.
                case 1537:
                    manager.account = GlobalApp.getInstance().getAccountData();
                    if (manager.account != null) {
                        manager.tasks.clear();
                        manager.currentTask = null;
                        manager.hasActiveTask = false;
                        manager.refreshTasks(manager.account);
                    }
                    break;
                case MSG_GET_REWARD:
                    ReaderFacade.getInstance().setTaskStatus2("GetReward");
                    break;
                case MSG_FINISH_ALL:
                    ReaderFacade.getInstance().setTaskStatus2("FinishAll");
                    break;
                case MSG_NO_BIND:
                    ReaderFacade.getInstance().setTaskStatus2("NoBind");
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void startRecord(Activity activity, String source) {
        this.activity = activity;
        this.readPrefs = AdManager.getInstance();
        // Setting the start time here lets the first beginRecord measure sessionDuration from the
        // start of this session.
        readPrefs.setReadStartTime(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.today = sdf.format(new Date());
        this.source = source;
        // The handler must exist before refreshTasks below, which sends status messages through
        // it.
        handler = new MessageHandler(this);
        MessageCenter.register(handler);
        //获取最新的状态信息
        this.account = GlobalApp.getInstance().getAccountData();
        ReadTimeTracker.getInstance().setDayChangeListener(new DailyResetListener(this));
        // Load cached tasks
        refreshTasks(account);
    }
    List<TaskInfoBean.DataBean> tasks = new ArrayList<>();
    boolean hasActiveTask = false;
    /**
     * When the cache yields tasks, shows FinishAll if every task has been rewarded, otherwise
     * picks the current task; with no cached tasks it shows GetTask so the user can fetch today's
     * list.
     */
    public void refreshTasks(AccountData acc_in) {
        if (loadTasksFromCache()) {
            // Local cache exists, restore from cache
            if (allTasksRewarded()) {
               handler.sendEmptyMessage(MSG_FINISH_ALL);
               return;
           }
           updateCurrentTask(true);
        } else {
            handler.sendEmptyMessage(MSG_GET_TASK);
        }

    }

    /**
     * Sorts tasks in place by taskNum as a side effect, then returns true only when every task is
     * rewarded; an empty list gives false. Example: three tasks with two rewarded returns false.
     */
    private boolean allTasksRewarded() {
        boolean ret = false;
        if (tasks != null && !tasks.isEmpty()) {
            int taskCount = tasks.size();
            //先重排序，只顺着完成
            Collections.sort(tasks, new Comparator<TaskInfoBean.DataBean>() {
                @Override
                public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                    // Null entries compare as equal instead of throwing.
                    if (o1 == null || o2 == null) return 0;
                    return o1.getTaskNum() - o2.getTaskNum();
                }
            });

            if (!tasks.isEmpty()) {
                int rewardedCount = 0;
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean data = tasks.get(i);
                    if (data.isHadReward()) {
                        rewardedCount++;
                    }
                }
                if (rewardedCount == taskCount)
                    ret = true;
            }
        }
        return ret;
    }
    /**
     * @description 开始阅读任务的后台计时
     */
    @Override
    public void beginRecord(String bookId) {
        // The day-end schedule is only set for a non-empty book id.
        if (!TextUtils.isEmpty(bookId))
            ReadTimeTracker.getInstance().scheduleDayEnd(bookId);
        if (readPrefs == null) {
            readPrefs = AdManager.getInstance();
        }
        // lastSaveTime is overwritten with now, so each call adds only the time since the previous
        // save or clear. Example: last save 12:00:00 and a call at 12:00:30 give readTimeDiff
        // 30000 ms.
        long lastSaveTime = readPrefs.getLastSaveTime();
        readPrefs.setLastSaveTime(System.currentTimeMillis());
        long now = System.currentTimeMillis();
        long readTimeDiff = now-lastSaveTime;
        long lastReadTime = readPrefs.getReadStartTime();
        readPrefs.setReadStartTime(System.currentTimeMillis()); //此时刻开始阅读
        // Measured from the previous read start, which the line above has just reset to now.
        sessionDuration = now-lastReadTime;
        AccountData acc = GlobalApp.getInstance().getAccountData();
        if (acc != null) {
            // Time is added to the task cache only when today's tasks were fetched, a current task
            // is active and a source was given.
            if (readPrefs.hasTask(acc.getId()+"", today)) {
                if (currentTask != null && !TextUtils.isEmpty(source) && hasActiveTask) {
                    TaskCacheUtils.addTaskReadTime(readTimeDiff, 2);
                }
            }
        }
    }

    @Override
    public void endRecord(String msg) {
        Logger.d(TAG, msg);
        // The cases match the status strings the handler posts to ReaderFacade, so each string
        // decides what a button press does.
        switch (msg) {
            case "GetTask":
                Logger.d(TAG, "未领取任务");
                fetchTaskList();  // 领取任务
                SensorsTracker.getInstance().track("reader_task_button_click","领取任务");
                break;
            case "DoingTask":
                Logger.d(TAG, "任务中");
                break;
            case "GetReward":
                Logger.d(TAG, "待领取奖励");
                claimReward();
                SensorsTracker.getInstance().track("reader_task_button_click","领取奖励");
                break;
            case "FinishAll":
                Logger.d(TAG, "全部完成");
                activity.startActivity(new Intent(activity, WelfAreContainerActivity.class));
                SensorsTracker.getInstance().track("reader_task_button_click","继续赚钱");
                break;
            case "NoBind":
                Logger.d(TAG, "未绑定手机号");
                // Starts phone verification from the reader; "NoBind" is only sent from outside
                // this class's shown methods.
                MobUtils.startVerify(activity, "阅读器", " ", " ",
                        "", "login", "change");
                SensorsTracker.getInstance().track("reader_task_button_click","登录赚钱");
            default:
                break;
        }
    }

    /**
     * Sorts tasks in place and returns the finished ones in ascending taskNum order, so
     * claimReward always reports the smallest finished step first.
     */
    private List<TaskInfoBean.DataBean> getFinishedTasks() {
        List<TaskInfoBean.DataBean> ret = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty())  {
            Collections.sort(tasks, (o1, o2) -> o1.getTaskNum() - o2.getTaskNum());
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean task = tasks.get(i);
                    if (task.isFinishTash2()) {
                        ret.add(task);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Requests today's task list; on success the list is written to the cache and refreshTasks
     * reads it back, so tasks always reach memory through the cache file.
     */
    private void fetchTaskList() {
        if (NetworkUtils.isNetworkAvailable()) {
            HttpParams params = new HttpParams();
            params.put("appName", "xiadu", new boolean[0]);
            params.put("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
            params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
            params.put("platform", "android", new boolean[0]);
            // An absent account is sent as uid -1.
            params.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0]);
            params.put("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0]);
            params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
            ((PostRequest)HttpRequests.post(UrlManager.ApiEndpoints.getTaskListUrl().toString()).params(params)
                    .tag(this)).execute(new JsonEncryptCallback<TaskInfoBean>() {
                @Override
                public void onError(Response<TaskInfoBean> response) {
                    super.onError(response);
                    ToastUtil.showToast("领取失败");
                }

                @Override
                public void onSuccess(Response<TaskInfoBean> response) {
                    TaskInfoBean bean = response.body();
                    // Nothing is stored unless today's date and the account are both known.
                    if (bean != null ) {
                        if (!TextUtils.isEmpty(today) && account != null) {
                            //表示当天已经领取了任务了
                            ToastUtil.showToast("赚钱模式已开启");
                            if (readPrefs == null) {
                                readPrefs = AdManager.getInstance();
                            }
                            // Resetting the save time keeps beginRecord from counting time from
                            // before the fetch.
                            readPrefs.setLastSaveTime(System.currentTimeMillis());
                            // Reset read time.
                            TaskCacheUtils.logToFile(account.getId()+"");
                            // This flag must be set before refreshTasks, because
                            // loadTasksFromCache ignores the file without it.
                            readPrefs.setHasTask(account.getId() + "", today, true);
                            // Reset cache
                            TaskCacheUtils.saveReadTasks(account.getId()+"", bean.getData(), today);
                            // Refresh tasks
                            refreshTasks(account);
                        }
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            // Offline, nothing is requested and the button stays on GetTask.
            ToastUtil.showToast("网络异常，请稍后重试");
        }
    }

    /**
     * Reports the first finished task with the current read time; requestingReward blocks a second
     * report while it is true, and clearing hasActiveTask stops recordDuration from advancing time
     * meanwhile.
     */
    private void claimReward() {
        List<TaskInfoBean.DataBean> list = getFinishedTasks();
        if (list.isEmpty())
            return;
        TaskInfoBean.DataBean claimTask = list.get(0);
        if (claimTask == null) return;
        if (account == null) return;
        if (requestingReward) return;
        requestingReward = true;
        hasActiveTask = false;
        TaskCacheUtils.reportTask(account.getId()+"", claimTask,
                currentReadTime, new TaskCompleteCallback(this, claimTask));
    }
    boolean requestingReward = false;


    /**
     * Returns unrewarded tasks whose threshold is covered by computeReadTime. Example: read time
     * 650000 ms includes a 10-minute task (600000) but not a 15-minute one (900000).
     */
    private List<TaskInfoBean.DataBean> collectClaimableTasks() {
        long totalReadTime = computeReadTime();
        List<TaskInfoBean.DataBean> ret = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty()) {
            Collections.sort(tasks, (o1, o2) -> o1.getTaskNum()- o2.getTaskNum());
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean task = tasks.get(i);
                    if (!task.isHadReward() && totalReadTime >= (task.getTaskNum() * 1000 * 60)) {
                        ret.add(task);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Clears tasks first, so a false result always leaves the in-memory list empty.
     */
    private boolean loadTasksFromCache(){
        boolean ret = false;
        tasks.clear();
        if (account == null || TextUtils.isEmpty(account.getId()+""))  return ret;
        // The path is TASK_CACHE_PATH, then today, then the account id, joined with no separator.
        String path = GlobalConstants.TASK_CACHE_PATH + today + account.getId();
        File tasksFile = new File(path);
        String taskJson = FileTotalUtils.getInstance().readFile(path, "utf-8");
        // The cache is used only when today's hasTask flag is set, the file exists and its content
        // is non-empty.
        if (readPrefs.hasTask(account.getId()+"", today) &&
                tasksFile.exists() && !TextUtils.isEmpty(taskJson)) {
            // Local cache exists, restore from cache
            List<TaskInfoBean.DataBean> data = JsonUtils.fromJson(taskJson, new TypeToken<List<TaskInfoBean.DataBean>>() {
            }.getType());
            if (data != null && data.size() > 0) {
                Collections.sort(data, new Comparator<TaskInfoBean.DataBean>() {
                    @Override
                    public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                        return o1.getTaskNum() - o2.getTaskNum();
                    }
                });
                tasks.addAll(data);
            }
            // A file that parses to an empty or null list counts as no cache.
            if (tasks != null && tasks.size() > 0) {
                ret = true;
            }

        }
        return ret;
    }
    /**
     * Returns the stored readtime of the first read task, falling back to currentReadTime when no
     * task is a read task.
     */
    private long computeReadTime() {
        long ret = currentReadTime;
        if (tasks != null && !tasks.isEmpty())
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoBean.DataBean task = tasks.get(i);
                if (task.isReadTask()) {
                    ret = task.getReadtime();
                    break;
                }
            }
        return ret;
    }

    @Override
    public void recordDuration(String id, long duration) {
        // Durations are ignored while no task is active, e.g. between submitting completion and
        // selecting the next task.
        if (currentTask == null) return;
        if (!hasActiveTask) return;
        // compute to current new task readtime
        currentReadTime = baseReadTime+duration;
        updateReadTime(currentReadTime);
        Logger.d(TAG, "当前阅读时长"+currentReadTime);

        // Completion takes priority over the reward and progress messages; with no account it
        // falls through to them even past the target.
        if (currentReadTime >= taskTargetMillis) {
            if (account != null) {
                // reached or exceeded target(s), task finished.
                submitTaskCompletion(currentTask.getId());
                return;
            }
        }
        // if have reward to pick up, then notify reward status
        List<TaskInfoBean.DataBean> list = getFinishedTasks();
        // A finished but unclaimed task switches the button to GetReward instead of progress.
        if (list.size() > 0) {
            handler.sendEmptyMessage(MSG_GET_REWARD);
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_DOING_TASK;
        Bundle bundle = new Bundle();
        // Example: lastTaskNum 10, taskNum 20 and currentReadTime 900000 give currentTime 300000
        // and totalTime 600000, half way.
        bundle.putLong("currentTime", currentReadTime-currentTask.getLastTaskNum()*1000*60);
        bundle.putLong("totalTime", taskTargetMillis-currentTask.getLastTaskNum()*1000*60);
        bundle.putString("awardName", currentTask.getTaskAward()+"");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Writes the same value into every read task so that computeReadTime and the next task
     * selection see it; synchronized on the manager.
     */
    private synchronized void updateReadTime(long readTime) {
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoBean.DataBean task = tasks.get(i);
                if (task.isReadTask()) {
                    task.setReadtime(readTime);
                }
            }
        }
    }


    @Override
    public long getReadingDuration() {
        return sessionDuration;
    }

    /**
     * With recompute, picks the first unfinished read task and resets baseReadTime to its stored
     * readtime so later durations build on saved progress; without it, only the target and the
     * status are refreshed. Status priority is GetReward, then FinishAll, then DoingTask.
     */
    public void updateCurrentTask(boolean recompute) {
        if (recompute) {
            currentTask = findUnfinishedTask();
            if (currentTask == null)
                hasActiveTask = false;
            else hasActiveTask = true;
        }
        // Even with no active task, a pending reward still switches the button to GetReward.
        if (currentTask == null  || !hasActiveTask) {
            //处理一下异常情况，任务结束但是还有可以领取的奖励的情况
            if (getFinishedTasks().size() > 0) {
                handler.sendEmptyMessage(MSG_GET_REWARD);
            }
            return;
        }
        if (recompute) {
            baseReadTime = currentTask.getReadtime();
        }
        taskTargetMillis = currentTask.getTaskNum() * 1000 * 60;
        if (getFinishedTasks().size() > 0) {
            handler.sendEmptyMessage(MSG_GET_REWARD);
            return;
        }
        if (allTasksRewarded()) {
            handler.sendEmptyMessage(MSG_FINISH_ALL);
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_DOING_TASK;
        Bundle bundle = new Bundle();
        bundle.putLong("currentTime", currentTask.getReadtime()-currentTask.getLastTaskNum()*1000*60);
        bundle.putLong("totalTime", taskTargetMillis-currentTask.getLastTaskNum()*1000*60);
        bundle.putString("awardName", currentTask.getTaskAward()+"");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * hasActiveTask is cleared only when a request is actually sent; offline it stays true, so the
     * next recordDuration past the target tries again.
     */
    private void submitTaskCompletion(int taskId) {
        if (NetworkUtils.isNetworkAvailable()) {
            hasActiveTask = false;
            HttpParams params = new HttpParams();
            params.put("appName", "xiadu", new boolean[0]);
            params.put("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
            params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
            params.put("platform", "android", new boolean[0]);
            params.put("taskId", taskId+"", new boolean[0]);
            params.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0]);
            params.put("vcode", GlobalApp.getInstance().getVersionCode()+"", new boolean[0]);
            params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
            // TaskReportCallback receives the manager and the task id.
            HttpRequests.post(UrlManager.ApiEndpoints.getTaskCompleteUrl().toString()
            ).params(params).execute(new TaskReportCallback(this, taskId));
        }
    }

    /**
     * Returns the first task, in ascending order, whose threshold is above currentTime and records
     * the previous task's taskNum on it. Example: tasks of 5, 10 and 30 minutes with currentTime
     * 700000 pick the 30-minute task with lastTaskNum 10.
     */
    private TaskInfoBean.DataBean findTaskAfter(long currentTime) {
        TaskInfoBean.DataBean task = null;
        if (tasks != null && tasks.size() > 0) {
            Collections.sort(tasks, (o2, o3) -> o2.getTaskNum()- o3.getTaskNum());
            if (!tasks.isEmpty()) {
                int lastTaskNum = 0;
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean taskObj = tasks.get(i);
                    // Minutes to milliseconds; a value equal to currentTime does not count as
                    // later.
                    long deadline = taskObj.getTaskNum() * 1000 * 60;

                    if (deadline > currentTime) {
                        if (i > 0) {
                            TaskInfoBean.DataBean lastTaskObj = tasks.get(i - 1);
                            if (lastTaskObj != null) {
                                lastTaskNum = lastTaskObj.getTaskNum();
                            }
                        }
                        task = tasks.get(i);
                        task.setLastTaskNum(lastTaskNum);
                        break;
                    }
                }
            }
        }
        if (task != null)
            Logger.d(task.getTaskName());
        return task;
    }
    /**
     * Picks the first task in ascending taskNum that is both unfinished and a read task; its
     * lastTaskNum comes from the entry just before it in the sorted list, whatever its type, and
     * is 0 for the first entry.
     */
    private TaskInfoBean.DataBean findUnfinishedTask() {
        TaskInfoBean.DataBean task = null;
        if (tasks != null && tasks.size() > 0) {
            int lastTaskNum = 0;
            Collections.sort(tasks, new Comparator<TaskInfoBean.DataBean>() {
                @Override
                public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                    return o1.getTaskNum() - o2.getTaskNum();
                }
            });
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).isUnFinishTask() && tasks.get(i).isReadTask()) {
                        if (i > 0) {
                            TaskInfoBean.DataBean lastTaskObj = tasks.get(i - 1);
                            if (lastTaskObj != null) {
                                lastTaskNum = lastTaskObj.getTaskNum();
                            }
                        }
                        task = tasks.get(i);
                        task.setLastTaskNum(lastTaskNum);
                        break;
                    }
                }
            }
        }
        if (task != null)
            Logger.d(task.getTaskName()+"--->>>"+task.getReadtime());
        return task;
    }

    @Override
    public void destroy() {
        // Resetting firstRun makes the next clearRecord skip its reload again.
        firstRun = true;
        sessionDuration = 0;
        if (handler != null) {
            MessageCenter.unregister(handler);
        }
        HttpRequests.getInstance().cancelTag(TAG);
        // The video view is looked up with the activity before the reference is dropped.
        RewardVideoView.getInstance(this.activity).release();
        this.activity = null;
    }



    /**
     * Reports and stops the book's timer, reloads tasks from the cache on every call but the
     * first, then resets both saved times so the next beginRecord measures from now.
     */
    @Override
    public void clearRecord(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            ReadTimeTracker.getInstance().reportReadingDuration(bookId);
        }
        if (!TextUtils.isEmpty(bookId)) {
            ReadTimeTracker.getInstance().cancelTimer();
        }

        if (!firstRun) {
            // A reload picks up progress saved in the cache since the last selection; with no
            // cache the current task is left as it is.
            if (loadTasksFromCache()) {
                updateCurrentTask(true);
            }  // Local cache exists, restore from cache
        }
        firstRun = false;
        if (readPrefs == null) {
            readPrefs = AdManager.getInstance();
        }
        readPrefs.setLastSaveTime(System.currentTimeMillis());
        readPrefs.setReadStartTime(System.currentTimeMillis());
    }
    /**
     * Requests a video reward with the task id sent as "type"; unlike the other requests it does
     * not check the network first, and errors are dropped silently.
     */
    public void requestVideoReward(int taskId, String activityId) {
        Request request = HttpRequests.post(UrlManager.ApiEndpoints.getVideoRewardUrl().toString());
        request.params("appName","xiadu",new boolean[0]);
        request.params("cnid",GlobalApp.getInstance().getCnid(),new boolean[0]);
        request.params("packname",GlobalApp.getInstance().getPackageName(),new boolean[0]);
        request.params("platform","android",new boolean[0]);
        request.params("activityId",activityId,new boolean[0]);
        request.params("type",String.valueOf(taskId),new boolean[0]);
        request.params("uid",String.valueOf(GlobalApp.getInstance().getAccountData()==null?-1:GlobalApp.getInstance().getAccountData().getId()),new boolean[0]);
        request.params("vcode",String.valueOf(GlobalApp.getInstance().getVersionCode()),new boolean[0]);
        request.params("version", GlobalApp.getInstance().getVersionName(),new boolean[0]);
        request.execute(new JsonEncryptCallback<SubInfo>() {

            @Override
            public void onSuccess(Response<SubInfo> response) {
                ToastUtil.showToast(R.string.txt_watch_video_rewards_success);
            }

            @Override
            public void onError(Response<SubInfo> response) {
            }
        });
    }

}
