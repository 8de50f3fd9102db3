package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** The VIP privilege and subsidy offers shown in the reader; code 0 on success. */
public class PrivilegeVipSwitchBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PrivilegeBean privilege;
        private VipSubsidyBean vipSubsidy;
        private VipSubsidyMonthBean vipSubsidyMonth;

        public PrivilegeBean getPrivilege() {
            return privilege;
        }

        public VipSubsidyBean getVipSubsidy() {
            return vipSubsidy;
        }

        public VipSubsidyMonthBean getVipSubsidyMonth() {
            return vipSubsidyMonth;
        }

        /** The price a VIP pays for a paid chapter (0: no offer). */
        public static class PrivilegeBean implements Serializable {
            private int price;

            public int getPrice() {
                return price;
            }
        }

        /** The subsidy notice; show 0 means it is shown. */
        public static class VipSubsidyBean implements Serializable {
            private int show;
            private String title;
            private String content;

            public int getShow() {
                return show;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class VipSubsidyMonthBean implements Serializable {
            private int show;
            private String title;
            private String content;

            public int getShow() {
                return show;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
