package com.ixneren.reader.util.EarnMoneyUtil;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.index.entity.TaskInfoBean;

import org.json.JSONObject;

/**
 * Answer of TaskCacheUtils.reportTask. Code 0 (the task is done and its coins given) marks the task
 * claimed in the cache and is passed to the listener as 1, with the coins; any other code is passed
 * on as the server gave it (3002: the task list changed).
 */
class ReportTaskCallback extends StringCallback {
    static final int RESULT_DONE = 1;

    final TaskInfoBean.DataBean task;
    final long readTimeMills;
    final TaskCacheUtils.TaskResultListener listener;

    ReportTaskCallback(TaskInfoBean.DataBean task, long readTimeMills, TaskCacheUtils.TaskResultListener listener) {
        this.task = task;
        this.readTimeMills = readTimeMills;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response == null ? null : response.body();
        int code = -1;
        int coin = 0;
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                code = object.optInt("code", -1);
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    coin = data.optInt("coin", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (code == 0) {
            TaskCacheUtils.updateTaskStatusAndTime(2, task.getId(), readTimeMills);
        }
        if (listener != null) {
            listener.onResult(code == 0 ? RESULT_DONE : code, coin, body);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (listener != null) {
            listener.onResult(-1, 0, null);
        }
    }
}
