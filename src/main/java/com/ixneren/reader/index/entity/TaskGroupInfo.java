package com.ixneren.reader.index.entity;

import java.util.List;

/** A group of welfare tasks. */
public class TaskGroupInfo {
    private String groupName;
    private List<TaskInfoBean.DataBean> taskList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TaskInfoBean.DataBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskInfoBean.DataBean> taskList) {
        this.taskList = taskList;
    }

}
