package com.ixneren.readerapi.content;

/** How far a book's download is: process of max chapters. */
public class DownloadState {
    private final int process;
    private final int max;

    public DownloadState(int process, int max) {
        this.process = process;
        this.max = max;
    }

    public int getProcess() {
        return process;
    }

    /** At least 1, so process * 100 / max is safe. */
    public int getMax() {
        return Math.max(max, 1);
    }
}
