package com.ixneren.wallet;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/** The wallet (coins and cash withdrawal): the withdraw service's wallet page; "from" names the opening page. */
public class WalletActivity extends StartNewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            String from = getIntent().getStringExtra("from");
            getIntent().putExtra("url", UrlManager.getWiMainUrl() + "/wallet?from=" + Uri.encode(from == null ? "" : from));
        }
        super.onCreate(savedInstanceState);
    }
}
