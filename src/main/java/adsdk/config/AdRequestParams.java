/*
 * Mutable holder for one ad request's settings: context, priority, placement id, app id, eCPM, and
 * two untyped slots for extra content and platform data. Subclasses add fields for their own ad
 * type, and every value is read and written through plain accessors.
 */
package adsdk.config;

import android.content.Context;
import android.text.TextUtils;

/**
 *  每个具体的广告请求对象的超类
 *  比如插屏广告，闪屏广告
 */
public abstract class AdRequestParams {

    /**
     * Protected so subclasses read it directly; BaseAdView.release clears it through
     * setContext(null).
     */
    protected Context  context;
    //优先级，初始的值为3
    private int priority= 3;

    //广告位Id
    private String placementId="";

    //广告的appId
    private String appId="";

    //竞价时，使用此值
    private  int ecpm;

    private Object extra; //用于存储额外内容

    //广告平台的数据
    private  Object data;

    public void setData(Object data) {
        this.data = data;
    }
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public Context getContext() {
        return context;
    }

    public int getEcpm() {
        return ecpm;
    }

    public Object getExtra() {
        return extra;
    }

    public String getPlacementId() {
        // A null placement id comes back as an empty string, so callers can run contains checks on
        // it without a null test.
        return TextUtils.isEmpty(placementId)?"":placementId;
    }

    public int getPriority() {
        return priority;
    }

    public Object getData() {
        return data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public String getAppId() {
        return TextUtils.isEmpty(appId)?"":appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
