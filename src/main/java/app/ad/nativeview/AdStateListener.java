package app.ad.nativeview;

public interface AdStateListener {
    /**
     * interact with user
     * user can jump with click on ad to web page or skip the whole ad show
     * then it's time for ad begin close.
     */
    void onFinish();

    /**
     * failed to launch ad
     * mainly from two reasons: download failed or didn't receive any AD
     */
    void onFail();
}
