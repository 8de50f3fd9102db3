package com.common.util.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target that hands the loaded resource to onGlideResourceReady with its view and url. */
public abstract class GlideSimpleTarget<T> extends CustomTarget<T> {
    private final ImageView view;
    private final String url;

    public GlideSimpleTarget(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    public abstract void onGlideResourceReady(ImageView view, String url, T resource, Transition<? super T> transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onGlideResourceReady(view, url, resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
