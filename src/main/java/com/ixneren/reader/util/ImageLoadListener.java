package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** A book cover needed by a group cover has loaded: group covers are drawn again (shelf reload, 514). */
class ImageLoadListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ShelfCoverBitmaps.clearCache();
        MessageCenter.sendMessage(Message.obtain(null, 514));
    }
}
