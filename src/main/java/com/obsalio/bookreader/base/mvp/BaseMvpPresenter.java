package com.obsalio.bookreader.base.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds the attached view weakly; getView is null once the view is gone.
 */
public abstract class BaseMvpPresenter<V extends ReaderMvpView> {
    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public void destroyView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
