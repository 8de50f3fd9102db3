/*
 * Holds one advert's settings and display state as a serializable bean that also implements IBook,
 * so it can be passed where book items are expected. Nearly every member is a plain field with a
 * getter and setter, and callers fill it through the setters. A few accessors derive their result
 * instead: setAdCacheTime converts minutes to milliseconds and getAdCacheTime enforces a 5000 ms
 * floor, getSdkId and getUpanddown replace unset values, and getBookImg chooses between the raw
 * image URL and one built by UrlManager. The IBook methods that have no advert meaning return
 * fixed values.
 */
package com.ixneren.ads.bean;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.network.UrlManager;

import java.io.Serializable;

public class AdvertData implements Serializable, IBook {

    /** 广告类型  0：图片   1：图文    2：文字    4：sdk */
    public static final int AD_TYPE_IMAGE = 0;
    public static final int AD_TYPE_IMAGE_TEXT = 1;
    public static final int AD_TYPE_TEXT = 2;
    public static final int AD_TYPE_SDK = 4;
    /**
     * The adType field comment lists 9 as url, but the Javadoc above stops at 4; no constant
     * exists for 3 or for 5 to 8.
     */
    public static final int AD_TYPE_URL = 9;

    private int id;
    //广告ID
    private int adId;
    //视频ID
    private String advId;
    //sdkID
    private String sdkId;
    /**
     * Starts as an empty string, but setTtSdkId stores whatever it is given, null included, and
     * getTtSdkId returns it unchanged, unlike getSdkId.
     */
    private String ttSdkId = "";
    private String quoteUrl;
    private String iconUrl;
    //图片链接
    private String imageUrl;
    //广告名称
    private String adName;
    //图文文字
    private String adText;
    private String clickText;
    //广告URL 类型  1：封面图   2：广告页
    private int adUrlType;
    //广告类型  0：图片   1：图文    2：文字    4：sdk  9: url
    private int adType;
    //是否限制次数展示
    private boolean isLimitShow;
    //是否限制次数点击
    private boolean isLimitClick;
    //最大点击次数
    private int maxClick;
    //展示时间
    private int showTime;
    //轮播时间
    private int carouselTime;
    //每隔章节展示广告
    private int showChapterCount;
    //广告loading动画下图片地址
    private String iaBgImg;
    private int cycleCount;
    //sdk点击奖励金额
    private int clickPrize;
    //sdk点击最大累积奖金
    private int clickMaxCount;
    private int qz;
    private int cyynum;
    //广告加载状态，1开启或0关闭
    private int adStatus;
    private int regEndTime;

    private int regStartTime;
    private int iaTime;
    private int guideBt;
    //广告图片或者url缓存时间
    private int adCacheTime;
    private String dat;
    private int dast;
    private int videoAdSet;
    //激励视频广告展示播放率
    private int videoAdRate;
    private int jlvideoAdRate;
    private String dai;
    private int acr;
    //广告最大显示数量
    private int adCount;
    private int daic;
    //广告展示网络类型
    private int netState;
    private String postId;
    private String imgUrl;

    /**
     * Defaults to Integer.MAX_VALUE rather than 0, as do inset and bottom, so an instance whose
     * setter is never called reports the largest int.
     */
    private int chapterEnd = Integer.MAX_VALUE;

    /**
     * Defaults to 1, so an unset value differs from the int default of 0.
     */
    private int antimisoperation = 1;
    //弹窗文案描述
    private String popupdesc = "观看完整视频，即可免除%1$s分钟广告\n\n一直看一直免";
    private int inset = Integer.MAX_VALUE;
    private int bottom = Integer.MAX_VALUE;

    //激励视频后屏蔽广告限制哪个渠道的广告
    private String shieldAdStation = "";
    //激励视频后，屏蔽广告时间，单位：分钟
    private int shieldAdTime;
    /**
     * Accessors for the flag declared just below; it starts false and nothing else in this class
     * reads or changes it.
     */
    public boolean isADXStyle17() {
        return isADXStyle17;
    }

    public void setADXStyle17(boolean ADXStyle17) {
        isADXStyle17 = ADXStyle17;
    }

    //ADX广告样式17
    private boolean isADXStyle17 = false;

    /**
     * 激励视频最大观看广告时长，单位：分
     * */
    private int videoTime;

    private int price;

    private long requestTime;

    /**
     * Typed Object and not transient, so Java serialization of an AdvertData fails with
     * NotSerializableException when the value held here is not itself Serializable.
     */
    private Object extra;

    private boolean visiable;

    private boolean isError = false;

    private int upanddown;

    private int bookLocation;

    private int acs;

    private String adRealName;

    public int getBookLocation() {
        return bookLocation;
    }

    public void setBookLocation(int bookLocation) {
        this.bookLocation = bookLocation;
    }

    /**
     * Treats 0, the int default for an unset field, as 1, so this getter never returns 0; any
     * other stored value, negative ones included, is returned as is. Example: with no setter call
     * or after setUpanddown(0) it returns 1, and after setUpanddown(2) it returns 2.
     */
    public int getUpanddown() {
        if (upanddown == 0) {
            return 1;
        }
        return upanddown;
    }

    public void setUpanddown(int upanddown) {
        this.upanddown = upanddown;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    /**
     * Writes an empty string back into the field when it is null or empty, so this getter never
     * returns null and later reads of the field, such as in toString, see the empty string too.
     * getBookImg calls this, so it performs the same normalization.
     */
    public String getSdkId() {
        if (TextUtils.isEmpty(sdkId)) {
            sdkId = "";
        }

        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getQuoteUrl() {
        return quoteUrl;
    }

    public void setQuoteUrl(String quoteUrl) {
        this.quoteUrl = quoteUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public int getAdUrlType() {
        return adUrlType;
    }

    public void setAdUrlType(int adUrlType) {
        this.adUrlType = adUrlType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isLimitShow() {
        return isLimitShow;
    }

    public void setLimitShow(boolean limitShow) {
        isLimitShow = limitShow;
    }

    public boolean isLimitClick() {
        return isLimitClick;
    }

    public void setLimitClick(boolean limitClick) {
        isLimitClick = limitClick;
    }

    public int getMaxClick() {
        return maxClick;
    }

    public void setMaxClick(int maxClick) {
        this.maxClick = maxClick;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public void setCarouselTime(int carouselTime) {
        this.carouselTime = carouselTime;
    }

    public int getShowChapterCount() {
        return showChapterCount;
    }

    public void setShowChapterCount(int showChapterCount) {
        this.showChapterCount = showChapterCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIaBgImg() {
        return iaBgImg;
    }

    public void setIaBgImg(String iaBgImg) {
        this.iaBgImg = iaBgImg;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    public int getClickPrize() {
        return clickPrize;
    }

    public void setClickPrize(int clickPrize) {
        this.clickPrize = clickPrize;
    }

    public int getClickMaxCount() {
        return clickMaxCount;
    }

    public void setClickMaxCount(int clickMaxCount) {
        this.clickMaxCount = clickMaxCount;
    }

    public int getQz() {
        return qz;
    }

    public void setQz(int qz) {
        this.qz = qz;
    }

    public int getCyynum() {
        return cyynum;
    }

    public void setCyynum(int cyynum) {
        this.cyynum = cyynum;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getRegEndTime() {
        return regEndTime;
    }

    public void setRegEndTime(int regEndTime) {
        this.regEndTime = regEndTime;
    }

    public int getRegStartTime() {
        return regStartTime;
    }

    public void setRegStartTime(int regStartTime) {
        this.regStartTime = regStartTime;
    }

    public int getIaTime() {
        return iaTime;
    }

    public void setIaTime(int iaTime) {
        this.iaTime = iaTime;
    }

    public int getGuideBt() {
        return guideBt;
    }

    public void setGuideBt(int guideBt) {
        this.guideBt = guideBt;
    }

    /**
     * True only when adStatus is exactly 1; 0, the default, and any other value count as off.
     */
    public boolean isEntranceShow() {
        return adStatus == 1;
    }

    /**
     * Returns the stored millisecond value, but any value up to 5000, including 0 from an unset
     * field or a negative one, comes back as 5000. Example: setAdCacheTime(0) stores 0 and this
     * returns 5000; setAdCacheTime(2) stores 120000 and this returns 120000.
     */
    public int getAdCacheTime() {
        if (adCacheTime <= 5000) {
            return 5000;
        }
        return adCacheTime;
    }

    /**
     * Takes minutes and stores milliseconds, multiplying by 60 * 1000 in int arithmetic. Inputs
     * above 35791 minutes exceed Integer.MAX_VALUE and wrap, for example 35792 wraps to a negative
     * number, which getAdCacheTime then reports as 5000.
     */
    public void setAdCacheTime(int adCacheTime) {
        this.adCacheTime = adCacheTime * 60 * 1000;
    }

    public String getDat() {
        return dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public int getDast() {
        return dast;
    }

    public void setDast(int dast) {
        this.dast = dast;
    }

    public int getDaic() {
        return daic;
    }

    public void setDaic(int daic) {
        this.daic = daic;
    }

    public int getVideoAdSet() {
        return videoAdSet;
    }

    public void setVideoAdSet(int videoAdSet) {
        this.videoAdSet = videoAdSet;
    }

    public int getVideoAdRate() {
        return videoAdRate;
    }

    public void setVideoAdRate(int videoAdRate) {
        this.videoAdRate = videoAdRate;
    }

    public String getDai() {
        return dai;
    }

    public void setDai(String dai) {
        this.dai = dai;
    }

    public int getAcr() {
        return acr;
    }

    public void setAcr(int acr) {
        this.acr = acr;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Fixed values satisfy IBook: null here, 0 from getSort and null from getPinYinHeadChar, so
     * any IBook ordering or grouping that uses them gets null or 0 for an advert.
     */
    @Override
    public Long getLastReadTime() {
        return null;
    }

    @Override
    public int getSort() {
        return 0;
    }

    /**
     * Returns imageUrl unchanged when getSdkId is non-empty, when imageUrl is null or empty, or
     * when it starts with http, which also covers https; only a non-empty value without that
     * prefix on an advert with no sdkId is passed to UrlManager.getShelfAdImageUrl. Example: with
     * sdkId null and imageUrl ad/1.png the value goes through UrlManager, while an imageUrl
     * beginning with https is returned as is.
     */
    @Override
    public String getBookImg() {
        if((!TextUtils.isEmpty(getSdkId())) || TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("http")){
            return imageUrl;
        }else{
            return UrlManager.getShelfAdImageUrl(imageUrl);
        }
    }

    @Override
    public String getPinYinHeadChar() {
        return null;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int getNetState() {
        return netState;
    }

    /**
     * Covers only part of the fields and reads sdkId directly, so it can print null for sdkId
     * until getSdkId has normalized it.
     */
    @Override
    public String toString() {
        return "AdvertData{" +
                "id=" + id +
                ", adId=" + adId +
                ", advId='" + advId + '\'' +
                ", sdkId='" + sdkId + '\'' +
                ", quoteUrl='" + quoteUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", adName='" + adName + '\'' +
                ", adText='" + adText + '\'' +
                ", adUrlType=" + adUrlType +
                ", adType=" + adType +
                ", maxClick=" + maxClick +
                ", showTime=" + showTime +
                ", carouselTime=" + carouselTime +
                ", showChapterCount=" + showChapterCount +
                ", isLimitShow=" + isLimitShow +
                ", isLimitClick=" + isLimitClick +
                ", requestTime=" + requestTime +
                ", extra=" + extra +
                ", visiable=" + visiable +
                ", isError=" + isError +
                ", bookLocation=" + bookLocation +
                '}';
    }

    public String getAdRealName() {
        return adRealName;
    }

    public void setAdRealName(String adRealName) {
        this.adRealName = adRealName;
    }

    public int getAcs() {
        return acs;
    }

    public void setAcs(int acs) {
        this.acs = acs;
    }

    public String getTtSdkId() {
        return ttSdkId;
    }

    public void setTtSdkId(String ttSdkId) {
        this.ttSdkId = ttSdkId;
    }

    public int getJlvideoAdRate() {
        return jlvideoAdRate;
    }

    public void setJlvideoAdRate(int jlvideoAdRate) {
        this.jlvideoAdRate = jlvideoAdRate;
    }

    public int getChapterEnd() {
        return chapterEnd;
    }

    public void setChapterEnd(int chapterEnd) {
        this.chapterEnd = chapterEnd;
    }

    public int getAntimisoperation() {
        return antimisoperation;
    }

    public void setAntimisoperation(int antimisoperation) {
        this.antimisoperation = antimisoperation;
    }

    public String getPopupdesc() {
        return popupdesc;
    }

    public void setPopupdesc(String popupdesc) {
        this.popupdesc = popupdesc;
    }

    public int getInset() {
        return inset;
    }

    public void setInset(int inset) {
        this.inset = inset;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public String getShieldAdStation() {
        return shieldAdStation;
    }

    /**
     * The parameter is named setStation but is stored in shieldAdStation, which starts as an empty
     * string; null passed here replaces that default.
     */
    public void setShieldAdStation(String setStation) {
        this.shieldAdStation = setStation;
    }

    public int getShieldAdTime() {
        return shieldAdTime;
    }

    public void setShieldAdTime(int shieldAdTime) {
        this.shieldAdTime = shieldAdTime;
    }

    public int getVideoTime() {
        return videoTime;
    }

    /**
     * Stored as given, with no minute-to-millisecond conversion as in setAdCacheTime.
     */
    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
