/*
 * Handles the player's "more" popup, where each click first reports an event through the activity.
 * Feedback opens a web page with the feedback url. Share logs a statistics event and opens the
 * share screen with the value of activity.cloneShareEntry(), using a bottom slide-in animation.
 */
package com.ixneren.player;

import android.content.Intent;

import com.ixneren.player.pop.PlayerMorePop;
import com.ixneren.reader.ui.SocialShareActivity;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

/**
 * 更多监听器
 */
class PlayerMoreListener implements PlayerMorePop.OnMoreActionListener {

    final PlayerActivity activity;

    PlayerMoreListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackClick() {
        activity.reportEvent("意见反馈");

        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.geteedbackUrl());
        activity.startActivity(intent);
    }

    @Override
    public void onShareClick() {
        activity.reportEvent("分享本书");

        //  分享点击
        StatisticsManager.getInstance().logEvent(activity.bookId, "2536", "2-3");
        Intent intent = new Intent((new Intent(activity, SocialShareActivity.class)));
        intent.putExtra("share", "plugin_player");
        intent.putExtra("content_value", activity.cloneShareEntry());
        activity.startActivity(intent);
        // Called right after startActivity so the slide transition applies to the share screen
        // being opened.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
