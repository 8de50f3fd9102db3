/*
 * Contract for screens that show or hide loading and report a page id.
 */
package com.ixneren.reader.ui;

public interface LoadingView {

    void showLoading();

    void showLoading(String msg);

    void dismissLoading();

    String getPageId();
}
