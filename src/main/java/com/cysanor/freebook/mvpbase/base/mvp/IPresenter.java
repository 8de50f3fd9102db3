package com.cysanor.freebook.mvpbase.base.mvp;

/** A presenter bound to one view between attachView and onDestroy. */
public interface IPresenter<V extends MvpView> {
    void attachView(V view);

    V getView();

    void onDestroy();
}
