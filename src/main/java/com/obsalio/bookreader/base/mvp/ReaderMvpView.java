package com.obsalio.bookreader.base.mvp;

/**
 * Marker for the views that a reader presenter drives.
 */
public interface ReaderMvpView {
}
