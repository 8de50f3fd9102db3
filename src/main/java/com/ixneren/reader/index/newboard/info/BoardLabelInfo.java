package com.ixneren.reader.index.newboard.info;

import com.ixneren.reader.index.entity.BoardBookInfo;

import java.util.List;

/** One channel tab of a hot-label board, with its books and the channel its "more" opens. */
public class BoardLabelInfo {
    private String id;
    private String name;
    private PdInfo pdInfoList;
    private List<BoardBookInfo> boardBookInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PdInfo getPdInfoList() {
        return pdInfoList;
    }

    public void setPdInfoList(PdInfo pdInfoList) {
        this.pdInfoList = pdInfoList;
    }

    public List<BoardBookInfo> getBoardBookInfoList() {
        return boardBookInfoList;
    }

    public void setBoardBookInfoList(List<BoardBookInfo> boardBookInfoList) {
        this.boardBookInfoList = boardBookInfoList;
    }

    /** The channel of a label: type (1 boys, 2 girls, else publishing), id, name and link. */
    public static class PdInfo {
        private String id;
        private String pdBoardName;
        private String pindaoId;
        private String pdName;
        private String pdActionUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPdBoardName() {
            return pdBoardName;
        }

        public void setPdBoardName(String pdBoardName) {
            this.pdBoardName = pdBoardName;
        }

        public String getPindaoId() {
            return pindaoId;
        }

        public void setPindaoId(String pindaoId) {
            this.pindaoId = pindaoId;
        }

        public String getPdName() {
            return pdName;
        }

        public void setPdName(String pdName) {
            this.pdName = pdName;
        }

        public String getPdActionUrl() {
            return pdActionUrl;
        }

        public void setPdActionUrl(String pdActionUrl) {
            this.pdActionUrl = pdActionUrl;
        }
    }
}
