package com.xiadu.book;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/** The tests' one way to let the app run: the main looper in 100 ms steps of app time, with real time for background work. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Lets the main looper run for the given app time, giving background work (HTTP to the book server) 30 ms of real time per step. */
    public static void settle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
