/*
 * Adds a release() hook that every implementer must provide.
 */
package baidu.loader;

import adsdk.view.callback.AdCallback;

public interface BaiduReleasable extends AdCallback{
    void release();
}
