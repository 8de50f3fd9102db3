package com.ixneren.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;

/**
 * Where a tapped push notification lands: the click is logged, then the book or page its link names opens,
 * or the main frame when it has none. A cold start goes through the splash with the url.
 */
public class PushLandingActivity extends Activity {
    private static final String EXTRA_PROVIDER = "push_provider";
    private static final String EXTRA_TYPE = "push_type";
    private static final String EXTRA_MSG_ID = "msg_id";
    private static final String EXTRA_PUSH_TYPE = "pushtype";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_NETWORK = "network_available";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_EXTRA = "extra";

    public static Intent createIntent(Context context, PushHelper.PushType type, String msgId, String pushtype, String url,
                                      boolean networkAvailable, String title, String content) {
        Intent intent = new Intent(context, PushLandingActivity.class);
        intent.putExtra(EXTRA_TYPE, type == null ? "" : type.name());
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_PUSH_TYPE, pushtype);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NETWORK, networkAvailable);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** url: the page the push opens. */
    public static Intent createIntent(Context context, PushHelper.PushProvider provider, PushHelper.PushType type, String msgId,
                                      String url, boolean networkAvailable, String title, String content) {
        Intent intent = createIntent(context, type, msgId, "", url, networkAvailable, title, content);
        intent.putExtra(EXTRA_PROVIDER, provider == null ? "" : provider.name());
        return intent;
    }

    public static Intent createIntent(Context context, PushHelper.PushProvider provider, PushHelper.PushType type, String msgId,
                                      String url, boolean networkAvailable, String title, String content, String extra) {
        Intent intent = createIntent(context, provider, type, msgId, url, networkAvailable, title, content);
        intent.putExtra(EXTRA_EXTRA, extra);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String url = in.getStringExtra(EXTRA_URL);
        StatisticsManager.getInstance().logEvent(in.getStringExtra(EXTRA_MSG_ID), "2539", "1-1",
                in.getStringExtra(EXTRA_PROVIDER) + "_" + in.getStringExtra(EXTRA_TYPE));
        boolean running = GlobalApp.getInstance() != null && GlobalApp.getInstance().getActivityCount() > 0;
        Intent target;
        if (!running) {
            target = new Intent(this, FlashActivity.class);
            if (!TextUtils.isEmpty(url)) {
                target.putExtra("url", url);
            }
        } else if (!TextUtils.isEmpty(url)) {
            // a book's link opens the book, a page's link the page (as the app's other links do)
            client.ext.board.common.UrlRouter.open(this, url, "push");
            finish();
            return;
        } else {
            target = FrameActivity.instance(this, 0);
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(target);
        finish();
    }
}
