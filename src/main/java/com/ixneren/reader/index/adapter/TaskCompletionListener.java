package com.ixneren.reader.index.adapter;

import com.ixneren.reader.index.entity.TaskInfoBean;

/** Told about the welfare tasks' actions: a reward claimed, a click on a reward, a task needing notifications. */
public interface TaskCompletionListener {
    void getTaskSuccess(TaskInfoBean.DataBean bean, String url);

    void clickReward(String clickType);

    /** The task (condition 13) completes once notifications are allowed. */
    void preNotificationTask(TaskInfoBean.DataBean taskInfo);
}
