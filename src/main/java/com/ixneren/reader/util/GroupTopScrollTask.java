/*
 * Runs on behalf of a BookOpener: calls its callback's onFinished when a callback is set, then
 * calls scroll2GroupTop when the opener's context is a FrameActivity.
 */
package com.ixneren.reader.util;

import com.ixneren.reader.ui.FrameActivity;

class GroupTopScrollTask implements Runnable {
    final  BookOpener owner;

    GroupTopScrollTask(BookOpener opener) {
        this.owner = opener;
    }

    @Override
    public void run() {
        if (this.owner.callback != null) {
            this.owner.callback.onFinished();
        }
        if (this.owner.context instanceof FrameActivity) {
            ((FrameActivity) this.owner.context).scroll2GroupTop();
        }
    }
}
