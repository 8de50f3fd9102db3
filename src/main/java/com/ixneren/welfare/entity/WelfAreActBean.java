package com.ixneren.welfare.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the welfare-activities request: the activity tiles (and how many per row) and the
 * free-buy shop entry.
 */
public class WelfAreActBean {
    private int code = -1;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int activityCount;
        private List<WelfareActivitiesBean> welfareActivities;
        private FreeBuyShopInfo freeBuyShopInfo;

        public int getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        /** Never null: an answer without tiles gives an empty list. */
        public List<WelfareActivitiesBean> getWelfareActivities() {
            if (welfareActivities == null) {
                welfareActivities = new ArrayList<>();
            }
            return welfareActivities;
        }

        public void setWelfareActivities(List<WelfareActivitiesBean> welfareActivities) {
            this.welfareActivities = welfareActivities;
        }

        public FreeBuyShopInfo getFreeBuyShopInfo() {
            return freeBuyShopInfo;
        }

        public void setFreeBuyShopInfo(FreeBuyShopInfo freeBuyShopInfo) {
            this.freeBuyShopInfo = freeBuyShopInfo;
        }

        /**
         * One activity tile. type 1 is a rewarded video limited to reqNum plays a day (residueNum
         * left); other types open linkAddress.
         */
        public static class WelfareActivitiesBean {
            private int id;
            private String name;
            private int type;
            private String imageUrl;
            private String imageUrl1;
            private String imageUrl2;
            private String linkAddress;
            private String adPlace;
            private int reqNum;
            private int residueNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageUrl1() {
                return imageUrl1;
            }

            public void setImageUrl1(String imageUrl1) {
                this.imageUrl1 = imageUrl1;
            }

            public String getImageUrl2() {
                return imageUrl2;
            }

            public void setImageUrl2(String imageUrl2) {
                this.imageUrl2 = imageUrl2;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public void setLinkAddress(String linkAddress) {
                this.linkAddress = linkAddress;
            }

            public String getAdPlace() {
                return adPlace;
            }

            public void setAdPlace(String adPlace) {
                this.adPlace = adPlace;
            }

            public int getReqNum() {
                return reqNum;
            }

            public void setReqNum(int reqNum) {
                this.reqNum = reqNum;
            }

            public int getResidueNum() {
                return residueNum;
            }

            public void setResidueNum(int residueNum) {
                this.residueNum = residueNum;
            }
        }

        /** The free-buy shop entry: shown or not, and the page it opens. */
        public static class FreeBuyShopInfo {
            private boolean show;
            private String url;

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
