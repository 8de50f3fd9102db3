/*
 * Keeps a context and a list of RxJava subscriptions for one screen, and supplies a default header
 * map. The base activity and fragment dispose the subscriptions in onDestroy through disposeAll.
 */
package com.cysanor.freebook.mvpbase.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewModel基类
 */

public class BaseViewModel {

    private List<Disposable> disposables = new ArrayList<>();
    protected Context context;

    public BaseViewModel(Context context) {
        this.context = context;
    }


    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public Map getHeaders() {
        Map map = new HashMap<>();
        map.put("app-type", "Android");
        return map;
    }

    /**
     * 页面销毁，将所有的订阅都取消
     */
    public void disposeAll() {
        // The list is cleared after disposal, so a second call does nothing and new subscriptions
        // can still be collected.
        if (disposables.size() > 0) {
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
            disposables.clear();
        }
    }
}
