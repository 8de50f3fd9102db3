package com.ixneren.reader.index.entity;

import java.util.List;

/** The task list answer. */
public class TaskInfoBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
    /** A task: status 0 open, 1 done, 2 claimed; taskCondition 11 is reading time (taskNum minutes). */
    public static class DataBean {
        private int id;
        private String taskName;
        private int taskCondition;
        private int taskNum;
        private int lastTaskNum;
        private int taskAward;
        private int videoAward;
        private int taskAstrictCount;
        private int taskPlace;
        private int status;
        private long readtime;
        private String advId;
        private String url;
        private String goodsName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTaskCondition() {
            return taskCondition;
        }

        public void setTaskCondition(int taskCondition) {
            this.taskCondition = taskCondition;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(int taskNum) {
            this.taskNum = taskNum;
        }

        public int getLastTaskNum() {
            return lastTaskNum;
        }

        public void setLastTaskNum(int lastTaskNum) {
            this.lastTaskNum = lastTaskNum;
        }

        public int getTaskAward() {
            return taskAward;
        }

        public void setTaskAward(int taskAward) {
            this.taskAward = taskAward;
        }

        public int getVideoAward() {
            return videoAward;
        }

        public void setVideoAward(int videoAward) {
            this.videoAward = videoAward;
        }

        public int getTaskAstrictCount() {
            return taskAstrictCount;
        }

        public void setTaskAstrictCount(int taskAstrictCount) {
            this.taskAstrictCount = taskAstrictCount;
        }

        public int getTaskPlace() {
            return taskPlace;
        }

        public void setTaskPlace(int taskPlace) {
            this.taskPlace = taskPlace;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getReadtime() {
            return readtime;
        }

        public void setReadtime(long readtime) {
            this.readtime = readtime;
        }

        public String getAdvId() {
            return advId;
        }

        public void setAdvId(String advId) {
            this.advId = advId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /** A reading-time task, counted in minutes by the reader. */
        public boolean isReadTask() {
            return taskCondition == 11;
        }

        /** Done but not yet claimed. */
        public boolean isFinishTash2() {
            return status == 1;
        }

        public boolean isUnFinishTask() {
            return status == 0;
        }

        public boolean isHadReward() {
            return status == 2;
        }

    }

}
