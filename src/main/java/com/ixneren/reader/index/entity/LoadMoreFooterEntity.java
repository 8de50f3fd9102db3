package com.ixneren.reader.index.entity;

/** The load-more footer row: state 0 idle, 1 loading, 2 failed, 3 no more; data is the last item it follows. */
public class LoadMoreFooterEntity {
    public int state;
    private Object data;

    public LoadMoreFooterEntity(int state, Object data) {
        this.state = state;
        this.data = data;
    }

    public void update(int state, Object data) {
        this.state = state;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
