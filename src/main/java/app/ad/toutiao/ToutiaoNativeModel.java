/*
 * Request parameters for a Toutiao native ad, carried as a PlatformRequest. The object is filled
 * either through the nested Builder, whose createParams copies slot code, layout type and context,
 * or through the setters on a plain instance. The getters then expose slot, size, position, layout
 * type, title, container and ad view.
 */
package app.ad.toutiao;

import adsdk.config.AdProvider;
import adsdk.config.AdRequestParams;
import adsdk.mediation.core.platform.model.PlatformRequest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ToutiaoNativeModel extends PlatformRequest {
    private String slotCode;
    private ViewGroup container;
    private int position;
    private int width;
    private int height;
    private int layoutType;
    private String title;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    private View adView;

    public void setSlotCode(String slotCode) {
        this.slotCode = slotCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getHeight() {
        return height;
    }
    public int getPosition() {
        return position;
    }

    public String getSlotCode() {
        return slotCode;
    }


    public int getWidth() {
        return width;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getTitle() {
        return title;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Leaves every field at its default of null or 0, so each needed value must come through the
     * setters.
     */
    public ToutiaoNativeModel() {

    }

    /**
     * Copies only slotCode, layoutType and the inherited context, and does not carry over the
     * Builder's position. A caller that needs position calls setPosition on the result.
     */
    public ToutiaoNativeModel(Builder builder) {
        this.slotCode = builder.slotCode;
        this.layoutType = builder.layoutType;
        this.context = builder.context;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }


    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int titleColor;
    private int descColor;

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescColor(int descColor) {
        this.descColor = descColor;
    }


    /**
     * Its setters return this, except setSlotCode, which returns void, so setSlotCode has to be
     * called as a separate statement rather than inside a chain.
     */
    public static class Builder extends AdProvider {


        private  Context context;
        private int layoutType;
        private String slotCode;
        private int position;

        public void setSlotCode(String slotCode) {
            this.slotCode = slotCode;
        }


        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Each call builds a new model from the builder's current values, so later changes to the
         * builder do not alter models already created.
         */
        @Override
        public <T extends AdRequestParams> AdRequestParams createParams() {
            return new ToutiaoNativeModel(this);
        }
    }
}
