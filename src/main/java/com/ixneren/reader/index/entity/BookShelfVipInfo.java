package com.ixneren.reader.index.entity;


/** The shelf VIP answer. */
public class BookShelfVipInfo {
    private int code;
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
    /** The shelf VIP state and the gift bag offered to non-VIP users. */
    public static class DataBean {
        private int isVip;
        private GiftBagBean giftBag;

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public GiftBagBean getGiftBag() {
            return giftBag;
        }

        public void setGiftBag(GiftBagBean giftBag) {
            this.giftBag = giftBag;
        }
        /** A VIP gift bag of some days. */
        public static class GiftBagBean {
            private int id;
            private int days;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

        }

    }

}
