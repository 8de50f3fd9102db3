/*
 * Keeps the floating player view in step with book playback. On play it resyncs chapters when the
 * book changes, stores the book id and cover, loads the cover with Glide and shows the view; on
 * close it hides the view and sets the global hidden flag.
 */
package com.ixneren.player.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixneren.player.manager.BookPlayListener;
import com.ixneren.reader.ui.util.GlobalApp;

class SuspendViewListener implements BookPlayListener {
    final PlayerSuspendControllerView view;

    SuspendViewListener(PlayerSuspendControllerView view) {
        this.view = view;
    }

    @Override
    public void onBookPlay(Context context, String bookId, String coverUrl) {
        // This compares against the previous bookId, so it must run before the assignment below;
        // an empty stored id counts as a change, so the first book played always resyncs.
        if (TextUtils.isEmpty(view.bookId) || !view.bookId.equals(bookId)) {
            // 切书了
            view.syncChapters();
        }
        view.bookId = bookId;
        view.coverUrl = coverUrl;
        Glide.with(context).load(coverUrl).into(view.coverImage);
        // 音乐播放，立即显示悬浮框
        GlobalApp.suspendViewHidden = false;
        view.updateVisibility();
    }

    @Override
    public void onPlayClose() {
        view.setVisibility(View.GONE);
        GlobalApp.suspendViewHidden = true;
    }
}
