/*
 * Maps the Baidu splash listener's callbacks onto the owner's DrawEventListener.
 */
package ad.splash.baidu;

import app.ads.model.AdErrorInfo;

import com.baidu.mobads.SplashAdListener;

class BaiduSplashListener  implements SplashAdListener {
    final BaiduSplashAd owner;

    BaiduSplashListener(BaiduSplashAd owner) {
        this.owner = owner;
    }

    /**
     * The String overload reports an error with code -1 and the given reason.
     */
    public void a(String reason) {
        owner.callback.setListener(new AdErrorInfo(-1, reason));
    }

    public void b() {
        owner.callback.onTimeout();
    }

    public void c() {
        owner.callback.onShow();
    }

    /**
     * The no-argument a() reports a click, separate from the a(String) error path.
     */
    public void a() {
        owner.callback.onClick();
    }
}
