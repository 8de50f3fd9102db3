package com.ixneren.reader.index.entity;

import java.util.List;

/** The categories of the book store page. */
public class BookStoreClassificationBean {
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
    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
        public static class ListBean {
            private String name;
            private List<ItemBean> items;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ItemBean> getItems() {
                return items;
            }

            public void setItems(List<ItemBean> items) {
                this.items = items;
            }
            /** A second-level category. */
            public static class ItemBean {
                private int id;
                private String name;
                private String img;
                private List<ThirdCateListBean> thirdCateList;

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

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public List<ThirdCateListBean> getThirdCateList() {
                    return thirdCateList;
                }

                public void setThirdCateList(List<ThirdCateListBean> thirdCateList) {
                    this.thirdCateList = thirdCateList;
                }
                /** A third-level category. */
                public static class ThirdCateListBean {
                    private int id;
                    private String name;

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

                }

            }

        }

    }

}
