/*
 * Models a response listing tag entries: a list of DataDTO plus a message and a code. Each DataDTO
 * keeps an app name, two tag ids, a tag name, and type, place and group numbers. Both classes
 * implement Serializable with fixed version ids, and Gson annotations on DataDTO remap two JSON
 * keys onto differently named fields.
 */
package com.ixneren.reader.index.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewCompetitiveTitleBean implements Serializable{

    /**
     * Fixed so Java serialization treats recompiled versions of this class as compatible; changing
     * it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -3548497947080347478L;

    private List<DataDTO> data;
    private String msg;
    private int code;

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public static class DataDTO implements Serializable{

        private static final long serialVersionUID = 287680182904768046L;

        private String appname;
        /**
         * The JSON key "id" fills tagId, while the key "tagId" fills oldTagid below. For example,
         * {"id":7,"tagId":3} gives getTagId() 7 and getOldTagid() 3.
         */
        @SerializedName("id")
        private int tagId;
        @SerializedName("tagId")
        private int oldTagid;
        private String tagName;
        /**
         * tagType, tagPlace and tagGroup are ints with no range check, so missing keys read as 0.
         */
        private int tagType;
        private int tagPlace;

        private int tagGroup;

        public int getTagGroup() {
            return tagGroup;
        }

        public void setTagGroup(int tagGroup) {
            this.tagGroup = tagGroup;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        /**
         * Writes tagId directly; nothing links it to oldTagid, so the two ids can be set
         * independently.
         */
        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

        public void setTagPlace(int tagPlace) {
            this.tagPlace = tagPlace;
        }

        public String getAppname() {
            return appname;
        }

        public int getOldTagid() {
            return oldTagid;
        }

        public void setOldTagid(int oldTagid) {
            this.oldTagid = oldTagid;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagType() {
            return tagType;
        }

        public int getTagPlace() {
            return tagPlace;
        }
    }
}
