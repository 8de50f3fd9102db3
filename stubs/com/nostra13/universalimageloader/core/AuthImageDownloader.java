// Stand-in for an image downloader of Universal Image Loader that the served 1.9.5 does not have:
// it downloads as BaseImageDownloader does (its HTTPS checks stay as they are).
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class AuthImageDownloader extends BaseImageDownloader {
    public AuthImageDownloader(Context context) {
        super(context);
    }
}
