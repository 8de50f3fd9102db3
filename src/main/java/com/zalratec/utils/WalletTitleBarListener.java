/*
 * Title bar handler for AggregationActivity. The right button opens WalletActivity with a "from"
 * extra and waits for a result, and back finishes the activity after the superclass handles it.
 */
package com.zalratec.utils;

import android.content.Intent;

import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.wallet.WalletActivity;

class WalletTitleBarListener extends TitleBarView.OnTitleBarClickListener {
    final AggregationActivity activity;


    WalletTitleBarListener(AggregationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int position) {
        // The result comes back to the activity under request code 888.
        activity.startActivityForResult(new Intent(activity, WalletActivity.class).putExtra("from", "福利中心"),888);
        super.onRightClick(position);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        activity.finish();
    }
}
