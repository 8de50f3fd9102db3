/*
 * Mutable snapshot of one download: byte counts, a progress int and a status. Each is set on its
 * own, so nothing here keeps progress in line with the byte counts.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.common.DownloadingConstants;

public class DownloadProgress {
    /**
     * All counters start at 0 and the status starts at NONE, so a new object reports no download.
     */
    private long totalBytes     = 0;
    private long downloadedBytes= 0;
    /**
     * Protected so subclasses can change progress and status directly without going through the
     * setters.
     */
    protected int progress          = 0;
    protected DownloadingConstants.DownloadStatus status = DownloadingConstants.DownloadStatus.NONE;

    public int getProgress() {
        return progress;
    }
    public DownloadingConstants.DownloadStatus getStatus() {
        return status;
    }
    public long getTotalBytes() {
        return totalBytes;
    }
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }
    public void setStatus(DownloadingConstants.DownloadStatus status) {
        this.status = status;
    }
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
