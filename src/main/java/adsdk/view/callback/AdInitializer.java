package adsdk.view.callback;

import android.content.Context;

/**
 *  广告初始化接口， 各个广告入口都要实现此接口
 *
 */
public interface AdInitializer {
    /**
     *
     * @param context
     * @param params    此处传入的是媒体平台的相关配置
     */
    void adInit(Context context, final String... params);

}
