package com.common.util.image;

import android.widget.ImageView;

/** The older name of ImageLoader2, kept for its callers. */
public class ImageLoader extends ImageLoader2 {
    protected ImageLoader(ImageView view) {
        super(view);
    }

    public static ImageLoader with(ImageView view) {
        return new ImageLoader(view);
    }
}
