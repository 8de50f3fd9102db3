package com.ixneren.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.reader.integral.model.IntegralChangeItem;

/** One withdrawal's details: the withdraw service's detail page for the record's id. */
public class WithdrawalDetailsActivity extends StartNewWebActivity {

    public static void start(Activity activity, IntegralChangeItem item) {
        Intent intent = new Intent(activity, WithdrawalDetailsActivity.class);
        intent.putExtra("url", UrlManager.getWiMainUrl() + "/withdrawDetail?id=" + Uri.encode(item.getId() == null ? "" : item.getId()));
        activity.startActivity(intent);
    }
}
