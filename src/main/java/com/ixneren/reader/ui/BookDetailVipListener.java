/*
 * Handles the two buttons of the VIP permission dialog on the book detail screen. Each click logs
 * a statistics event. Upgrade also opens the VIP center web page in StartNewWebActivity, passing a
 * web_refresh_flag of 333 and an entry code that matches the logged event.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

class BookDetailVipListener implements ReadVipPermissionDialog.VipPermissionListener {
	
	final BookDetailActivity activity;
	
	BookDetailVipListener(BookDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUpgradeClick() {
		StatisticsManager.getInstance().logEvent("5043", "1-3");
		Intent intent = new Intent(activity, StartNewWebActivity.class);
		intent.putExtra("url", UrlManager.getVipCenter("5043&1-3", "book_details_page_vip_popup"));
		intent.putExtra("web_refresh_flag", 333);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCloseClick() {
		StatisticsManager.getInstance().logEvent("5043", "1-4");
	}
	
}
