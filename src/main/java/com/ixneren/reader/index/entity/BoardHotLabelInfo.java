package com.ixneren.reader.index.entity;

import java.util.List;

/** A group of hot labels of a hot-label board. */
public class BoardHotLabelInfo {
    private int id;
    private List<LabelInfo> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<LabelInfo> getTags() {
        return tags;
    }

    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }

    /** One hot label: its name, heat and the channel it leads to. */
    public static class LabelInfo {
        private int id;
        private String name;
        private int hot;
        private String pindaoId;
        private String actionUrl;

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

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getPindaoId() {
            return pindaoId;
        }

        public void setPindaoId(String pindaoId) {
            this.pindaoId = pindaoId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
