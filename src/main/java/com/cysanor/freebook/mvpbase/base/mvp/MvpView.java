package com.cysanor.freebook.mvpbase.base.mvp;

/** A view of the MVP screens; the state callbacks do nothing unless the view shows them. */
public interface MvpView {
    void inject();

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void emptyData() {
    }

    default void errorData(String message) {
    }

    default void NetWorkError() {
    }

    default void reload() {
    }
}
