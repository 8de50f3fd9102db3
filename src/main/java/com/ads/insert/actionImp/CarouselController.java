package com.ads.insert.actionImp;

/**
 * Drives a carousel ad slot: an empty ad moves it on, a shown ad starts the next turn after its
 * carousel time, and a click delays the next turn (delay).
 */
public interface CarouselController extends AdCompletionCallback {

    void startCarousel(long millis);

    void onAdEmpty();
}
