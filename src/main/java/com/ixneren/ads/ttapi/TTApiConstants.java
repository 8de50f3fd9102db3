package com.ixneren.ads.ttapi;

/**
 * Constants of the TT ad API.
 */
public final class TTApiConstants {

    /** The ad placements the API is asked for; each has its own accepted image size. */
    public enum TTAdType {
        Insert, Spread, Book, Banner
    }

    private TTApiConstants() {
    }
}
