package com.ixneren.reader.ui.listener;

/** A main-frame page told the number of unread messages. */
public interface MainTabListener {
    void updateMsgCount(int count);
}
