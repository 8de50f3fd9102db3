package com.common.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads images into one ImageView with Glide; radius is in pixels, 0 for square corners. */
public class ImageLoader {
    protected final ImageView view;

    protected ImageLoader(ImageView view) {
        this.view = view;
    }

    public static ImageLoader with(ImageView view) {
        return new ImageLoader(view);
    }

    /** Null when the view's activity is already gone, so nothing is loaded. */
    private RequestManager glide() {
        if (view == null) return null;
        Context context = view.getContext();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(view);
    }

    private static RequestOptions options(int placeholder, int radius) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        if (radius > 0) options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        return options;
    }

    public void load(String url) {
        loadWithOptions(url, new RequestOptions());
    }

    public void load(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    public void load(String url, int placeholder, int radius) {
        loadWithOptions(url, options(placeholder, radius));
    }

    public void load(String url, RequestOptions options) {
        loadWithOptions(url, options);
    }

    public void load(String url, GlideSimpleTarget<Bitmap> target) {
        loadBitmap(url, target);
    }

    public void into(String url, GlideSimpleTarget<Bitmap> target) {
        loadBitmap(url, target);
    }

    /** Loads the bitmap and hands it to the target instead of the view. */
    public void loadBitmap(String url, GlideSimpleTarget<Bitmap> target) {
        RequestManager glide = glide();
        if (glide != null) glide.asBitmap().load(url).into(target);
    }

    public void loadWithOptions(String url, RequestOptions options) {
        RequestManager glide = glide();
        if (glide != null) glide.load(url).apply(options).into(new ViewImageTarget(view));
    }

    /** Shows the drawable in the view, keeping Glide's request under its own tag id so the view's plain tag stays free for callers. */
    private static final class ViewImageTarget extends com.bumptech.glide.request.target.CustomViewTarget<ImageView, android.graphics.drawable.Drawable> {
        ViewImageTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void onResourceLoading(android.graphics.drawable.Drawable placeholder) {
            if (placeholder != null) view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
            if (errorDrawable != null) view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(android.graphics.drawable.Drawable resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.drawable.Drawable> transition) {
            view.setImageDrawable(resource);
        }

        @Override
        protected void onResourceCleared(android.graphics.drawable.Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }
    }

    public void loadUrl(String url, RequestOptions options) {
        loadWithOptions(url, options);
    }

    public void placeholder(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    public void placeholder(String url, int placeholder, int radius) {
        load(url, placeholder, radius);
    }

    public void loadWithPlaceholder(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    public void loadWithPlaceholder(String url, int placeholder, int radius) {
        load(url, placeholder, radius);
    }

    public void loadImage(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    public void loadImage(String url, int placeholder, int radius) {
        load(url, placeholder, radius);
    }

    public void display(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    public void displayImage(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    /** A book cover; rounded gives it small round corners. */
    public void loadCover(String url, int placeholder, boolean rounded) {
        load(url, placeholder, rounded ? Math.round(4 * view.getResources().getDisplayMetrics().density) : 0);
    }

    public void loadRound(String url, int placeholder, int radius) {
        load(url, placeholder, radius);
    }

    public void loadRounded(String url, int placeholder, int radius) {
        load(url, placeholder, radius);
    }

    /** A round avatar. */
    public void loadAvatar(String url, int placeholder) {
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        loadWithOptions(url, options);
    }

    public void displayAvatar(String url, int placeholder) {
        loadAvatar(url, placeholder);
    }

    /** Shows a drawable resource, with a fallback resource. */
    public void loadResource(int resId, int placeholder) {
        RequestManager glide = glide();
        if (glide != null) glide.load(resId).apply(options(placeholder, 0)).into(view);
    }
}
