package sdk.ad.core.loader.huawei;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a Huawei banner ad: its width, advert and the coins a click earns.
 */
public class HuaweiAdRequest extends PlatformRequest {
    private int width;
    private int clickPrize;

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setAdId(String adId) {
        setAdvId(adId);
    }

    public void setAdvertData(Object advertData) {
        setAdvert(advertData);
    }

    public void setClickPrize(int clickPrize) {
        this.clickPrize = clickPrize;
    }

    public int getClickPrize() {
        return clickPrize;
    }
}
