/*
 * Handler for BookDetailActivity: message 1001 sets the activity's isLoadChapter flag to true, and
 * any other message is ignored.
 */
package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Message;

class BookDetailHandler extends Handler {
	
	final BookDetailActivity activity;
	
	BookDetailHandler(BookDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1001:
				activity.isLoadChapter = true;
				break;
		}
	}
	
}
