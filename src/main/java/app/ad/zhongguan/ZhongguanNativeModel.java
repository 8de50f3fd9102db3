/*
 * Request parameters for a Zhongguan ad, carried in a PlatformRequest: top and bottom
 * RelativeLayouts, a title, an Activity and an int duration, each set and read through plain
 * accessors.
 */
package app.ad.zhongguan;

import adsdk.mediation.core.platform.model.PlatformRequest;
import android.app.Activity;
import android.widget.RelativeLayout;

public class ZhongguanNativeModel extends PlatformRequest {
    public void setTopLayout(RelativeLayout topLayout) {
        this.topLayout = topLayout;
    }

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private String title;
    /**
     * Holds a strong reference to the Activity for as long as this request object lives.
     */
    private Activity activity;
    /**
     * Stays 0 when setDuration is never called; no unit is applied here.
     */
    private int duration;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public RelativeLayout getTopLayout() {
        return topLayout;
    }

    public RelativeLayout getBottomLayout() {
        return bottomLayout;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
