package com.ixneren.dbservice.common;

/** States of a book download. */
public final class DownloadingConstants {
    public enum DownloadStatus {
        NONE,
        WAITING,
        DOWNLOADING,
        PAUSED,
        FINISHED,
        FAILED
    }

    private DownloadingConstants() {
    }
}
