/*
 * Handles the response to a read-task progress report for one task id. On a code-0 reply it marks
 * the matching read task done with the manager's current read time, both in memory and in the task
 * cache. It then stamps the read-task time, resets the reader's time task and reloads the task
 * list. onFinish sets hasActiveTask whether the request succeeded or failed.
 */
package com.zalratec.inter;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.util.EarnMoneyUtil.TaskCacheUtils;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TaskReportCallback extends StringEncryptCallback {

    final ReadTimeTaskManager manager;
    final int taskId;
    TaskReportCallback(final ReadTimeTaskManager manager, final int taskId){
        this.manager = manager;
        this.taskId = taskId;

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        manager.hasActiveTask = true;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jb = new JSONObject(response.body());
            // getInt throws if code is missing, which lands in the catch with no state changed.
            int code = jb.getInt("code");
            if (code == 0) {
                // 上报任务进度成功后不直接领取，而是重新查询任务

                if (manager.tasks.size() > 0) {
                    for (int i = 0; i < manager.tasks.size(); i++) {
                        TaskInfoBean.DataBean b = manager.tasks.get(i);
                        // Only read tasks with this id are updated; other tasks keep their state.
                        if (b.isReadTask() && b.getId() == taskId) {
                            b.setReadtime(manager.currentReadTime);
                            b.setStatus(1);
                        }
                    }
                }
                TaskCacheUtils.updateTaskStatusAndTime(1, taskId, manager.currentReadTime);

                if (manager.readPrefs == null) {
                    manager.readPrefs = AdManager.getInstance();
                }
                manager.readPrefs.setReadTaskTime(System.currentTimeMillis());

                ReaderFacade.getInstance().resetTimeTask2();

                manager.refreshTasks(manager.account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
