/*
 * Reloads the welfare screen when the empty view is tapped. If an account is logged in, it asks
 * the fragment for read dots and then reloads its data, keyed by the account id as a string.
 */
package com.ixneren.welfare.activity;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;

class EmptyViewRetryListener implements EmptyView.EmptyViewListener {
    final WelfAreFragment fragment;

    EmptyViewRetryListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        AccountData account = GlobalApp.getInstance().getAccountData();
        // With no account nothing is reloaded, and the tap is ignored.
        if (account != null) {
            this.fragment.getReadDots();
            this.fragment.initData(account.getId() + "");
        }

    }
}
