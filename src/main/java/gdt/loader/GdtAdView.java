/*
 * Carries the settings and views for one GDT ad request on top of PlatformRequest: size, the
 * container and ad view, an optional close button, visibility, orientation, position, duration and
 * display text. It is a mutable bean without validation; callers set fields before use and read
 * them back through the getters. Unset fields keep Java defaults, so getWidth returns 0 and
 * getAdView returns null until set.
 */
package gdt.loader;

import adsdk.mediation.core.platform.model.PlatformRequest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GdtAdView extends PlatformRequest {
    // 广告位的高度
    private int height;
    // 广告位的宽度
    private int width;
    /**
     * Held by reference, so while this object is reachable the container and its view tree stay
     * reachable too.
     */
    private ViewGroup container;
    private View adView;
    // 添加关闭button
    private View closeButton;
    //是否可见
    private boolean visible;
    //横竖向
    private int orientation;
    /**
     * Stored as given, with no unit conversion; it is 0 until setDuration is called.
     */
    private int duration;
    //位置
    private int position;
    private String imageUrl;
    private String title;
    private String description;
    private boolean clickable;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setCloseButton(View closeButton) {
        this.closeButton = closeButton;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }

    public View getAdView() {
        return adView;
    }


    public ViewGroup getContainer() {
        return container;
    }

    public View getCloseButton() {
        return closeButton;
    }



    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Overrides only to delegate, returning the same context PlatformRequest gives.
     */
    @Override
    public Context getContext(){
        return super.getContext();
    }

    /**
     * channel and pageId have setters here and no getters.
     */
    private String channel;
    private String pageId;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /** The slot key the orientation was configured for; kept with the position key. */
    public void setOrientation(String slotKey) {
        setPosition(slotKey);
    }
}
