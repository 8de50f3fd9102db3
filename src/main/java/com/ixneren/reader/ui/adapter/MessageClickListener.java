/*
 * Acts on a tap on an in-app message. Depending on the message type, the message value is used as
 * a book id to open book detail, or as a link to open in a web screen. Every non-null message is
 * then logged to SensorsTracker and StatisticsManager whatever its type, even when nothing was
 * opened.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MessageClickListener implements View.OnClickListener {
    final MessageBean message;
    final MessageCenterAdapter adapter;

    MessageClickListener(MessageCenterAdapter adapter, MessageBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null message returns early, reporting only the view click.
        if (message == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Type 2 treats messageValues as a book id. An empty value opens nothing, and the
        // ShelfBook built here holds only that id for tracking.
        if (message.getMessageType() == 2) {
            if (!TextUtils.isEmpty(message.getMessageValues())) {
                ReaderNavigator.openBookDetail(adapter.context, message.getMessageValues(), "message");
                ShelfBook book = new ShelfBook();
                book.setBookId(message.getMessageValues());
                SensorsTracker.getInstance().trackRecommendedPositionClick(book, "RecommendedPositonClick", "站内信", "", "", "我的", "toDetails");
            }
        } else if (message.getMessageType() == 3) {
            if (!TextUtils.isEmpty(message.getMessageValues())) {
                boolean isUrl = false;
                // 仅处理http/https链接
                if (message.getMessageValues().startsWith("http://") || message.getMessageValues().startsWith("https://")) {
                    isUrl = true;
                }
                if (isUrl) {
                    Intent intent = new Intent(adapter.context, StartNewWebActivity.class);
                    // The link is passed through UrlManager.getUrlForMoreParams before it becomes
                    // the url extra of the web screen.
                    intent.putExtra("url", UrlManager.getUrlForMoreParams(message.getMessageValues()));
                    adapter.context.startActivity(intent);
                }
            }
        }
        SensorsTracker.getInstance().trackLetter("In_letter_click", message.getId() + "", message.getContent());
        StatisticsManager.getInstance().logClick("", "2537", "2-2", message.getMessageId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
