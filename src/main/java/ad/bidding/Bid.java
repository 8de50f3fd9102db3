/*
 * Holds one loaded ad offer: its price, the time it entered a pool, the ad objects it carries, a
 * loaded flag and an ad id. Two Bid objects are equal when their ad ids match. That is what lets
 * BidPool's contains and remove calls find a bid by id rather than by reference.
 */
package ad.bidding;

import android.text.TextUtils;

public class Bid {
    private double price;
    /**
     * Set by BidPool.addBid to the current time; pickBest drops the bid once its age exceeds the
     * pool timeout.
     */
    private long timestamp;
    private Object adData;
    private Object sourceAd;
    private Object nativeAd;
    private boolean loaded = false;
    private String adId;


    public Object getNativeAd() {
        return nativeAd;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Bid) {
            return TextUtils.equals(this.getAdId(), ((Bid) obj).getAdId());
        } else {
            return super.equals(obj);
        }
    }

    public String getAdId() {
        return adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setSourceAd(Object sourceAd) {
        this.sourceAd = sourceAd;
    }

    public Object getSourceAd() {
        return sourceAd;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public long getTimestamp() {
        return timestamp;
    }


}
