/*
 * Bean carrying one KDXF ad's view, type code, URL, title, description and parent container on top
 * of AdRequestParams. Each setter stores its argument as is and each getter returns it, with no
 * checks, so unset fields read as null or 0.
 */
package kdxf.loader;

import adsdk.config.AdRequestParams;
import android.view.View;
import android.view.ViewGroup;

public class KdxfAdView extends AdRequestParams{

    private View adView;
    /**
     * A plain int, with no check tying it to the long codes KdxfAdLoader dispatches on.
     */
    private int adType;
    private String url;
    //标题
    private String title;
    //描述
    private String description;
    //容器
    private ViewGroup container;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public View getAdView() {
        return adView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
