package com.ixneren.reader.index.newboard.info;

/** One item of the new store page: a board with its kind and its content (books, banners, tags, ranks or labels). */
public class NewBoardBaseInfo<T> {
    private int id;
    private NewBoardType type;
    private String name;
    private String nameText;
    private String actionName;
    private String action;
    private int showCount;
    /** 0 shows the board title, anything else hides it. */
    private int show;
    private T data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public NewBoardType getType() {
        return type;
    }

    public void setType(NewBoardType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    /** True when the title is to be hidden (show != 0); the binders show it for false. */
    public boolean isShowTitle() {
        return show != 0;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
