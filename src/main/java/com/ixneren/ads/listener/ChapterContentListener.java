package com.ixneren.ads.listener;

/**
 * Click listener of the chapter-end content ad: a click on the ad reaches onContentClick.
 */
public interface ChapterContentListener extends AdActionListener {

    void onContentClick();

    @Override
    default void onAction() {
        onContentClick();
    }

    @Override
    default void onAdClick() {
        onContentClick();
    }

    @Override
    default void onAdClicked() {
        onContentClick();
    }
}
