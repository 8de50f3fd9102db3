package adsdk.view.callback;

/**
 *  广告的回调
 */
public interface AdCallback {

    <T> void onReady(T obj);  //准备好了

    /**
     * Arguments are varargs; their count and types are left to each platform.
     */
    void onFail(Object... obj);//失败了

    void onShow(Object... obj);//展示了

    void onClick(Object... obj);//被点击了
}
