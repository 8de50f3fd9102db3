/*
 * Holds a topic-details response as plain serializable data: a code and message around a DataBean
 * with the topic's text, author, time span, vote totals and a list of ItemsBean choices. Every
 * field is public and boxed, so reads through fields and through getters see the same state, and
 * any value never set stays null.
 */
package com.ixneren.reader.index.topic;

import java.io.Serializable;
import java.util.List;

public class TopicDetailsBean implements Serializable {

    /**
     * Boxed, so a missing code stays null and unboxing it to int throws NullPointerException;
     * compare with equals or check for null first.
     */
    public Integer code;
    /**
     * Null until set; read topic fields only after checking it.
     */
    public DataBean data;
    public String msg;

    public Integer getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Implements Serializable like its parent and ItemsBean, so the whole tree can be serialized
     * together, provided the items list is itself a serializable List.
     */
    public static class DataBean implements Serializable {

        public String avatar;
        /**
         * No unit, range or order against startTime is checked; both times are stored exactly as
         * set.
         */
        public Long endTime;
        /**
         * Three states: true, false, and null when unset; Boolean.TRUE.equals(getExpired()) treats
         * null as false.
         */
        public Boolean expired;
        public Integer giveVoteItemId;
        public Integer id;
        /**
         * setItems stores the given list itself and getItems returns it, so changes made through
         * either reference show up in this bean; it may be null or empty.
         */
        public List<ItemsBean> items;
        public Long startTime;
        public String topicContent;
        public String topicDesc;
        public String topicName;
        public Integer topicType;
        /**
         * Set apart from the items, so nothing here keeps it equal to the sum of their voteNum
         * values.
         */
        public Integer totalVoteNum;
        public String userName;

        public String getAvatar() {
            return avatar;
        }

        public Long getEndTime() {
            return endTime;
        }

        public Boolean getExpired() {
            return expired;
        }

        public Integer getGiveVoteItemId() {
            return giveVoteItemId;
        }

        public Integer getId() {
            return id;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public Long getStartTime() {
            return startTime;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public String getTopicDesc() {
            return topicDesc;
        }

        public String getTopicName() {
            return topicName;
        }

        public Integer getTopicType() {
            return topicType;
        }

        public Integer getTotalVoteNum() {
            return totalVoteNum;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public void setExpired(Boolean expired) {
            this.expired = expired;
        }

        public void setGiveVoteItemId(Integer giveVoteItemId) {
            this.giveVoteItemId = giveVoteItemId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public void setTopicDesc(String topicDesc) {
            this.topicDesc = topicDesc;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setTopicType(Integer topicType) {
            this.topicType = topicType;
        }

        public void setTotalVoteNum(Integer totalVoteNum) {
            this.totalVoteNum = totalVoteNum;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * One vote choice; all four fields are boxed and stay null until set.
         */
        public static class ItemsBean implements Serializable {

            public String color;
            public Integer id;
            public String name;
            /**
             * Boxed, so a missing count is null rather than 0; treat it as 0 only after a null
             * check.
             */
            public Integer voteNum;

            public String getColor() {
                return color;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getVoteNum() {
                return voteNum;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVoteNum(Integer voteNum) {
                this.voteNum = voteNum;
            }
        }
    }
}
