/*
 * Listener for FrameActivity's version update dialog: an update click stops the shelf sync worker
 * and then finishes the activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.book.ShelfSyncManager;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;

class FrameVersionUpdateListener implements VersionUpdateDialog.VersionUpdateListener {
	
	final FrameActivity activity;
	
	FrameVersionUpdateListener(FrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUpdateClick() {
		ShelfSyncManager.getInstance().stopWorker();
		activity.finish();
	}
}
