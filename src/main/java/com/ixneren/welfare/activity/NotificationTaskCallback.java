package com.ixneren.welfare.activity;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.index.entity.TaskInfoBean;

import org.json.JSONObject;

/**
 * Answer of finishing the "turn notifications on" task: code 0 clears the pending task and shows
 * its reward popup.
 */
class NotificationTaskCallback extends StringCallback {
    final WelfAreFragment fragment;

    NotificationTaskCallback(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response == null || TextUtils.isEmpty(response.body()) || fragment.getActivity() == null) {
            return;
        }
        try {
            if (new JSONObject(response.body()).optInt("code", -1) != 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TaskInfoBean.DataBean task = fragment.mTaskInfo;
        fragment.isToFinishNotificationTask = false;
        fragment.mTaskInfo = null;
        if (task != null) {
            fragment.getTaskSuccess(task, "");
        }
    }
}
