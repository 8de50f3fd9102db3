package com.ixneren.reader.ui;

/** A page that names itself for ad reports. */
public interface PageIdProvider {
    String getPageId();
}
