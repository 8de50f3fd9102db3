/*
 * Listener for FrameActivity's gift bag dialog. When the network is available, a click logs an
 * event and starts MobUtils verification, passing the plate id as a string. The dialog is
 * dismissed whether or not the network is available.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.util.mob.MobUtils;
import com.ixneren.readerapi.utils.NetworkUtils;

class GiftBagDialogListener implements CommonGiftBagDialog.GiftBagClickListener {
	
	final FrameActivity activity;
	
	GiftBagDialogListener(FrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGiftBagReceived(CommonGiftBagDialog dialog, long plateId) {
		if (NetworkUtils.isNetworkAvailable()) {
			activity.sendDataLog("2528", "1-2", "");
			MobUtils.startVerify(activity, "新手礼包", "", "", "" + plateId);
		}
		dialog.dismiss();
	}
	
}
