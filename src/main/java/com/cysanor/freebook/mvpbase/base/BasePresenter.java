/*
 * Base presenter that holds the attached view and collects RxJava subscriptions so they can be
 * cancelled together. onDestroy drops the view reference, disposes the collected subscriptions and
 * cancels pending HTTP requests under the tag each subclass supplies through getHttpTag.
 */
package com.cysanor.freebook.mvpbase.base;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.cysanor.freebook.mvpbase.rxjava.RxExceptionHandler;

import ad.internal.HttpRequests;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public abstract class BasePresenter<V extends MvpView> implements IPresenter<V> {
    /**
     * view
     */
    public V mRootView;
    /**
     * 解绑
     */
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void attachView(V mView) {
        this.mRootView = mView;
    }

    @Override
    public V getView() {
        return this.mRootView;
    }

    @Override
    public void onDestroy() {
        this.mRootView = null;
        unDisposable();
        HttpRequests.getInstance().cancelTag((Object) getHttpTag());
    }

    protected void unDisposable() {
        // A disposed CompositeDisposable disposes anything added to it at once, and addDisposable
        // does not replace it, so subscriptions added after onDestroy are cancelled immediately.
        if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 添加到Disposable，用于退出时解绑
     *
     * @param disposable Disposable
     */
    public void addDisposable(Disposable disposable) {
        // Created lazily on the first add, so a presenter that never subscribes keeps it null and
        // unDisposable skips it.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 将onError的异常转换为统一的异常后再发出，方便统一处理异常
     */
    public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(@NonNull Throwable e) throws Exception {
            // The stream ends with the converted error in place of the raw throwable.
            return Observable.error(RxExceptionHandler.handleException(e));
        }
    }

    protected abstract String getHttpTag();

    protected abstract String getHttpUrl();


}
