package com.fenvozo.ffmob.common.webview.eventbus;

/**
 * A moment in the life of an ad shown in a web view: loaded, shown, clicked or closed.
 */
public class ADLifeEvent {
    public static final int LOADED = 1;
    public static final int SHOWN = 2;
    public static final int CLICKED = 3;
    public static final int CLOSED = 4;

    private final int type;

    public ADLifeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
