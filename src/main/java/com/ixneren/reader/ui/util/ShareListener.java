/*
 * UMShareListener callbacks for an H5Android owner: only onResult acts, writing a debug line under
 * the owner's tag, while start, error and cancel are ignored.
 */
package com.ixneren.reader.ui.util;

import com.common.util.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final H5Android owner;

    ShareListener(H5Android owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Logger.d(H5Android.TAG, "Result SHARE_MEDIA--->>>>");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
