/*
 * Plain holder of a top RelativeLayout, a bottom RelativeLayout and a title, carried in a
 * PlatformRequest. Each field stays null until its setter is called.
 */
package app.ad.vivo;

import adsdk.mediation.core.platform.model.PlatformRequest;
import android.widget.RelativeLayout;

public class VivoNativeModel extends PlatformRequest {
    public void setTopLayout(RelativeLayout topLayout) {
        this.topLayout = topLayout;
    }

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private String title;

    public void setBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
