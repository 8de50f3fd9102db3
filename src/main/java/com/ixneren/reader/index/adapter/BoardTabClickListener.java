/*
 * Routes a click on a board title by the board's type and action, then records a Sensors button
 * click with the tapped text. GUESS_U_LIKE opens GuessULikeActivity. For other types, the refresh
 * action goes to the adapter's listener, a "tagHome:" action switches the FrameActivity's
 * book-stack view, and any other action is opened by UrlRouter.
 */
package com.ixneren.reader.index.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardType;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.GuessULikeActivity;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class BoardTabClickListener implements View.OnClickListener {

    final BoardAdapter.TitleHolder holder;
    final BoardInfo info;

    BoardTabClickListener(BoardAdapter.TitleHolder holder, BoardInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (info.getType() == BoardType.GUESS_U_LIKE) {
            // 17 and the board's index and name are handed to createIntent as given; a null intent
            // skips the start, but the click is still tracked.
            Intent intent = GuessULikeActivity.createIntent(holder.adapter.mContext, 17, info.getIndex(), info.getName());
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets the start work even when the adapter's context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.adapter.mContext.startActivity(intent);
            }
            StatisticsManager.getInstance().trackClick("", "2529", "1-2", "");
        } else {
            if(info.getType() == BoardType.BIG_HOT_LIST) {
                StatisticsManager.getInstance().trackEvent("2540", "2-2");
            }
            if ("client://refresh_text_tag".equalsIgnoreCase(info.getAction())) {
                holder.adapter.mListener.onRefresh(info);
            } else {
                String action = info.getAction();
                if (!TextUtils.isEmpty(action) && action.startsWith("tagHome:")) {
                    if (holder.adapter.mContext instanceof FrameActivity) {
                        // The text after the colon must be an integer, e.g. "tagHome:3" gives 3;
                        // outside a FrameActivity the action does nothing.
                        String type = action.split(":")[1];
                        ((FrameActivity) holder.adapter.mContext).setBookStacksShowType(Integer.valueOf(type));
                    }
                } else {
                    UrlRouter.open(holder.adapter.mContext, action, holder.adapter.from);
                }
            }
        }
        // v must be a TextView, since it is cast to read the text sent with the event.
        SensorsTracker.getInstance().trackButtonClick("boutiquePlateButtonClick", ((TextView)v).getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
