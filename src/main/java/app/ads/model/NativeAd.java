/*
 * Describes one native ad as text and image URLs, with two calls that report exposure and clicks
 * on the view the caller built.
 */
package app.ads.model;

import android.view.View;

import java.util.List;

/**
 * Getters may return null. NativeAdapter's implementation returns null for the label, advertiser,
 * source, name and button text.
 */
public interface NativeAd {

    /**
     * 注册曝光事件
     */
    void registerExposure(View parent);

    /**
     * 上报点击事件
     */
    void registerClick(View parent);

    /**
     * 广告标识
     */
    String getAdLabel();
    /**
     * 广告商
     */
    String getAdvertiser();
    /**
     * 广告来源
     */
    String getAdSource();
    /**
     * 广告文案标题
     */
    String getTitle();
    /**
     * 广告文案内容
     */
    String getDescription();
    /**
     * 广告名称
     */
    String getName();
    /**
     * 广告封面图片
     */
    String getImageUrl();
    /**
     * 广告多封面图片
     */
    List<String> getImageList();
    /**
     * 广告图标
     */
    String getIcon();
    /**
     * 广告按钮文字
     */
    String getButtonText();
}
